// Stand-in for the Noah / Huichuan ad SDK (com.noah.api): a self-rendered ad built from the request (slot key). registerViewForInteraction reports
// the show and turns taps on the given views into clicks; it is no app ad, so it has no
// download info. Win/loss notices are recorded.
package com.noah.api;

import android.app.Activity;
import android.view.View;

import java.util.List;
import java.util.function.Consumer;

public class NativeAd {
    private final AdListener listener;
    private final AdAssets assets;
    private boolean shown;
    private boolean destroyed;

    Integer winPrice;
    Integer lossPrice;
    Integer lossReason;

    private NativeAd(String slotKey, AdListener listener) {
        this.listener = listener;
        this.assets = new AdAssets("Noah ad " + slotKey);
    }

    public static void getAd(Activity activity, String slotKey, RequestInfo info, AdListener listener) {
        AdError error = NoahSdk.checkLoad(slotKey);
        NoahSdk.MAIN.post(() -> {
            if (error != null) listener.onAdError(error);
            else listener.onAdLoaded(new NativeAd(slotKey, listener));
        });
    }

    public AdAssets getAdAssets() {
        return assets;
    }

    public void fetchDownloadApkInfo(Consumer<DownloadApkInfo> callback) {
        NoahSdk.MAIN.post(() -> callback.accept(null));
    }

    public void registerViewForInteraction(View adView, List<View> clickViews, List<View> creativeViews) {
        View.OnClickListener click = v -> {
            if (!destroyed) listener.onAdClicked(this);
        };
        if (clickViews != null) for (View v : clickViews) if (v != null) v.setOnClickListener(click);
        if (creativeViews != null) for (View v : creativeViews) if (v != null) v.setOnClickListener(click);
        NoahSdk.MAIN.post(() -> {
            if (!shown && !destroyed) {
                shown = true;
                listener.onAdShown(this);
            }
        });
    }

    /** The ad's bid in cents; the stand-in ad carries no bid. */
    public int getPrice() {
        return 0;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason) {
        lossPrice = price;
        lossReason = reason;
    }

    public static class AdAssets {
        private final String title;

        AdAssets(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public String getIconUrl() {
            return "";
        }

        /** The stand-in ad is text only: no cover images, no video. */
        public List<String> getCoverUrls() {
            return new java.util.ArrayList<>();
        }

        public boolean isVideo() {
            return false;
        }

        public String getDescription() {
            return "";
        }

        public String getCallToAction() {
            return "";
        }

        /** Seconds of video; the text-only stand-in ad has none. */
        public int getVideoDuration() {
            return 0;
        }
    }

    public interface AdListener {
        void onAdLoaded(NativeAd ad);

        void onAdLoaded(List<NativeAd> ads);

        void onAdError(AdError error);

        void onAdShown(NativeAd ad);

        void onAdClicked(NativeAd ad);

        void onAdClosed(NativeAd ad);

        void onDownloadStatusChanged(NativeAd ad, int status);

        void onAdEvent(NativeAd ad, int event, Object data);
    }
}
