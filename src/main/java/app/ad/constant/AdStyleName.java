/*
 * Four string constants naming ad styles, such as half screen and full screen.
 */
package app.ad.constant;

/**
 * 广告样式名称
 */
public interface AdStyleName {
    String STYLE_HALF_SCREEN = "halfScreen";
    String STYLE_BIG_PIC = "bigPic";
    String STYLE_FULL_SCREEN = "fullScreen";
    String STYLE_REWARD_BROWSE = "rewardBrowse";
}
