/*
 * AdGroup variant with fixed layout 417 and ad type 6, the highest type among these groups, so it
 * sorts first in sortByPriority when preference and priority tie.
 */
package app.popup.multi;

import app.sdk.popup.multi.template.base.AdGroup;

/**
 * 多模拼接广告
 */
public class MultiTemplateTypeCAd extends AdGroup {

    public MultiTemplateTypeCAd(int style) {
        super(style);
    }

    @Override
    public int getLayout() {
        return 417;
    }

    @Override
    public int getAdType() {
        return 6;
    }
}
