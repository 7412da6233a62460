/*
 * Plays one video source for an ad inside a FrameLayout, with a SurfaceView underneath and an
 * ApiMediaCoverView drawn on top. Chained setters store the source, headers, cover URLs, size and
 * mode. Attaching to a window hands the view to the cover and starts playback when autoplay is on.
 * start builds a new MediaPlayer for each run and prepares it asynchronously, and onPrepared seeks
 * and plays. Every state change goes through setState, which also informs the cover, and detaching
 * releases the player.
 */
package com.evveza.thirdparty.api.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.evveza.ad.R;

import java.util.Map;

import media.player.PlayerListener;
import media.player.PlayerState;
import media.player.PlayerStatus;
import media.player.VideoPlayer;

/**
 * Video view of the API ads: a MediaPlayer drawing on a SurfaceView, with an ApiMediaCoverView
 * above it for the before picture, the play/loading icon and the after content. Setters return
 * this view so the ads can chain them (see NativeAdBase.createVideoView).
 */
public class ApiMediaView extends FrameLayout implements VideoPlayer, SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private final ApiMediaCoverView coverView;
    private MediaPlayer mediaPlayer;
    private PlayerListener listener;
    /**
     * Holds one of the PlayerState values; only setState writes it, so the cover hears of every
     * change.
     */
    private int state = PlayerState.IDLE;
    /**
     * Set and cleared by the player's info callbacks, and reset whenever the player is released.
     */
    private boolean buffering;
    private int bufferPercentage;
    private String beforeUrl = "";
    private String afterUrl = "";
    /**
     * Records which of the two after setters ran last; isAfterWeb also honours an AFTER_WEB video
     * mode.
     */
    private boolean afterWeb;
    private boolean autoPlay;
    private String dataSource;
    private Map<String, String> headers;
    private int loadingImgStyle;
    private int videoWidth;
    private int videoHeight;
    private int videoMode = PlayerStatus.NORMAL;
    /**
     * Kept across the asynchronous prepare so that onPrepared can seek to it.
     */
    private long startPosition;

    public ApiMediaView(@NonNull Context context) {
        super(context);
        // The surface is added before the cover, so the cover draws above the video.
        surfaceView = new SurfaceView(context);
        // Registering the callback lets a surface that appears after start still receive the
        // player's display.
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ApiMediaCoverView(context);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ApiMediaView setSiteId(int siteId) {
        coverView.setAdSiteId(siteId);
        return this;
    }

    @Override
    public ApiMediaView setAfterUrl(String url) {
        this.afterUrl = url == null ? "" : url;
        this.afterWeb = false;
        return this;
    }

    @Override
    public ApiMediaView setAfterWebUrl(String url) {
        this.afterUrl = url == null ? "" : url;
        this.afterWeb = true;
        return this;
    }

    /** Style 2 is the vertical video frame, every other style the horizontal one. */
    @Override
    public int getLoadingDefaultResId() {
        return loadingImgStyle == 2 ? R.mipmap.yyad_default_screen_vertical : R.mipmap.yyad_default_screen;
    }

    @Override
    public boolean isAutoPlayer() {
        return autoPlay;
    }

    @Override
    public boolean isAfterWeb() {
        return afterWeb || videoMode == PlayerStatus.AFTER_WEB;
    }

    @Override
    public ApiMediaView setAutoPlay(boolean autoplay) {
        this.autoPlay = autoplay;
        // Tells an attached listener at once; with no listener yet, only the flag changes.
        if (listener != null) listener.onAutoPlayChanged(autoplay);
        return this;
    }

    @Override
    public ApiMediaView setDataSource(String url, Map<String, String> headers) {
        this.dataSource = url;
        this.headers = headers;
        return this;
    }

    @Override
    public ApiMediaView setDataSource(String url) {
        return setDataSource(url, null);
    }

    @Override
    public ApiMediaView setLoadingImgStyle(int loadingImgStyle) {
        this.loadingImgStyle = loadingImgStyle;
        return this;
    }

    @Override
    public ApiMediaView setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // Asks for a new layout so onMeasure can recompute the height from the new aspect ratio.
        requestLayout();
        return this;
    }

    @Override
    public ApiMediaView setVideoMode(int mode) {
        this.videoMode = mode;
        return this;
    }

    @Override
    public VideoPlayer setSplash(boolean isSplash) {
        // Passing false leaves the current mode unchanged, so it cannot undo an earlier splash.
        if (isSplash) videoMode = PlayerStatus.SPLASH;
        return this;
    }

    @Override
    public String getBeforePicUrl() {
        return beforeUrl;
    }

    @Override
    public String getAfterUrl() {
        return afterUrl;
    }

    @Override
    public ApiMediaView setBeforeUrl(String url) {
        this.beforeUrl = url == null ? "" : url;
        return this;
    }

    /** Keeps the width the parent gives and takes the height from the video's aspect ratio. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skipped when the parent fixes the height exactly or the size is unknown. For example,
        // width 1080 with a 1920x1080 video gives 1080*1080/1920 = 607 after integer division.
        if (videoWidth > 0 && videoHeight > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = width * videoHeight / videoWidth;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cover reads the settings chained in before the view was added.
        coverView.setPlayer(this);
        // Autoplay starts only from IDLE. A view detached after playing is RELEASED, so
        // reattaching it does not replay.
        if (autoPlay && state == PlayerState.IDLE) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The player is released before the view leaves the window, so no playback continues off
        // screen.
        releasePlayer();
        super.onDetachedFromWindow();
    }

    @Override
    public void start() {
        start(0);
    }

    /** Prepares the source and plays from position (ms); a paused player resumes instead. */
    @Override
    public void start(long position) {
        if (state == PlayerState.PAUSED) {
            // A paused player continues from where it stopped, and the position argument is
            // ignored.
            resume();
            return;
        }
        // Calls while preparing, prepared or playing are dropped, so a second player is never
        // built over a running one.
        if (state != PlayerState.IDLE && state != PlayerState.COMPLETED
                && state != PlayerState.ERROR && state != PlayerState.RELEASED) {
            return;
        }
        if (TextUtils.isEmpty(dataSource)) {
            // With no source, no player is built; the state goes straight to ERROR with code -1.
            onError(-1, "no video source");
            return;
        }
        // Drops any player left from a completed or failed run before the new one is created.
        releaseMedia();
        startPosition = position;
        MediaPlayer player = new MediaPlayer();
        // Assigned before the listeners so that onPrepared can match this player against the
        // field.
        mediaPlayer = player;
        try {
            player.setOnPreparedListener(this::onPrepared);
            player.setOnCompletionListener(mp -> onCompleted());
            player.setOnErrorListener((mp, what, extra) -> {
                onError(what, "media error " + what + "/" + extra);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            });
            player.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) buffering = true;
                else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) buffering = false;
                return false;
            });
            player.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
            player.setDataSource(getContext(), Uri.parse(dataSource), headers);
            // Attaches the display only if the surface already exists; otherwise surfaceCreated
            // attaches it later.
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                player.setDisplay(surfaceView.getHolder());
            }
            setState(PlayerState.PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            // Any failure while setting up ends in onError, which releases the new player.
            onError(-1, String.valueOf(e.getMessage()));
        }
    }

    private void onPrepared(MediaPlayer mp) {
        // Ignores a prepare that finishes for a player that has since been replaced or released.
        if (mp != mediaPlayer) return;
        setState(PlayerState.PREPARED);
        // The position is in milliseconds, narrowed to int for seekTo.
        if (startPosition > 0) mp.seekTo((int) startPosition);
        mp.start();
        setState(PlayerState.PLAYING);
        coverView.startProgressTimer();
        if (listener != null) listener.onStartCallback();
    }

    private void onCompleted() {
        // Read before the state change so the listener receives the final playback position.
        long position = getCurrentPosition();
        setState(PlayerState.COMPLETED);
        if (listener != null) {
            listener.onCompletedCallback();
            listener.onFinishCallback(position);
        }
    }

    private void onError(int code, String msg) {
        // Releasing first leaves mediaPlayer null, and ERROR is a state from which start may build
        // a new player.
        releaseMedia();
        setState(PlayerState.ERROR);
        if (listener != null) listener.onError(code, msg);
    }

    @Override
    public void pause() {
        // Only a playing player pauses; calls in any other state are silently ignored.
        if (mediaPlayer != null && state == PlayerState.PLAYING) {
            mediaPlayer.pause();
            setState(PlayerState.PAUSED);
            if (listener != null) listener.onPauseCallback(getCurrentPosition());
        }
    }

    @Override
    public void resume() {
        if (mediaPlayer != null && state == PlayerState.PAUSED) {
            mediaPlayer.start();
            setState(PlayerState.PLAYING);
            // The progress timer restarts here as it does in onPrepared; releaseMedia stops it.
            coverView.startProgressTimer();
            if (listener != null) listener.onResumeCallback(getCurrentPosition());
        }
    }

    @Override
    public void release() {
        releasePlayer();
    }

    @Override
    public void releasePlayer() {
        // Without a player this returns early, so a view that never played keeps its IDLE or ERROR
        // state.
        if (mediaPlayer == null) return;
        releaseMedia();
        setState(PlayerState.RELEASED);
    }

    private void releaseMedia() {
        coverView.stopUpdating();
        MediaPlayer player = mediaPlayer;
        // Clearing the field before release makes getCurrentPosition return 0 and makes the
        // onPrepared check reject the old player.
        mediaPlayer = null;
        buffering = false;
        if (player != null) {
            try {
                // Errors from release are ignored, because the player is discarded either way.
                player.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The cover lays its views out by its own numbering: the end of playback shows the after content. */
    private void setState(int state) {
        // For example, PAUSED maps to 4 and COMPLETED to 7, while IDLE falls to the default 0.
        this.state = state;
        int coverState;
        switch (state) {
            case PlayerState.PREPARING:
            case PlayerState.PREPARED:
                coverState = 2;
                break;
            case PlayerState.PLAYING:
                coverState = 3;
                break;
            case PlayerState.PAUSED:
                coverState = 4;
                break;
            case PlayerState.COMPLETED:
                coverState = 7;
                break;
            case PlayerState.ERROR:
                coverState = 6;
                break;
            case PlayerState.RELEASED:
                coverState = -1;
                break;
            default:
                coverState = 0;
                break;
        }
        coverView.onPlayerStateChanged(coverState);
    }

    @Override
    public boolean isIdle() {
        return state == PlayerState.IDLE;
    }

    @Override
    public boolean isPreparing() {
        return state == PlayerState.PREPARING;
    }

    @Override
    public boolean isPrepared() {
        return state == PlayerState.PREPARED;
    }

    @Override
    public boolean isBufferingPlaying() {
        // Buffering counts only together with the matching PLAYING or PAUSED state.
        return buffering && state == PlayerState.PLAYING;
    }

    @Override
    public boolean isBufferingPaused() {
        return buffering && state == PlayerState.PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    @Override
    public boolean isPaused() {
        return state == PlayerState.PAUSED;
    }

    @Override
    public boolean isError() {
        return state == PlayerState.ERROR;
    }

    @Override
    public boolean isCompleted() {
        return state == PlayerState.COMPLETED;
    }

    @Override
    public long getCurrentPosition() {
        try {
            // Gives 0 with no player, and also when the player rejects the call in its current
            // state.
            return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public long duration() {
        try {
            return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void setMediaListener(PlayerListener mListener) {
        this.listener = mListener;
    }

    @Override
    public void progressCallBack(long second, int progresss) {
        // Forwards the progress that the cover reports on to the listener, if one is set.
        if (listener != null) listener.onProgress(second, progresss);
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Connects a running player to a surface that appears after start.
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Detaches the display so the player does not keep drawing to a destroyed surface.
        if (mediaPlayer != null) mediaPlayer.setDisplay(null);
    }
}
