/*
 * Int codes for a player's stages, from IDLE (0) through RELEASED (7), with -1 for unknown. They
 * are plain ints, not an enum.
 */
package media.player;

public interface PlayerState {
    int UNKNOWN = -1;
    /**
     * 闲置（视频未开始播放）
     */
    int IDLE = 0;
    /**
     * 正在准备播放视频
     */
    int PREPARING = 1;
    /**
     * 视频准备完毕
     */
    int PREPARED = 2;
    /**
     * 正在播放
     */
    int PLAYING = 3;
    /**
     * 暂停播放
     */
    int PAUSED = 4;
    /**
     * 播放完毕
     */
    int COMPLETED = 5;
    /**
     * 播放错误
     */
    int ERROR = 6;
    int RELEASED = 7;
}
