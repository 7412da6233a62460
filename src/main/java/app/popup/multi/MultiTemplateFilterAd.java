/*
 * AdGroup variant with layout 406 and ad type 3. When filterEnabled is set, its addAd accepts or
 * drops each incoming ad by comparing its bidRequestId with the ids already recorded in
 * addedBidRequestIds. Rejected ads are dropped silently; the first ad, and every ad in styles
 * other than 3, 6, 7 and 8, always passes.
 */
package app.popup.multi;

import androidx.annotation.NonNull;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.sdk.popup.multi.template.base.AdGroup;

public class MultiTemplateFilterAd extends AdGroup {

    public MultiTemplateFilterAd(int style) {
        super(style);
    }

    @Override
    public void addAd(@NonNull NativeAdResponse nativeAdResponse) {
        // With the filter off, every ad goes straight to AdGroup.addAd.
        if (!filterEnabled) {
            super.addAd(nativeAdResponse);
            return;
        }
        String bidRequestId = nativeAdResponse.getAdInfo().getBidRequestId();
        // 按已添加广告的数量和它们的 bidRequestId 决定是否接受
        if (addedCount != 0) {
            // Style 3: every later ad must share the first ad's id.
            if (getStyle() == 3) {
               if (!bidRequestId.equals(addedBidRequestIds[0])) {
                   return;
               }
            } else if (getStyle() == 6) {
                // Style 6 checks only the third ad: after ids X, X it accepts Y but drops X; after
                // ids X, Y it accepts only X.
                if (addedCount == 2) {
                    if (addedBidRequestIds[0].equals(addedBidRequestIds[1])) {
                        if (bidRequestId.equals(addedBidRequestIds[0])) {
                            return;
                        }
                    } else if (!bidRequestId.equals(addedBidRequestIds[0])) {
                        return;
                    }
                }
            } else if (getStyle() == 7) {
                // Style 7: the second ad must differ from the first and the third must match the
                // second, as in X, Y, Y.
                if (addedCount == 1) {
                    if (bidRequestId.equals(addedBidRequestIds[0])) {
                        return;
                    }
                } else if (addedCount == 2) {
                    if (!bidRequestId.equals(addedBidRequestIds[1])) {
                        return;
                    }
                }
            } else if (getStyle() == 8) {
                // Style 8: each of the first three ads needs a new id, as in X, Y, Z.
                if (addedCount == 1) {
                    if (bidRequestId.equals(addedBidRequestIds[0])) {
                        return;
                    }
                } else if (addedCount == 2) {
                    if (bidRequestId.equals(addedBidRequestIds[0])
                            || bidRequestId.equals(addedBidRequestIds[1])) {
                        return;
                    }
                }
            }
        }

        super.addAd(nativeAdResponse);
    }

    @Override
    public int getLayout() {
        return 406;
    }

    @Override
    public int getAdType() {
        return 3;
    }
}
