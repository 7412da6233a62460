/*
 * Controls of a video view. Its setters return the ApiMediaView, so a view can be configured in
 * one chained expression, as createVideoView does; setSplash returns VideoPlayer instead. It also
 * has start, pause, resume and release calls, state queries such as isPlaying and isCompleted, and
 * position, duration and buffer readings. Playback events go to the PlayerListener set through
 * setMediaListener. The before URL is the image shown before play and the after URL is the end
 * frame.
 */
package media.player;

import com.evveza.thirdparty.api.media.ApiMediaView;

import java.util.Map;

public interface VideoPlayer {
    ApiMediaView setAfterUrl(String url);

    ApiMediaView setAfterWebUrl(String url);

    int getLoadingDefaultResId();

    boolean isAutoPlayer();

    boolean isAfterWeb();

    ApiMediaView setAutoPlay(boolean autoplay);

    ApiMediaView setDataSource(String url, Map<String, String> headers);

    ApiMediaView setDataSource(String url);

    ApiMediaView setLoadingImgStyle(int loadingImgStyle);

    ApiMediaView setVideoSize(int videoWidth, int videoHeight);

    ApiMediaView setVideoMode(int mode);

    VideoPlayer setSplash(boolean isSplash);

    String getBeforePicUrl();

    String getAfterUrl();

    void start();

    void start(long position);

    void pause();

    void resume();

    void release();

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isPlaying();

    boolean isPaused();

    boolean isError();

    boolean isCompleted();

    long getCurrentPosition();

    long duration();

    ApiMediaView setBeforeUrl(String url);

    void releasePlayer();

    void setMediaListener(PlayerListener mListener);

    void progressCallBack(long second, int progresss);

    int getBufferPercentage();
}
