/*
 * Holds the tag string that marks the wall activity.
 */
package app.ad.wall.pool.load;

public interface WallActivityConfig {
    /**
     * 广告墙Activity标记
     */
    String ACTIVITY_TAG = "YYWallAct";
}
