// Stand-in for UniversalMediaController (com.universalvideoview): a FrameLayout laid over the video with
// the title at the top and a play/pause button, a seek bar and the time at the bottom.
// f() shows it for a few seconds (as does a tap on the video); setTitle sets the title.
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class UniversalMediaController extends FrameLayout {
    private static final int SHOW_MILLIS = 3000;
    private static final int BAR_COLOR = 0x99000000;

    private final TextView title;
    private final ImageButton pausePlay;
    private final SeekBar seekBar;
    private final TextView time;
    private UniversalVideoView player;

    private final Runnable hider = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (getVisibility() == VISIBLE) {
                postDelayed(this, 500);
            }
        }
    };

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);

        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(BAR_COLOR);
        title.setPadding(pad, pad, pad, pad);
        title.setSingleLine(true);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(BAR_COLOR);
        bar.setPadding(pad, 0, pad, 0);

        pausePlay = new ImageButton(context);
        pausePlay.setImageResource(android.R.drawable.ic_media_play);
        pausePlay.setBackgroundColor(Color.TRANSPARENT);
        pausePlay.setContentDescription("Play");
        pausePlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.c()) {
                    player.b();
                } else {
                    player.a();
                }
                f();
            }
        });
        bar.addView(pausePlay, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    long duration = player.videoView.getDuration();
                    player.videoView.seekTo((int) (duration * progress / 1000L));
                    updateProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                removeCallbacks(hider);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                f();
            }
        });
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        time = new TextView(context);
        time.setTextColor(Color.WHITE);
        time.setText(format(0) + " / " + format(0));
        bar.addView(time, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setVisibility(INVISIBLE);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    // show: the controls stay for a few seconds
    public void f() {
        setVisibility(VISIBLE);
        updatePausePlay();
        removeCallbacks(progressUpdater);
        post(progressUpdater);
        removeCallbacks(hider);
        postDelayed(hider, SHOW_MILLIS);
    }

    void hide() {
        removeCallbacks(hider);
        removeCallbacks(progressUpdater);
        setVisibility(INVISIBLE);
    }

    void toggle() {
        if (getVisibility() == VISIBLE) {
            hide();
        } else {
            f();
        }
    }

    void setVideoView(UniversalVideoView videoView) {
        player = videoView;
        updatePausePlay();
    }

    void updatePausePlay() {
        boolean playing = player != null && player.c();
        pausePlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        pausePlay.setContentDescription(playing ? "Pause" : "Play");
    }

    private void updateProgress() {
        if (player == null) {
            return;
        }
        int position = player.videoView.getCurrentPosition();
        int duration = player.videoView.getDuration();
        if (duration > 0) {
            seekBar.setProgress((int) (1000L * position / duration));
        }
        seekBar.setSecondaryProgress(player.getBufferPercentage() * 10);
        time.setText(format(position) + " / " + format(Math.max(duration, 0)));
    }

    private static String format(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
