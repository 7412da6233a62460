// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api): loads feed ads for an ad place: answers on the main looper with one ad, or the error
// (not initialised, no ad place id).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {
    public static final int ERROR_NOT_INIT = 1040001;
    public static final int ERROR_NO_PLACE = 1040002;

    private final String adPlaceId;
    private final int timeout;
    private boolean cacheVideoOnlyWifi;
    private int bidFloor;

    public BaiduNativeManager(Context context, String adPlaceId, boolean isCacheVideo, int timeout) {
        this.adPlaceId = adPlaceId;
        this.timeout = timeout;
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
        cacheVideoOnlyWifi = onlyWifi;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    /**
     * This stub makes no network request and ignores the timeout and the Wi-Fi cache flag. It
     * answers with one made-up ad titled after the ad place, unlike the real SDK, which fetches
     * its ads from Baidu's servers.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (BDAdConfig.initializedAppsid == null) {
                listener.onNativeFail(ERROR_NOT_INIT, "sdk not initialized", null);
            } else if (TextUtils.isEmpty(adPlaceId)) {
                listener.onNoAd(ERROR_NO_PLACE, "no ad place id", null);
            } else {
                List<NativeResponse> ads = new ArrayList<>();
                ads.add(new NativeResponse("Baidu ad " + adPlaceId, bidFloor));
                listener.onNativeLoad(ads);
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int reason, String message, NativeResponse response);

        void onNoAd(int reason, String message, NativeResponse response);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
