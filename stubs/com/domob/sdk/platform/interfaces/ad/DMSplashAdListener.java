// Stand-in for the Domob ad SDK (com.domob.sdk): splash load and render callbacks.
package com.domob.sdk.platform.interfaces.ad;

public interface DMSplashAdListener {
    void onLoadSuccess(DMTemplateAd ad);

    void onLoadFail(int code, String msg);

    void onRenderSuccess(DMTemplateAd ad);

    void onRenderFail(int code, String msg);
}
