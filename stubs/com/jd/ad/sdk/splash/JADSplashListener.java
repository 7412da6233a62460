// Stand-in for the JD (JADYun) ad SDK (com.jd.ad.sdk): splash callbacks.
package com.jd.ad.sdk.splash;

import android.view.View;

public interface JADSplashListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String msg);

    void onRenderSuccess(View adView);

    void onRenderFailure(int code, String msg);

    void onExposure();

    void onClick();

    void onClose();
}
