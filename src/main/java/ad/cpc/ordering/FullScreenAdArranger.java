/*
 * Decides whether a new full-screen ad or an earlier reserved one keeps the slot, using the budget
 * rank from CpcConfigManager. A reserved ad in the budget list whose channel can show beats a new
 * ad whose channel cannot. Otherwise the lower level wins, and ties go to the reserved ad. The
 * winner is set to state 2 only when it is the last ad, its full-screen mode is 2 and siteId is
 * 15.
 */
package ad.cpc.ordering;

import com.evveza.common.YYLog;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

public class FullScreenAdArranger {

    public static void arrangeFullScreenAds(
            NativeAdResponse response,
            NativeAdResponse firstReservedAd,
            int siteId,
            boolean isLastAd,
            boolean isMulti) {

        // This is 0 outside budget mode, so a new ad then replaces any reserved ad whose level is
        // above 0.
        int newLevel = CpcConfigManager.getInstance().getBudgetRank(response);

        if (firstReservedAd != null) {
            if (FullScreenManager.getInstance().canShowForChannel(firstReservedAd.getAdInfo().getCp())
                    && CpcConfigManager.getInstance().isInBudgetList(firstReservedAd)
                    && !FullScreenManager.getInstance().canShowForChannel(response.getAdInfo().getCp())) {

                YYLog.logD("CheckFullScreen", "旧广告满足广点通、头条、百度优先执行，新广告不满足");
                if (FullScreenAdChecker.getFullScreenMode(firstReservedAd, isMulti) == 2 && siteId == 15) {
                    YYLog.logD("CheckFullScreen", "旧广告满足广点通、头条、百度优先执行，新广告不满足，旧广告设置满上执行");
                    firstReservedAd.setState(2);
                }
                response.reset();
                return;
            }

            int oldLevel = firstReservedAd.getAdInfo().getExtra().level;
            YYLog.logD("CheckFullScreen", "新广告层级：" + newLevel + " 旧广告层级：" + oldLevel);

            // Strict less-than keeps the reserved ad on a tie. For example, a new level of 1
            // against an old level of 3 caches the new ad with state 1, while a new level of
            // Integer.MAX_VALUE always keeps the old one.
            if (newLevel >= 0 && newLevel < oldLevel) {
                YYLog.logD("CheckFullScreen", "缓存新广告，旧广告重置");
                response.setState(1);
                firstReservedAd.reset();
                if (isLastAd && FullScreenAdChecker.getFullScreenMode(response, isMulti) == 2 && siteId == 15) {
                    YYLog.logD("CheckFullScreen", "新广告设置为马上执行");
                    response.setState(2);
                }
            } else {
                // The losing new ad is reset, and the kept ad gets reserved position 15 and type
                // 4.
                YYLog.logD("CheckFullScreen", "保留旧广告，过滤新广告，预算排序");
                response.reset();
                firstReservedAd.setReservedPosition(15);
                firstReservedAd.setType(4);
                if (isLastAd && FullScreenAdChecker.getFullScreenMode(firstReservedAd, isMulti) == 2 && siteId == 15) {
                    YYLog.logD("CheckFullScreen", "旧广告设置为马上执行");
                    firstReservedAd.setState(2);
                }
            }
        } else {
            // With no reserved ad, the new ad is kept either way and is only moved to state 2
            // under the same three conditions.
            if (isLastAd && FullScreenAdChecker.getFullScreenMode(response, isMulti) == 2 && siteId == 15) {
                YYLog.logD("CheckFullScreen", "新广告设置为马上执行");
                response.setState(2);
            } else {
                YYLog.logD("CheckFullScreen", "新广告不满足马上执行，缓存新广告");
            }
        }
    }
}
