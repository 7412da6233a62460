/*
 * Requests one native ad from the SDK for the request's placement and turns it into a
 * NativeAdWrapper that the ad stack can rank and render. On load, the wrapper gets its style,
 * material, behavior, request ids and a discounted bid price, a download-details fetch is started,
 * and the listener receives the wrapper both alone and in a one-element list. Errors and an empty
 * result go to the listener's two event calls. The last wrapper stays in a field, and the SDK's
 * click and show callbacks report through it.
 */
package ad.huichuan.nativead;

import android.app.Activity;
import android.content.Context;

import com.noah.api.AdError;
import com.noah.api.DownloadApkInfo;
import com.noah.api.NativeAd;
import com.noah.api.RequestInfo;
import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.evveza.ad.partner.huichuan.HCUtils;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;

public class NativeAdLoader {

    /**
     * Share of the SDK's quoted ecpm used for ranking: an ecpm of 1000 ranks at about 840, and the
     * int cast drops any fraction.
     */
    public final float priceRatio = 0.84f;
    /**
     * Holds the latest loaded wrapper, and each successful load replaces it. It is null until the
     * first load, so click or show callbacks that arrive before then are ignored.
     */
    public NativeAdWrapper wrapper;

    public void loadAd(Context context, AdRequest adRequest, AdDispatcher dispatcher, AdLoadListener adListener) {
        RequestInfo info = new RequestInfo();
        // The context is cast to Activity, so callers must pass an Activity or the cast throws.
        NativeAd.getAd((Activity) context, adRequest.adContentItem.config.placeId, info, new NativeAd.AdListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                if (nativeAd == null) {
                    adListener.reportEventRaw(0, "list empty", adRequest);
                    adListener.reportEvent(0, "list empty", adRequest);
                    return;
                }

                wrapper = new NativeAdWrapper(nativeAd, adRequest);
                wrapper.setDispatcher(dispatcher);
                wrapper.setAdStyle(adRequest.requestAdType);
                wrapper.setMaterialType(HCUtils.getMaterialType(nativeAd));
                wrapper.setBehavior(HCUtils.getBehavior(nativeAd));
                wrapper.setRequestId("hcsdk");
                wrapper.setPreviousRequestId(HCUtils.getPreviousRequestId(nativeAd));
                // The raw SDK price stays in extra.ecpm while the discounted value becomes the
                // ranking ecpm, and the wrapper's sendWinNotice later reads both.
                wrapper.getExtra().ecpm = HCUtils.getNativeEcpm(nativeAd);
                wrapper.setEcpmAndSort((int) (wrapper.getExtra().ecpm * priceRatio));

                // Captured so the app-info callback fills this load's wrapper even if a later load
                // replaces the field.
                final NativeAdWrapper loadedWrapper = wrapper;
                nativeAd.fetchDownloadApkInfo(apkInfo -> updateAppInfo(loadedWrapper, apkInfo));
                adListener.onAdLoaded(wrapper);
                List<NativeAd2> ads = new ArrayList<>();
                ads.add(wrapper);
                adListener.onLoaded(ads);
            }

            private void updateAppInfo(NativeAdWrapper wrapper, DownloadApkInfo apkInfo) {
                // With no download details, appInfo stays null and getAppInfo returns null for
                // this ad.
                if (apkInfo == null) return;
                wrapper.appInfo = new YYAdAppInfo(wrapper.getBidRequestId(), apkInfo.appName, apkInfo.authorName, apkInfo.versionName, "");
                wrapper.appInfo.setPermissionsUrl(apkInfo.permissionUrl);
                wrapper.appInfo.setPrivacyAgreement(apkInfo.privacyAgreementUrl);
                wrapper.appInfo.setIntroduce(apkInfo.functionDescUrl);
                wrapper.appInfo.setApkSizeBytes(apkInfo.fileSize);
            }


            @Override
            public void onAdLoaded(List<NativeAd> list) {

            }

            @Override
            public void onAdError(AdError adError) {
                adListener.reportEventRaw(adError.getErrorCode(), adError.getErrorMessage(), adRequest);
                adListener.reportEvent(adError.getErrorCode(), adError.getErrorMessage(), adRequest);
            }

            @Override
            public void onAdClicked(NativeAd nativeAd) {
                if (wrapper != null) {
                    wrapper.reportClick();
                }
            }

            @Override
            public void onAdClosed(NativeAd nativeAd) {

            }

            @Override
            public void onAdShown(NativeAd nativeAd) {
                if (wrapper != null) {
                    wrapper.reportShow();
                }
            }

            @Override
            public void onDownloadStatusChanged(NativeAd nativeAd, int i) {

            }

            @Override
            public void onAdEvent(NativeAd nativeAd, int i, Object o) {

            }

        });
    }
}
