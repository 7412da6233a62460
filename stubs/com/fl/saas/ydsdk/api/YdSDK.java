// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): loads one native ad per request, answering on the main looper.
package com.fl.saas.ydsdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fl.saas.api.AdParams;
import com.fl.saas.api.mixNative.NativeAd;
import com.fl.saas.api.mixNative.NativeLoadListener;
import com.fl.saas.api.mixNative.NativeMaterial;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.ydsdk.manager.YdConfig;

public class YdSDK {
    public static void loadMixNative(Context context, AdParams params, NativeLoadListener listener) {
        YdError error = YdConfig.getInstance().checkLoad(params.getAdKey());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) listener.onAdFailed(error);
            else listener.onNativeAdLoaded(new NativeAd(new NativeMaterial(context,
                    "Yd ad " + params.getAdKey(), params.getImageAcceptedWidth(), params.getImageAcceptedHeight())));
        });
    }
}
