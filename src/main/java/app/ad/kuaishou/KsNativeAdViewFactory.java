/*
 * Picks the view for each layout slot of a Kuaishou native or express ad. The dispatcher calls one
 * bind method per ad, and that method constructs the matching view from the context, ad data and
 * listener. The new view object is not kept here, so its constructor must do any attaching and
 * binding itself. Four hooks (bindLayout900, bindLayout407, bindStyle64 and bindMaterial) have
 * empty bodies, so those layouts get no view from this factory.
 */
package app.ad.kuaishou;

import android.content.Context;

import app.ad.sdk.core.view.express.ExpressAdListener;
import ads.view.factory.AdDispatcher;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import app.ad.nativead.NativeAdListener2;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.mix.banner2.DualBannerAd;
import app.ad.mix.banner2.SingleBannerAd;
import app.ad.mix.bookshelf2.BookShelfCoverAd;
import app.ad.mix.bookshelf2.BookShelfListAd;
import app.ad.mix.misc.MiscAd;
import app.ad.mix.screen3.ScreenDualAcrossAd;
import app.ad.mix.screen3.ScreenDualVerticalAd;
import app.ad.mix.screen3.ScreenHighLightAd;
import app.ad.mix.screen3.ScreenMixtureAcrossAd;
import app.ad.mix.signin.SignInAd;

public class KsNativeAdViewFactory extends AdDispatcher {

    @Override
    public void bindLayout200(Context context, NativeAd2 adData, NativeAdListener2 adListener) {
        new BookShelfCoverAd(context, adData, adListener);
    }

    @Override
    public void bindLayout700(Context context, NativeAd2 adData, NativeAdListener2 adListener) {
        new SignInAd(context, adData, adListener);
    }

    /**
     * No view is built for this layout, and the listener is not called.
     */
    @Override
    public void bindLayout900(Context context, NativeAd2 nativeAd, NativeAdListener2 adListener) {

    }

    @Override
    public void bindLayout202(Context context, NativeAd2 adData, NativeAdListener2 adListener) {
        new BookShelfListAd(context, adData, adListener);
    }

    @Override
    public void bindLayout230(Context context, NativeAd2 adData, NativeAdListener2 adListener) {
        new SingleBannerAd(context, adData, adListener);
    }

    @Override
    public void bindLayout302(Context context, NativeAd2 adData, NativeAdListener2 adListener) {
        new DualBannerAd(context, adData, adListener);
    }

    @Override
    public void bindLayout402(Context context, NativeAd2 adData, NativeAdListener2 adListener) {
        new ScreenDualAcrossAd(context, adData, adListener);
    }

    /**
     * bindNormal uses ScreenHighLightAd and bindFeed uses ScreenDualVerticalAd, both from the same
     * screen-layout family as bindLayout402 and bindLayout404.
     */
    @Override
    public void bindNormal(Context context, NativeAd2 adData, NativeAdListener2 adListener) {
        new ScreenHighLightAd(context, adData, adListener);
    }

    @Override
    public void bindLayout404(Context context, NativeAd2 adData, NativeAdListener2 adListener) {
        new ScreenMixtureAcrossAd(context, adData, adListener);
    }

    @Override
    public void bindFeed(Context context, NativeAd2 adData, NativeAdListener2 adListener) {
        new ScreenDualVerticalAd(context, adData, adListener);
    }

    /**
     * This is the only hook that takes an ExpressAd and ExpressAdListener instead of NativeAd2;
     * all express ads go to MiscAd.
     */
    @Override
    public void bindExpress(Context context, ExpressAd adData, ExpressAdListener adListener) {
        new MiscAd(context, adData, adListener);
    }

    /**
     * Left empty, so AdInfoData content for this layout, and for bindStyle64, produces no view.
     */
    @Override
    public void bindLayout407(Context context, AdInfoData adMaterial, NativeAdListener2 adListener) {

    }

    @Override
    public void bindStyle64(Context context, AdInfoData platformAd, NativeAdListener2 adListener) {

    }

    @Override
    public void bindMaterial(Context context, AdMaterial platformAd, NativeAdLoadListener listener) {

    }
}
