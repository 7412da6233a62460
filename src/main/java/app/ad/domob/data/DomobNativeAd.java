/*
 * Wraps one Domob native ad so the shared native pipeline can read its text, images and app
 * details, report bidding results and bind clicks. Each getter reads the SDK's native response and
 * returns null when the ad or the response is missing, so callers must expect null after destroy.
 * Bidding ends either in sendWinNotice or in showWithParams, which reports the loss and then
 * destroys the ad. Click and exposure tracking is registered with the SDK once, on the first
 * bindInteraction, and the SDK callbacks feed the base notify methods.
 */
package app.ad.domob.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.domob.sdk.common.code.DMAdBiddingCode;
import com.domob.sdk.platform.interfaces.nativead.DMNativeAd;
import com.evveza.ad.base.response.app.YYAdAppInfo;

import java.util.ArrayList;
import java.util.List;

import app.ad.bidding.AdReportBean;
import ad.view.core.AdTouchHelper;
import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import ad.slot.AdRequest;

public class DomobNativeAd extends NativeAdBase<DMNativeAd, View> {
    /**
     * Set once the SDK listener is attached, so later bindInteraction calls don't register it
     * again.
     */
    public boolean interactionRegistered = false;
    /**
     * Set by markPendingCallback; once it is true, each repeat bindInteraction reports an install
     * start to its download listener.
     */
    public boolean pendingCallback = false;

    public DomobNativeAd(DMNativeAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public String getAdWords2() {
        if (nativeAd == null || nativeAd.getNativeResponse() == null) {
            return null;
        }
        return nativeAd.getNativeResponse().getAdWords();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void sendWinNotice(int adPrice) {
        if (nativeAd != null) {
            nativeAd.biddingSuccess(adPrice);
        }
    }

    @Override
    public void showWithParams(int adPrice, int lossReason, String winnerAdn, AdReportBean biddingReportBean) {
        if (nativeAd != null) {
            // Loss reason 2 maps to TIMEOUT and 0 maps to BUY_THROUGH_OTHER_CHANNEL; any other
            // value, for example 1, is reported as UNKNOWN.
            if (lossReason == 2) {
                nativeAd.biddingFailed(adPrice, DMAdBiddingCode.TIMEOUT);
            } else if (lossReason == 0) {
                nativeAd.biddingFailed(adPrice, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            } else {
                nativeAd.biddingFailed(adPrice, DMAdBiddingCode.UNKNOWN);
            }
        }
        // A lost ad won't be shown, so it is released right after the loss is reported, whether or
        // not nativeAd was set.
        destroy();
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            // Clearing the field makes every getter here fall back to null, and makes a second
            // destroy skip the SDK call and run only the base destroy.
            nativeAd = null;
        }
        super.destroy();
    }

    @Override
    public boolean isValid() {
        // Valid for 1800 × 1000 = 1,800,000 ms after loadTime; an ad loaded 1,800,001 ms ago
        // counts as stale.
        return System.currentTimeMillis() - loadTime <= 1800 * 1000L;
    }

    @Override
    public String getTitle() {
        if (nativeAd != null && nativeAd.getNativeResponse() != null) {
            return nativeAd.getNativeResponse().getTitle();
        }
        return null;
    }

    @Override
    public String getDesc() {
        if (nativeAd != null && nativeAd.getNativeResponse() != null) {
            return nativeAd.getNativeResponse().getDesc();
        }
        return null;
    }

    @Override
    public View getCustomView(Context context) {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public String getIconUrl() {
        if (nativeAd != null && nativeAd.getNativeResponse() != null) {
            // Both the icon and the logo come from the ad logo URL, so getIconUrl and getLogoUrl
            // return the same value.
            return nativeAd.getNativeResponse().getAdLogoUrl();
        }
        return null;
    }

    @Override
    public int getTemplateType() {
        return 1;
    }

    @Override
    public String getDeepLink() {
        return null;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isDownloadable() {
        return true;
    }

    @Override
    public boolean isCustomClick() {
        return true;
    }

    @Override
    public List<String> getImageUrls() {
        // Always returns a list, which is empty when the ad, the response or its image list is
        // missing; null or empty URLs are dropped.
        List<String> images = new ArrayList<>();
        if (nativeAd != null && nativeAd.getNativeResponse() != null) {
            if (nativeAd.getNativeResponse().getImgUrlList() != null) {
                for (String image : nativeAd.getNativeResponse().getImgUrlList()) {
                    if (TextUtils.isEmpty(image)) {
                        continue;
                    }
                    images.add(image);
                }
            }
        }

        return images;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        if (nativeAd != null && nativeAd.getNativeResponse() != null) {
            // App details are read from the response fields and tagged with this ad's source; the
            // APK size is set from getAppSize.
            YYAdAppInfo appInfo = new YYAdAppInfo(getAdSource(),
                    nativeAd.getNativeResponse().getAppName(),
                    nativeAd.getNativeResponse().getAppDeveloper(),
                    nativeAd.getNativeResponse().getAppVersion(),
                    nativeAd.getNativeResponse().getAppPackageName());
            appInfo.setPermissionsUrl(nativeAd.getNativeResponse().getAppPermissionUrl());
            appInfo.setPrivacyAgreement(nativeAd.getNativeResponse().getAppPrivacyUrl());
            appInfo.setIntroduce(nativeAd.getNativeResponse().getAppIntroductionUrl());
            appInfo.setApkSizeBytes(nativeAd.getNativeResponse().getAppSize());
            return appInfo;
        }
        return null;
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }

    @Override
    public View getVideoView() {
        return null;
    }

    @Override
    public Bitmap getBitmap(Context context) {
        return null;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getLogoUrl() {
        if (nativeAd == null || nativeAd.getNativeResponse() == null) {
            return null;
        }
        return nativeAd.getNativeResponse().getAdLogoUrl();
    }

    @Override
    public void attachView(View rootView) {
        AdTouchHelper.handleViewAttached(this, rootView);
    }

    @Override
    public void onShow() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void onClick() {
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public void onClose() {
        AdTouchHelper.onAdRelease(this);
    }

    public void markPendingCallback() {
        this.pendingCallback = true;
    }

    @Override
    public void bindInteraction(View rootView, View video, View creativeButton, List<View> clickList, List<View> creativeList, List<View> directDownloadList, AdDownloadListener downlListener) {
        // The base binding always runs first, even when the SDK listener is already registered.
        super.bindInteraction(rootView, video, creativeButton, clickList, creativeList, directDownloadList, downlListener);
        if (!interactionRegistered) {
            if (nativeAd != null) {
                // The flag is set only when nativeAd is present; if nativeAd is null, nothing is
                // registered and the flag stays false.
                interactionRegistered = true;
                // The root view's context is cast to Activity, so rootView must belong to an
                // Activity; SDK clicks and shows go to notifyClick and notifyExposure.
                nativeAd.registerNativeAdInteraction((Activity) rootView.getContext(), rootView, clickList, new DMNativeAd.NativeAdListener() {
                    @Override
                    public void onAdClick() {
                        notifyClick();
                    }

                    @Override
                    public void onAdShow() {
                        notifyExposure();
                    }
                });
            }
        } else {
            if (pendingCallback) {
                downlListener.onInstallStart(this);
            }
        }
    }
}
