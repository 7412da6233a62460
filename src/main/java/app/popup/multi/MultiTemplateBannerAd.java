/*
 * AdGroup variant with fixed layout code 416 and ad type 4; the style goes to AdGroup, and adding
 * ads is inherited unchanged.
 */
package app.popup.multi;

import app.sdk.popup.multi.template.base.AdGroup;

/**
 * 多模拼接广告
 */
public class MultiTemplateBannerAd extends AdGroup {

    public MultiTemplateBannerAd(int style) {
        super(style);
    }

    @Override
    public int getLayout() {
        return 416;
    }

    @Override
    public int getAdType() {
        return 4;
    }
}
