/*
 * Maps each layout hook of AdDispatcher to a concrete ad view class. The NativeAd2 hooks that
 * build a view cast the incoming ad to NativeAdCallback and construct the view with the context,
 * the ad and the listener. bindExpress instead passes the ExpressAd straight to PlainAdView. No
 * view built here is stored or returned, so the factory keeps no state between calls and any hook
 * can be called in any order.
 */
package ad.provider;

import android.content.Context;

import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.model.nativead.NativeAd2;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ads.view.factory.AdDispatcher;
import app.ad.nativead.NativeAdListener2;
import ad.evveza.mix.DualBannerAd;
import ad.evveza.mix.MixBannerAd;
import app.ad.feed.plain.PlainAdView;
import app.ad.feed.mixed.DualAcrossAdView;
import app.ad.feed.mixed.DualVerticalAdView;
import app.ad.feed.mixed.HighLightAdView;
import app.ad.feed.mixed.MixtureAcrossAdView;
import app.ad.feed.bookshelf.BookShelfCoverAdView;
import app.ad.feed.bookshelf.BookShelfListAdView;
import renbezo.ad.core.platform.vlion.view.signin.SignInAdView;

public class NativeAdFactory extends AdDispatcher {

    @Override
    public void bindLayout200(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        // Throws ClassCastException if the ad passed in does not implement NativeAdCallback. Every
        // hook here that takes a NativeAd2 and builds a view has the same precondition.
        new BookShelfCoverAdView(context, (NativeAdCallback) nativeAd, listener);
    }

    @Override
    public void bindLayout700(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        // The SignInAdView built here comes from the vlion view package. It is not the generic
        // SignInAdView in the ad.signin package that SignInAd extends.
        new SignInAdView(context, (NativeAdCallback) nativeAd, listener);
    }

    @Override
    public void bindLayout900(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout202(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        new BookShelfListAdView(context, (NativeAdCallback) nativeAd, listener);
    }

    @Override
    public void bindLayout230(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        new MixBannerAd(context, (NativeAdCallback) nativeAd, listener);
    }

    @Override
    public void bindLayout302(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        new DualBannerAd(context, (NativeAdCallback) nativeAd, listener);
    }

    @Override
    public void bindLayout402(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        new DualAcrossAdView(context, (NativeAdCallback) nativeAd, listener);
    }

    @Override
    public void bindNormal(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        new HighLightAdView(context, (NativeAdCallback) nativeAd, listener);
    }

    @Override
    public void bindLayout404(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        new MixtureAcrossAdView(context, (NativeAdCallback) nativeAd, listener);
    }

    @Override
    public void bindFeed(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        new DualVerticalAdView(context, (NativeAdCallback) nativeAd, listener);
    }

    @Override
    public void bindExpress(Context context, ExpressAd nativeAd, ExpressAdListener listener) {
        // No cast happens here. The ExpressAd and ExpressAdListener reach PlainAdView as received,
        // so this hook does not depend on NativeAdCallback.
        new PlainAdView(context, nativeAd, listener);
    }

    @Override
    public void bindMaterial(Context context, AdMaterial nativeAd, NativeAdLoadListener listener) {

    }

    @Override
    public void bindLayout407(Context context, AdInfoData nativeAd, NativeAdListener2 listener) {

    }

    @Override
    public void bindStyle64(Context context, AdInfoData nativeAd, NativeAdListener2 listener) {

    }
}
