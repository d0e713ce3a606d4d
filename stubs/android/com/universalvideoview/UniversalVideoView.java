// Stand-in for UniversalVideoView (com.universalvideoview): a FrameLayout holding Android's VideoView.
// Shrunk names as the callers use them: a() start, b() pause, c() isPlaying, e() resume playback.
// The callback hears b (onStart) when the player is prepared or started, a (onPause) when paused or
// when playback completes, c/d (onBufferingStart/End) from the player's buffering info.
// setAutoRotation is taken and not acted on: this stand-in does not turn to full screen.
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class UniversalVideoView extends FrameLayout {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        // onPause
        void a(MediaPlayer mediaPlayer);

        // onStart
        void b(MediaPlayer mediaPlayer);

        // onBufferingStart
        void c(MediaPlayer mediaPlayer);

        // onBufferingEnd
        void d(MediaPlayer mediaPlayer);
    }

    final VideoView videoView;
    private UniversalMediaController mediaController;
    private VideoViewCallback callback;
    private MediaPlayer mediaPlayer;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                if (callback != null) {
                    callback.b(mp);
                }
                if (mediaController != null) {
                    mediaController.f();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callback != null) {
                    callback.a(mp);
                }
                if (mediaController != null) {
                    mediaController.f();
                }
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    callback.c(mp);
                } else if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    callback.d(mp);
                }
                return false;
            }
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        mediaController = controller;
        controller.setVideoView(this);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    public void setAutoRotation(boolean auto) {
    }

    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
    }

    public int getBufferPercentage() {
        return videoView.getBufferPercentage();
    }

    // start
    public void a() {
        videoView.start();
        if (callback != null && mediaPlayer != null) {
            callback.b(mediaPlayer);
        }
        if (mediaController != null) {
            mediaController.updatePausePlay();
        }
    }

    // pause
    public void b() {
        videoView.pause();
        if (callback != null && mediaPlayer != null) {
            callback.a(mediaPlayer);
        }
        if (mediaController != null) {
            mediaController.updatePausePlay();
        }
    }

    // isPlaying
    public boolean c() {
        return videoView.isPlaying();
    }

    // resume: goes on playing after a pause
    public void e() {
        a();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mediaController != null) {
            mediaController.toggle();
        }
        return true;
    }
}
