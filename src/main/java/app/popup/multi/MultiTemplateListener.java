/*
 * Callbacks for the multi-template ad flow, covering errors, loaded groups and lists, filtering,
 * ordering and per-ad logging. Within these files only onAdLogged is called, by
 * MultiTemplateAdLogger.
 */
package app.popup.multi;

import androidx.annotation.NonNull;

import java.util.List;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.sdk.popup.multi.template.base.AdGroup;

public interface MultiTemplateListener {
    void onError(int code, String message);
    void onSingleAdLoaded(AdGroup ad, String style);
    void onAdListLoaded(List<NativeAdResponse> ads, String title, String message);
    void onAdsFiltered(List<AdGroup> ads);
    void onAdsOrdered(@NonNull List<AdGroup> adOrders, AdGroup bestAd);
    void onAdLogged(NativeAdResponse ad, String title, String message);
}
