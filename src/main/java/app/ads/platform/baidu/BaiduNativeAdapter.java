/*
 * Dispatcher that turns a Baidu ad into its on-screen form by constructing the view class that
 * matches each layout hook. Each bind method passes the context, the ad and the listener straight
 * to one view constructor. Several hooks cast NativeAd2 to ShakeNativeAd, so they need an ad that
 * implements it, as BaiduFeedAd does. The layout-900, material, layout-407 and style-64 hooks do
 * nothing, so requests for those layouts produce no view.
 */
package app.ads.platform.baidu;

import android.content.Context;

import app.ads.sdk.platform.baidu.view.banner.DualBannerAd;
import app.ads.sdk.platform.baidu.view.banner.NormalBannerAd;
import app.ads.sdk.platform.baidu.view.splash.IntentAd;
import app.ads.sdk.platform.baidu.view.screen.DualAcrossScreenAd;
import app.ads.sdk.platform.baidu.view.screen.DualVerticalScreenAd;
import app.ads.sdk.platform.baidu.view.screen.HighLightScreenAd;
import app.ads.sdk.platform.baidu.view.screen.MixtureAcrossScreenAd;
import app.ads.sdk.platform.baidu.view.screen.ShakeNativeAd;
import app.ads.sdk.platform.baidu.view.bookshelf.BookShelfCoverAd;
import app.ads.sdk.platform.baidu.view.bookshelf.BookShelfListAd;
import app.ads.sdk.platform.baidu.view.signin.SignInAd;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ads.view.factory.AdDispatcher;
import app.ad.nativead.NativeAdListener2;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;

public class BaiduNativeAdapter extends AdDispatcher {

    @Override
    public void bindLayout200(Context activity, NativeAd2 nativeAd, NativeAdListener2 adLoadListener) {
        // Book-shelf cover and list layouts, as well as sign-in, take the plain NativeAd2 without
        // a cast.
        new BookShelfCoverAd(activity, nativeAd, adLoadListener);
    }

    /**
     * No view is built for this layout.
     */
    @Override
    public void bindLayout900(Context activity, NativeAd2 nativeAd, NativeAdListener2 listener) {
    }

    @Override
    public void bindLayout700(Context activity, NativeAd2 nativeAd, NativeAdListener2 adLoadListener) {
        new SignInAd(activity, nativeAd, adLoadListener);
    }

    @Override
    public void bindMaterial(Context activity, AdMaterial nativeAd, NativeAdLoadListener listener) {
    }

    @Override
    public void bindLayout230(Context activity, NativeAd2 nativeAd, NativeAdListener2 adLoadListener) {
        // This cast throws ClassCastException if the ad does not implement ShakeNativeAd; the same
        // applies to the 302, 402, normal, 404 and feed hooks.
        new NormalBannerAd(activity, (ShakeNativeAd) nativeAd, adLoadListener);
    }

    @Override
    public void bindLayout302(Context activity, NativeAd2 nativeAd, NativeAdListener2 adLoadListener) {
        new DualBannerAd(activity, (ShakeNativeAd) nativeAd, adLoadListener);
    }

    @Override
    public void bindLayout402(Context activity, NativeAd2 nativeAd, NativeAdListener2 adLoadListener) {
        new DualAcrossScreenAd(activity, (ShakeNativeAd) nativeAd, adLoadListener);
    }

    @Override
    public void bindNormal(Context activity, NativeAd2 nativeAd, NativeAdListener2 adLoadListener) {
        // The normal hook renders the highlight screen style.
        new HighLightScreenAd(activity, (ShakeNativeAd) nativeAd, adLoadListener);
    }

    @Override
    public void bindLayout404(Context activity, NativeAd2 nativeAd, NativeAdListener2 adLoadListener) {
        new MixtureAcrossScreenAd(activity, (ShakeNativeAd) nativeAd, adLoadListener);
    }

    @Override
    public void bindFeed(Context activity, NativeAd2 nativeAd, NativeAdListener2 adLoadListener) {
        // The feed hook renders the dual vertical screen style.
        new DualVerticalScreenAd(activity, (ShakeNativeAd) nativeAd, adLoadListener);
    }

    @Override
    public void bindLayout202(Context activity, NativeAd2 nativeAd, NativeAdListener2 adLoadListener) {
        new BookShelfListAd(activity, nativeAd, adLoadListener);
    }

    @Override
    public void bindExpress(Context activity, ExpressAd nativeAd, ExpressAdListener expressAdListener) {
        // Express ads use a separate model and listener from native ads, and they are shown
        // through IntentAd.
        new IntentAd(activity, nativeAd, expressAdListener);
    }

    /**
     * This hook and bindStyle64 receive AdInfoData rather than NativeAd2 and build nothing.
     */
    @Override
    public void bindLayout407(Context activity, AdInfoData nativeAd, NativeAdListener2 adLoadListener) {

    }

    @Override
    public void bindStyle64(Context activity, AdInfoData nativeAd, NativeAdListener2 adLoadListener) {
    }
}
