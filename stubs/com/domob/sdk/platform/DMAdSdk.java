// Stand-in for the Domob ad SDK (com.domob.sdk): init marks the SDK ready; template loads answer on the main looper with an ad built from
// the request, or fail before init or without a code id. A native load answers the same way with one image ad titled after the code id;
// binding it reports its exposure and turns taps on the click views into clicks.
package com.domob.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.common.config.DMConfig;
import com.domob.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.domob.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.domob.sdk.common.code.DMAdBiddingCode;
import com.domob.sdk.platform.interfaces.nativead.DMFeedMaterial;
import com.domob.sdk.platform.interfaces.nativead.DMNativeAd;
import com.domob.sdk.platform.interfaces.nativead.DMNativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class DMAdSdk {
    public static final int ERROR_NOT_INIT = 1001;
    public static final int ERROR_NO_CODE_ID = 1002;
    private static final DMAdSdk INSTANCE = new DMAdSdk();

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;

    public static DMAdSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Only checks that both arguments are non-null; nothing in the config, such as debug or the
     * permission answers, is read, unlike the Domob SDK, which applies them when it starts.
     */
    public void init(Context context, DMConfig config) {
        initialized = context != null && config != null;
    }

    private int check(DMAdConfig config) {
        if (!initialized) return ERROR_NOT_INIT;
        if (config == null || TextUtils.isEmpty(config.getCodeId())) return ERROR_NO_CODE_ID;
        return 0;
    }

    private static String message(int code) {
        return code == ERROR_NOT_INIT ? "sdk not initialized" : "no code id";
    }

    public void loadSplashAdTemplate(Context context, DMAdConfig config, DMSplashAdListener listener) {
        int error = check(config);
        main.post(() -> {
            if (error != 0) listener.onLoadFail(error, message(error));
            else listener.onLoadSuccess(new DMTemplateAd(config, listener));
        });
    }

    public void loadRewardVideoAdTemplate(Context context, DMAdConfig config, DMRewardAdListener listener) {
        int error = check(config);
        main.post(() -> {
            if (error != 0) listener.onLoadFail(error, message(error));
            else listener.onLoadSuccess(new DMTemplateAd(config, null));
        });
    }

    /**
     * No request is made: any non-empty code id yields one made-up image ad, where the Domob SDK
     * fetches ads from its servers and may return none.
     */
    public void loadNativeAd(Context context, DMAdConfig config, DMNativeAdListener listener) {
        int error = check(config);
        main.post(() -> {
            if (error != 0) listener.onLoadFail(error, message(error));
            else listener.onLoadSuccess(java.util.Collections.singletonList(new NativeAd("Domob ad " + config.getCodeId())));
        });
    }

    /** A native image ad: its material is its own, with the title it was built with and no pictures. */
    private final class NativeAd implements DMNativeAd, DMFeedMaterial {
        private final String title;
        private boolean destroyed;
        Integer biddingSuccessPrice;
        Integer biddingFailedPrice;

        NativeAd(String title) {
            this.title = title;
        }

        public DMFeedMaterial getNativeResponse() { return this; }
        public void registerNativeAdInteraction(Activity activity, View rootView, List<View> clickViews, NativeAdListener listener) {
            if (clickViews != null) for (View v : clickViews) if (v != null) v.setOnClickListener(clicked -> {
                if (!destroyed) listener.onAdClick();
            });
            main.post(() -> {
                if (!destroyed) listener.onAdShow();
            });
        }
        /**
         * Always 0 in this stub, while an ad served by the Domob SDK reports its own bid price.
         */
        public double getBidPrice() { return 0; }
        public void biddingSuccess(int price) { biddingSuccessPrice = price; }
        public void biddingFailed(int winnerPrice, DMAdBiddingCode code) { biddingFailedPrice = winnerPrice; }
        public void destroy() { destroyed = true; }
        public String getTitle() { return title; }
        public String getDesc() { return ""; }
        public String getAdWords() { return ""; }
        public String getAdLogoUrl() { return ""; }
        public List<String> getImgUrlList() { return new ArrayList<>(); }
        public int getMaterialType() { return 1; }
        public int getAdActionType() { return 1; }
        public String getAppName() { return ""; }
        public String getAppDeveloper() { return ""; }
        public String getAppVersion() { return ""; }
        public String getAppPackageName() { return ""; }
        public String getAppPermissionUrl() { return ""; }
        public String getAppPrivacyUrl() { return ""; }
        public String getAppIntroductionUrl() { return ""; }
        public long getAppSize() { return 0; }
    }
}
