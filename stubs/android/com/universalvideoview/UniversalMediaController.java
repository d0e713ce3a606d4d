// Stand-in for UniversalMediaController (com.universalvideoview): a FrameLayout laid over the video with
// the title at the top and a play/pause button at the bottom.
// f() shows it for a few seconds (as does a tap on the video); setTitle sets the title.
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

public class UniversalMediaController extends FrameLayout {
    private static final int SHOW_MILLIS = 3000;
    private static final int BAR_COLOR = 0x99000000;

    private final TextView title;
    private final ImageButton pausePlay;
    private UniversalVideoView player;

    private final Runnable hider = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Only a title bar and a play/pause button are built here; the real controller also has a seek
     * bar, time display, fullscreen button and loading view.
     */
    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);

        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(BAR_COLOR);
        title.setPadding(pad, pad, pad, pad);
        title.setSingleLine(true);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        pausePlay = new ImageButton(context);
        pausePlay.setImageResource(android.R.drawable.ic_media_play);
        pausePlay.setBackgroundColor(BAR_COLOR);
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
        addView(pausePlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setVisibility(INVISIBLE);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    // show: the controls stay for a few seconds
    public void f() {
        setVisibility(VISIBLE);
        updatePausePlay();
        removeCallbacks(hider);
        postDelayed(hider, SHOW_MILLIS);
    }

    void hide() {
        removeCallbacks(hider);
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
}
