/*
 * Pushes server ratio items to the API manager. A null or empty list resets all ratios. Otherwise
 * each non-null item sets the ratio for its cp, and items for two specific cp values also update
 * the third-party reporter's percent.
 */
package app.ad.config2;

import java.util.List;

import app.ads.AdManager;
import reader.app.ads.sdk.report.ThirdPartyReporter;
import app.ad.config.bean.SecondOrderItem;

public class ConfigDispatcher {

    public static void dispatchConfigs(List<SecondOrderItem> itemList) {
        if (itemList == null || itemList.size() <= 0) {
            AdManager.getApiManager().resetRatios();
            return;
        }

        for (SecondOrderItem item : itemList) {
            // Null entries are skipped so the rest of the list still applies.
            if (item == null) {
                continue;
            }
            AdManager.getApiManager().setRatio(item.cp, item.percent);
            //只有这两个广告商会同步给上报模块
            if ("hcsdk".equals(item.cp) || "qhapi".equals(item.cp)) {
                ThirdPartyReporter.updatePercent(item.cp, item.percent);
            }
        }
    }
}
