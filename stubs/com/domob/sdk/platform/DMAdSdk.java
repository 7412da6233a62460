// Stand-in for the Domob ad SDK (com.domob.sdk): init marks the SDK ready; template loads answer on the main looper with an ad built from
// the request, or fail before init or without a code id. Native loads have no local inventory and answer "no fill".
package com.domob.sdk.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.common.config.DMConfig;
import com.domob.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.domob.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.domob.sdk.platform.interfaces.nativead.DMNativeAdListener;

public class DMAdSdk {
    public static final int ERROR_NOT_INIT = 1001;
    public static final int ERROR_NO_CODE_ID = 1002;
    public static final int ERROR_NO_FILL = 1003;
    private static final DMAdSdk INSTANCE = new DMAdSdk();

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;

    public static DMAdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DMConfig config) {
        initialized = context != null && config != null;
    }

    private int check(DMAdConfig config) {
        if (!initialized) return ERROR_NOT_INIT;
        if (config == null || TextUtils.isEmpty(config.getCodeId())) return ERROR_NO_CODE_ID;
        return 0;
    }

    private static String message(int code) {
        return code == ERROR_NOT_INIT ? "sdk not initialized" : code == ERROR_NO_FILL ? "no fill" : "no code id";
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

    public void loadNativeAd(Context context, DMAdConfig config, DMNativeAdListener listener) {
        int error = check(config);
        int code = error != 0 ? error : ERROR_NO_FILL;
        main.post(() -> listener.onLoadFail(code, message(code)));
    }
}
