/*
 * Turns a loaded native ad into a MIUI-specific view for the layout hook that the base dispatcher
 * calls. Six hooks build a view. Each one casts the ad to MiuiNativeAdBinding and passes it, with
 * the context and listener, to a view class's constructor, so construction is the whole effect and
 * the instance is not kept here. The cast throws ClassCastException for an ad that does not
 * implement that interface. The remaining hooks, including the material, express and AdInfoData
 * ones, build nothing here.
 */
package ad.miui;

import android.content.Context;

import ads.view.factory.AdDispatcher;
import app.ad.sdk.core.view.express.ExpressAdListener;
import app.ad.nativead.NativeAdListener2;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.platform.miui.view.display.MiuiEmbeddedView;
import app.ad.sdk.platform.miui.view.display.MiuiInterstitialView;
import app.ad.sdk.platform.miui.view.display.MiuiSplashView;
import app.ad.sdk.platform.miui.view.display.MiuiVideoView;
import app.ad.sdk.platform.miui.view.feed.MiuiBannerView;
import app.ad.sdk.platform.miui.view.feed.MiuiFeedView;

public class MiuiAdFactory extends AdDispatcher {


    @Override
    public void bindLayout200(Context context, NativeAd2 infoAd, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout700(Context context, NativeAd2 infoAd, NativeAdListener2 listener) {
        new MiuiFeedView(context, (MiuiNativeAdBinding) infoAd, listener);
    }

    @Override
    public void bindLayout900(Context context, NativeAd2 bannerAd, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout202(Context context, NativeAd2 bannerAd, NativeAdListener2 listener) {
        new MiuiBannerView(context, (MiuiNativeAdBinding) bannerAd, listener);
    }

    @Override
    public void bindLayout230(Context context, NativeAd2 bannerAd, NativeAdListener2 listener) {

    }


    @Override
    public void bindLayout302(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new MiuiSplashView(context, (MiuiNativeAdBinding) ad, listener);
    }

    @Override
    public void bindLayout402(Context context, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindNormal(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // bindNormal is the hook that produces the interstitial view.
        new MiuiInterstitialView(context, (MiuiNativeAdBinding) ad, listener);
    }


    @Override
    public void bindLayout404(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        new MiuiEmbeddedView(context, (MiuiNativeAdBinding) nativeAd, listener);
    }

    @Override
    public void bindMaterial(Context context, AdMaterial ad, NativeAdLoadListener listener) {

    }

    @Override
    public void bindLayout407(Context context, AdInfoData ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindStyle64(Context context, AdInfoData ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindExpress(Context context, ExpressAd ad, ExpressAdListener listener) {

    }

    @Override
    public void bindFeed(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        // bindFeed builds the video view class; the feed view class is reached through
        // bindLayout700 instead.
        new MiuiVideoView(context, (MiuiNativeAdBinding) nativeAd, listener);
    }
}
