/*
 * AdGroup variant with ad type 2 for styles 1, 2, 4 and 5: styles 1 and 4 use layout 404, and
 * styles 2 and 5 use layout 405. With filterEnabled set, addAd checks only the second ad against
 * the first ad's bidRequestId; the first ad and any later ones pass unchecked.
 */
package app.popup.multi;

import androidx.annotation.NonNull;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.sdk.popup.multi.template.base.AdGroup;

/**
 * 多模拼接广告
 * 风格 1、2、4、5
 */
public class MultiTemplateFilterStyle2Ad extends AdGroup {

    public MultiTemplateFilterStyle2Ad(int style) {
        super(style);
    }

    @Override
    public int getLayout() {
        if (getStyle() == 1 || getStyle() == 4) {
            return 404;
        } else if (getStyle() == 2 || getStyle() == 5) {
            return 405;
        }
        // Any other style yields layout 0.
        return 0;
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public void addAd(@NonNull NativeAdResponse nativeAdResponse) {
        // With the filter off, every ad goes straight to AdGroup.addAd.
        if (!filterEnabled) {
            super.addAd(nativeAdResponse);
            return;
        }
        String bidRequestId = nativeAdResponse.getAdInfo().getBidRequestId();
        // 已添加一个广告时，风格1、2只接受与第一个相同的，风格4、5只接受与第一个不同的
        if (getStyle() == 1 || getStyle() == 4) {
            // Example for style 4 with first id X: a second X is dropped and Y is accepted; style
            // 1 does the reverse.
            if (addedCount == 1) {
                if (getStyle() == 1) {
                    if (!bidRequestId.equals(addedBidRequestIds[0])) {
                        return;
                    }
                } else if (getStyle() == 4) {
                    if (bidRequestId.equals(addedBidRequestIds[0])) {
                        return;
                    }
                }
            }
        } else if (getStyle() == 2 || getStyle() == 5) {
            if (addedCount == 1) {
                if (getStyle() == 2) {
                    if (!bidRequestId.equals(addedBidRequestIds[0])) {
                        return;
                    }
                } else if (getStyle() == 5) {
                    if (bidRequestId.equals(addedBidRequestIds[0])) {
                        return;
                    }
                }
            }
        }
        super.addAd(nativeAdResponse);
    }
}
