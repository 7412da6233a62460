/*
 * Filters items by their no-effect time window, read from speedRep for special-origin types and
 * from the item config otherwise. If the window is non-empty and AdLevelFilter rejects it as a
 * time config, the result is filtered with userConfig true. Otherwise the item is filtered only
 * when AdLevelFilter level-filters it.
 */
package app.ad.filter.rule;

import android.text.TextUtils;

import ad.content.model.AdContentItem;
import app.ad.core.base.loader.level.AdLevelFilter;
import tc.t2.t0.report.AdUtils;
import app.ad.manager.AdManager;

/**
 * 时间窗口过滤器
 */
public class TimeWindowFilter implements ContentFilter {

    @Override
    public FilterResult filter(AdContentItem contentItem, int type) {
        // The value stays empty when speedRep is missing, which skips the config check and leaves
        // only the level check.
        String noEffectTime = "";
        if (AdUtils.isSpecialOrigin(type)) {
            if (contentItem.config.speedRep != null) {
                noEffectTime = contentItem.config.speedRep.noEffectTime;
            }
        } else {
            noEffectTime = contentItem.config.noEffectTime;
        }

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String msg = "无返回每天生效起止时间，配置: " + noEffectTime;
        }

        if (!TextUtils.isEmpty(noEffectTime) && !AdLevelFilter.isValidTimeConfig(noEffectTime)) {
            AdManager.getInstance().getConfigManager().isDebug();
            return new FilterResult(true, true);
        } else if (AdLevelFilter.isLevelFiltered(contentItem, type)) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                String msg = "无返回过滤，广告商: " + contentItem.config.cp + " 代码位: " + contentItem.config.placeId;
            }
            return new FilterResult(true, false);
        }
        return new FilterResult(false, false);
    }
}
