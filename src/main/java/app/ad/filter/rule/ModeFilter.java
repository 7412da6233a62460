/*
 * Filters items by configured mode against the request type. Mode 1 with type 5 and mode 2 with
 * type 15 are filtered. For special-origin types, any item in mode 1 or 2 is filtered, and so is
 * any item whose cp is not a supported channel. userConfig is always false.
 */
package app.ad.filter.rule;

import ad.content.model.AdContentItem;
import tc.t2.t0.report.AdUtils;

/**
 * 模式过滤器（模式一、模式二处理）
 */
public class ModeFilter implements ContentFilter {

    /** 模式类型 */
    public interface ModeKind {
        int KIND_ONE = 1;
        int KIND_TWO = 2;
    }

    public boolean isModeOne(int mode) {
        return mode == ModeKind.KIND_ONE;
    }

    public boolean isModeTwo(int mode) {
        return mode == ModeKind.KIND_TWO;
    }

    @Override
    public FilterResult filter(AdContentItem contentItem, int type) {
        int mode = contentItem.config.mode;
        boolean result = false;
        if ((mode == ModeKind.KIND_ONE && type == 5) 
                || (mode == ModeKind.KIND_TWO && type == 15)) {
            result = true;
        } else if (AdUtils.isSpecialOrigin(type)) {
            if (contentItem.config.mode == ModeKind.KIND_TWO 
                    || contentItem.config.mode == ModeKind.KIND_ONE 
                    || !AdUtils.isSupportedChannel(contentItem.config.cp)) {
                result = true;
            }
        }
        return new FilterResult(result, false);
    }
}
