/*
 * Loads a Domob splash template sized to the screen and connects the SDK's callbacks to SplashAd2.
 * A successful load builds the wrapper and stores it in splashAd. The wrapper gets the dispatcher,
 * fixed style, material, behavior and request values, and the bid price, and is passed to
 * callBack.onSuccess. Display waits for the render callbacks: render success calls showSplash on
 * the stored wrapper, and render failure destroys it. Load failures, a null context and a null
 * loaded object are reported through reportEventRaw and reportEvent.
 */
package ad.domob.splash;

import android.content.Context;

import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;

import app.ad.core.AppContext;
import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;
import ad.express.ExpressAdCallback;

/**
 * 多盟开屏广告加载器
 */
public class SplashAdLoader {
    public SplashAd2 splashAd;

    public void loadSplash(Context context, AdRequest adRequest, AdDispatcher dispatcher ,ExpressAdCallback callBack){
        // This check comes before any sizing or config work, so the SDK is never called without a
        // context.
        if(context == null){
            callBack.reportEventRaw(0,"context is null" , adRequest);
            callBack.reportEvent( 0, "context is null" , adRequest);
            return;
        }

        // The screen size is read from the application context, not from the context passed in; a
        // reading of zero or less falls back to 1080 by 1920 px.
        int width = YYScreenUtil.getWidth(AppContext.getContext());
        if(width <= 0){
            width = 1080;
        }

        int height = YYScreenUtil.getHeight(AppContext.getContext());
        if(height <= 0){
            height = 1920;
        }

        // The SDK receives the template size in dp, converted from the pixel sizes above.
        int w = YYUtils.px2dp(width);
        int h = YYUtils.px2dp(height);

        DMAdConfig config = new DMAdConfig()
                .setTemplateViewSize(w, h)
                .setRequestId(adRequest.signature)
                .setCodeId(adRequest.adContentItem.config.placeId);

        DMAdSdk.getInstance().loadSplashAdTemplate(
            context, config,
            new DMSplashAdListener() {
                @Override
                public void onLoadFail(int i, String s) {
                    callBack.reportEventRaw(i,s , adRequest);
                    callBack.reportEvent( i, s , adRequest);
                }

                @Override
                public void onRenderSuccess(DMTemplateAd dmTemplateAd) {
                    // If no wrapper has been stored, a render success is ignored and nothing is
                    // shown.
                    SplashAd2 splash = splashAd;
                    if(splash != null){
                        splash.showSplash();
                    }
                }

                @Override
                public void onRenderFail(int i, String s) {
                    SplashAd2 splash = splashAd;
                    // A render failure destroys the wrapper but leaves splashAd set, and nothing
                    // is reported to the callback.
                    if(splash != null){
                        splash.destroy();
                    }
                }

                @Override
                public void onLoadSuccess(DMTemplateAd dmTemplateAd) {
                    if(dmTemplateAd == null){
                        callBack.reportEventRaw(0,"obj is null" , adRequest);
                        callBack.reportEvent( 0, "obj is null" , adRequest);
                        return;
                    }
                    splashAd = new SplashAd2(dmTemplateAd,adRequest);
                    splashAd.setDispatcher(dispatcher);
                    splashAd.setAdStyle(10);
                    splashAd.setMaterialType(4);
                    splashAd.setBehavior(0);
                    splashAd.setRequestId("domob");
                    splashAd.setPreviousRequestId("");

                    splashAd.setEcpmAndSort((int) dmTemplateAd.getBidPrice());

                    // Only onSuccess is called here; showing waits for onRenderSuccess, which
                    // follows the rendering that attachListener starts.
                    callBack.onSuccess(splashAd);
                }
            }
        );


    }

}
