/*
 * Int codes for a video view's mode: normal, splash or after-web.
 */
package media.player;

public interface PlayerStatus {
    /**
     * 正常状态
     */
    int NORMAL = 0;
    /**
     * 开屏模式
     */
    int SPLASH = 1;
    /**
     * 尾帧模式
     */
    int AFTER_WEB = 2;
}
