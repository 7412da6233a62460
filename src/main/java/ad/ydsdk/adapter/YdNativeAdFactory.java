/*
 * Maps each layout style that AdDispatcher dispatches to the view class that renders it, for ads
 * from this SDK. Every native bind method casts the NativeAd2 to ImageNativeAd and constructs the
 * matching view without keeping a reference, so any effect comes from that view's constructor. A
 * NativeAd2 that is not an ImageNativeAd throws ClassCastException before a view exists.
 * bindLayout900, bindMaterial, bindLayout407 and bindStyle64 do nothing.
 */
package ad.ydsdk.adapter;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ads.view.factory.AdDispatcher;
import app.ad.nativead.NativeAdListener2;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import renbezo.ad.core.platform.channel.view.shelf.BookShelfCoverAd;
import renbezo.ad.core.platform.channel.view.shelf.BookShelfListAd;
import renbezo.ad.core.platform.channel.view.express.DefaultNativeAd;
import ad.mix.DualMixAd;
import ad.mix.NormalMixAd;
import renbezo.ad.core.platform.channel.view.screen.DualAcrossScreenAd;
import renbezo.ad.core.platform.channel.view.screen.DualVerticalScreenAd;
import renbezo.ad.core.platform.channel.view.screen.HighLightScreenAd;
import renbezo.ad.core.platform.channel.view.screen.MixtureAcrossScreenAd;
import renbezo.ad.core.platform.channel.view.signin.SignInAd;

public class YdNativeAdFactory extends AdDispatcher {
    @Override
    public void bindLayout200(Context context, NativeAd2 sdkNativeAd, NativeAdListener2 nativeAdLoadListener) {
        // The new view is not stored, so nothing here can later release or refresh it.
        new BookShelfCoverAd(context, (ImageNativeAd) sdkNativeAd, nativeAdLoadListener);
    }

    @Override
    public void bindLayout700(Context context, NativeAd2 sdkNativeAd, NativeAdListener2 nativeAdLoadListener) {
        new SignInAd(context, (ImageNativeAd) sdkNativeAd, nativeAdLoadListener);
    }

    /**
     * Style 900 creates no view, and nothing here touches the listener, so any completion for this
     * style has to come from elsewhere.
     */
    @Override
    public void bindLayout900(Context context, NativeAd2 sdkNativeAd, NativeAdListener2 nativeAdLoadListener) {

    }

    @Override
    public void bindLayout202(Context context, NativeAd2 sdkNativeAd, NativeAdListener2 nativeAdLoadListener) {
        new BookShelfListAd(context, (ImageNativeAd) sdkNativeAd, nativeAdLoadListener);
    }

    /**
     * Bare AdMaterial input is ignored; this dispatcher renders only NativeAd2 and ExpressAd
     * objects.
     */
    @Override
    public void bindMaterial(Context context, AdMaterial sdkNativeAd, NativeAdLoadListener nativeAdLoadListener) {

    }

    @Override
    public void bindLayout230(Context context, NativeAd2 sdkNativeAd, NativeAdListener2 nativeAdLoadListener) {
        new NormalMixAd(context, (ImageNativeAd) sdkNativeAd, nativeAdLoadListener);
    }

    @Override
    public void bindLayout302(Context context, NativeAd2 sdkNativeAd, NativeAdListener2 nativeAdLoadListener) {
        new DualMixAd(context, (ImageNativeAd) sdkNativeAd, nativeAdLoadListener);
    }

    @Override
    public void bindLayout402(Context context, NativeAd2 sdkNativeAd, NativeAdListener2 nativeAdLoadListener) {
        new DualAcrossScreenAd(context, (ImageNativeAd) sdkNativeAd, nativeAdLoadListener);
    }

    /**
     * The normal style gets the highlight screen view, while bindFeed gets the dual vertical
     * screen view.
     */
    @Override
    public void bindNormal(Context context, NativeAd2 sdkNativeAd, NativeAdListener2 nativeAdLoadListener) {
        new HighLightScreenAd(context, (ImageNativeAd) sdkNativeAd, nativeAdLoadListener);
    }

    @Override
    public void bindLayout404(Context context, NativeAd2 sdkNativeAd, NativeAdListener2 nativeAdLoadListener) {
        new MixtureAcrossScreenAd(context, (ImageNativeAd) sdkNativeAd, nativeAdLoadListener);
    }

    @Override
    public void bindFeed(Context context, NativeAd2 sdkNativeAd, NativeAdListener2 nativeAdLoadListener) {
        new DualVerticalScreenAd(context, (ImageNativeAd) sdkNativeAd, nativeAdLoadListener);
    }

    /**
     * AdInfoData-based styles 407 and 64 are ignored, like style 900.
     */
    @Override
    public void bindLayout407(Context context, AdInfoData sdkNativeAd, NativeAdListener2 nativeAdLoadListener) {

    }

    @Override
    public void bindStyle64(Context context, AdInfoData sdkNativeAd, NativeAdListener2 nativeAdLoadListener) {

    }

    @Override
    public void bindExpress(Context context, ExpressAd sdkNativeAd, ExpressAdListener nativeAdLoadListener) {
        // Express ads need no cast: the ExpressAd and its ExpressAdListener go straight to
        // DefaultNativeAd.
        new DefaultNativeAd(context, sdkNativeAd, nativeAdLoadListener);
    }
}
