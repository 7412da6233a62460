/*
 * Extends AdLoadListener with mute and volume methods, so an implementer writes nine methods.
 */
package app.ads.request;

public interface RewardAdListener extends AdLoadListener {

    /**
     * 是否静音播放视频
     */
    boolean isVideoMuted();

    /**
     * 调节视频音量大小
     */
    void setVolume(float volume);
}
