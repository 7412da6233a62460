/*
 * Places a VideoView filling this FrameLayout and keeps the last playback position across pause
 * and resume. pause() records the position only while the video is playing, resume() seeks to the
 * saved position and starts, and releasePlayer() stops playback and resets the position to 0, so a
 * later resume starts from the beginning.
 */
package com.evveza.common.videoPlayer;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * A video view for ads: plays a url and keeps its position across pause and resume.
 */
public class YYVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private int position;

    public YYVideoPlayer(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void pause() {
        if (videoView.isPlaying()) {
            position = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void resume() {
        videoView.seekTo(position);
        videoView.start();
    }

    public void releasePlayer() {
        videoView.stopPlayback();
        position = 0;
    }
}
