/*
 * Holds the commerce-style config and decides, per native ad, whether any configured keyword
 * appears in the ad's title, description or app name. setConfig swaps the config and resets the
 * rotation counter. incrementCounter advances that counter, and getRotationIndex maps it into 0 to
 * 4. With no config or no keyword list, no ad matches.
 */
package app.ad.config2;

import android.text.TextUtils;

import com.evveza.common.YYLog;

import java.util.List;

import app.ad.config.bean.CommerceAdBean;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.manager.AdManager;

public class CommerceAdConfigHolder {
    public static final String LOG_TAG = "YYAdCommerceAdConfig";
    public static final int MAX_ROTATION = 5;
    public static CommerceAdBean config;
    public static int counter = 0;

    public static void incrementCounter() {
        counter++;
    }

    public static int getRotationIndex() {
        // Example: counter 7 gives 7 % 5 = 2; the counter returns to 0 whenever a new config is
        // set.
        return counter % MAX_ROTATION;
    }

    public static void resetCounter() {
        counter = 0;
    }

    public static boolean matchesKeyword(NativeAd2 nativeResponse) {
        if (config == null) {
            return false;
        }
        String title = nativeResponse.getTitle();
        String description = nativeResponse.getDesc();
        // Missing app info counts as an empty app name, and an empty text is never searched.
        String appName = nativeResponse.getAppInfo() == null ? "" : nativeResponse.getAppInfo().appName;

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String titleLog = "标题: " + title;
            String descLog = "描述: " + description;
            String appNameLog = "应用名称: " + appName;
        }

        // Keywords are tried in list order with case-sensitive substring search. The first one
        // found in any of the three texts ends the scan with true.
        if (config.descList != null) {
            for (String keyword : config.descList) {
                if ((!TextUtils.isEmpty(title) && title.contains(keyword)) ||
                        (!TextUtils.isEmpty(description) && description.contains(keyword)) ||
                        (!TextUtils.isEmpty(appName) && appName.contains(keyword))) {
                    // Debug mode logs each field the keyword hit, possibly more than one, before
                    // returning.
                    if (AdManager.getInstance().getConfigManager().isDebug()) {
                        if (!TextUtils.isEmpty(title) && title.contains(keyword)) {
                            YYLog.logE(LOG_TAG, "关键字：" + keyword + " 匹配上了标题：" + title);
                        }
                        if (!TextUtils.isEmpty(description) && description.contains(keyword)) {
                            YYLog.logE(LOG_TAG, "关键字：" + keyword + " 匹配上了描述：" + description);
                        }
                        if (!TextUtils.isEmpty(appName) && appName.contains(keyword)) {
                            YYLog.logE(LOG_TAG, "关键字：" + keyword + " 匹配上了应用名称：" + appName);
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public static void setConfig(CommerceAdBean bean) {
        config = bean;
        resetCounter();
        if (config != null) {
            YYLog.logE(LOG_TAG, "获取到电商新样式配置：" + config.toString());
        }
    }

    /** The commerce (discount) style is on for this ad: one of the configured keywords matches. */
    public static boolean isEnabledFor(NativeAd2 ad) {
        return matchesKeyword(ad);
    }
}
