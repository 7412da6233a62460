// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads): loads one native ad for an ad id. It answers on the main looper:
// after HwAds.init, a locally built ad (title and description only, no images); before it, or
// without an ad id, onAdFailed with the request error. Nothing is fetched. The ad counts the
// impression (one per ad) and the taps the app reports for it.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.Image;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader {
    private final String adId;
    private NativeAd.NativeAdLoadedListener loadedListener;
    private AdListener adListener = new AdListener();

    private NativeAdLoader(String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!HwAds.isInitialized() || TextUtils.isEmpty(adId)) {
                adListener.onAdFailed(AdParam.ERROR_CODE_INVALID_REQUEST);
                return;
            }
            if (loadedListener != null) loadedListener.onNativeAdLoaded(new LocalAd(adId));
            adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private final NativeAdLoader loader;

        public Builder(Context context, String adId) {
            loader = new NativeAdLoader(adId);
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loader.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return loader;
        }
    }

    private static class LocalAd implements NativeAd {
        private final String adId;
        private int impressions;
        private int clicks;

        LocalAd(String adId) {
            this.adId = adId;
        }

        public boolean recordImpressionEvent(Bundle bundle) {
            if (impressions > 0) return false;
            impressions++;
            return true;
        }

        public boolean recordClickEvent() {
            clicks++;
            return true;
        }

        public int getCreativeType() {
            return 1;
        }

        public Image getIcon() {
            return null;
        }

        public List<Image> getImages() {
            return new ArrayList<>();
        }

        public String getTitle() {
            return "HMS ad " + adId;
        }

        public String getDescription() {
            return "";
        }

        public String getCallToAction() {
            return "";
        }

        public void destroy() {
        }
    }
}
