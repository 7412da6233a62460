/*
 * Tests whether an ad action code is supported, and only codes 4, 5, 7, 9 and 11 pass the check.
 */
package app.ad.floating;

/**
 * 判断是否是支持的广告动作
 */
public final class AdActionCheck {
    public static boolean isSupportedAct(int act) {
        return act == AdActConstants.ACT_4
                || act == AdActConstants.ACT_5
                || act == AdActConstants.ACT_7
                || act == AdActConstants.ACT_9
                || act == AdActConstants.ACT_11;
    }
}
