/*
 * Maps the dispatcher's layout and style hooks to Honor* view classes: each filled hook constructs
 * one view from the context, ad data and listener, and keeps no reference to it. The hooks for
 * 200, 202, 700, 900, 407, style 64 and bindMaterial are empty, so requests routed to them create
 * nothing here.
 */
package app.ad.honor;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ads.view.factory.AdDispatcher;
import app.ad.nativead.NativeAdListener2;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import ad.honor.banner.HonorDualBannerAd;
import ad.honor.banner.HonorNormalBannerAd;
import app.ad.sdk.platform.honor.view.express.HonorPlainNativeAd;
import ad.honor.screen.HonorScreenDualAcrossAd;
import ad.honor.screen.HonorScreenDualVerticalAd;
import ad.honor.screen.HonorScreenHighLightAd;
import ad.honor.screen.HonorScreenMixtureAcrossAd;

public class HonorNativeAdapter extends AdDispatcher {

    /**
     * Empty: for layout 200 no view is built and this class does not call the listener.
     */
    @Override
    public void bindLayout200(Context context, NativeAd2 adInfoData, NativeAdListener2 callback) {

    }

    @Override
    public void bindLayout202(Context context, NativeAd2 adInfoData, NativeAdListener2 callback) {

    }

    @Override
    public void bindLayout700(Context context, NativeAd2 adInfoData, NativeAdListener2 callback) {

    }

    @Override
    public void bindLayout900(Context context, NativeAd2 adInfoData, NativeAdListener2 callback) {

    }

    /**
     * Material binding is likewise a no-op, so the NativeAdLoadListener gets no call from here.
     */
    @Override
    public void bindMaterial(Context context, AdMaterial material, NativeAdLoadListener callback) {

    }

    @Override
    public void bindLayout407(Context context, AdInfoData adInfoData, NativeAdListener2 callback) {

    }

    @Override
    public void bindLayout230(Context context, NativeAd2 adInfoData, NativeAdListener2 callback) {
        // The banner instance is not stored, so anything it does must start from its constructor.
        new HonorNormalBannerAd(context, adInfoData, callback);
    }

    @Override
    public void bindStyle64(Context context, AdInfoData adInfoData, NativeAdListener2 callback) {

    }

    @Override
    public void bindLayout302(Context context, NativeAd2 adInfoData, NativeAdListener2 callback) {
        new HonorDualBannerAd(context, adInfoData, callback);
    }

    @Override
    public void bindLayout402(Context context, NativeAd2 adInfoData, NativeAdListener2 callback) {
        new HonorScreenDualAcrossAd(context, adInfoData, callback);
    }

    @Override
    public void bindNormal(Context context, NativeAd2 adInfoData, NativeAdListener2 callback) {
        // Normal requests get the high-light screen view rather than a banner.
        new HonorScreenHighLightAd(context, adInfoData, callback);
    }

    @Override
    public void bindLayout404(Context context, NativeAd2 adInfoData, NativeAdListener2 callback) {
        new HonorScreenMixtureAcrossAd(context, adInfoData, callback);
    }

    @Override
    public void bindFeed(Context context, NativeAd2 adInfoData, NativeAdListener2 callback) {
        // Feed requests are rendered with a screen-style view, from the same family as layouts 402
        // and 404.
        new HonorScreenDualVerticalAd(context, adInfoData, callback);
    }

    @Override
    public void bindExpress(Context context, ExpressAd adInfoData, ExpressAdListener callback) {
        // The only hook that takes ExpressAd data and an ExpressAdListener.
        new HonorPlainNativeAd(context, adInfoData, callback);
    }
}
