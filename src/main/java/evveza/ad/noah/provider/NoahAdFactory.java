/*
 * Maps layout hooks of AdDispatcher to template classes for Noah-served ads. Most hooks cast the
 * incoming NativeAd2 to NativeAdApi and construct the matching banner, bookshelf, screen or
 * sign-in view. The new view is never stored or returned, so anything it does happens inside its
 * own constructor, using the context and listener it was given. bindExpress instead hands the
 * ExpressAd, uncast, to PlainNativeAd.
 */
package evveza.ad.noah.provider;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ads.view.factory.AdDispatcher;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import app.ad.nativead.NativeAdListener2;
import ad.huichuan.nativeapi.NativeAdApi;
import app.ad.partner.huichuan.banner.DualBannerAd;
import app.ad.partner.huichuan.banner.NormalBannerAd;
import ad.nativead.bookshelf.BookShelfCoverAd;
import ad.nativead.bookshelf.BookShelfListAd;
import app.ad.partner.huichuan.screen.AcrossScreenAd;
import app.ad.partner.huichuan.screen.DualVerticalScreenAd;
import app.ad.partner.huichuan.screen.HighLightScreenAd;
import app.ad.partner.huichuan.screen.MixtureScreenAd;
import ad.nativead.signin.MixVideoSignInAd;
import ad.nativead.plain.PlainNativeAd;

public class NoahAdFactory extends AdDispatcher {

    @Override
    public void bindLayout200(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // The cast throws ClassCastException if the dispatcher passes a NativeAd2 that is not a
        // NativeAdApi, and the same holds for every cast in this class.
        new BookShelfCoverAd(context, (NativeAdApi) ad, listener);
    }

    @Override
    public void bindLayout700(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new MixVideoSignInAd(context, (NativeAdApi) ad, listener);
    }

    @Override
    public void bindLayout202(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new BookShelfListAd(context, (NativeAdApi) ad, listener);
    }

    @Override
    public void bindLayout230(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // Layouts 230 and 302 are split between the single banner template here and the dual
        // banner template below.
        new NormalBannerAd(context, (NativeAdApi) ad, listener);
    }

    @Override
    public void bindLayout302(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new DualBannerAd(context, (NativeAdApi) ad, listener);
    }

    @Override
    public void bindLayout900(Context context, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout402(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new AcrossScreenAd(context, (NativeAdApi) ad, listener);
    }

    @Override
    public void bindNormal(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // Despite its name, this hook builds the highlight screen template.
        new HighLightScreenAd(context, (NativeAdApi) ad, listener);
    }

    @Override
    public void bindLayout404(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new MixtureScreenAd(context, (NativeAdApi) ad, listener);
    }

    @Override
    public void bindFeed(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // In the same way, the feed hook builds the dual vertical screen template.
        new DualVerticalScreenAd(context, (NativeAdApi) ad, listener);
    }

    @Override
    public void bindMaterial(Context context, AdMaterial ad, NativeAdLoadListener listener) {

    }

    @Override
    public void bindExpress(Context context, ExpressAd ad, ExpressAdListener listener) {
        // Express ads need no cast, because PlainNativeAd takes the ExpressAd and
        // ExpressAdListener as they arrive.
        new PlainNativeAd(context, ad, listener);
    }

    @Override
    public void bindLayout407(Context context, AdInfoData ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindStyle64(Context context, AdInfoData ad, NativeAdListener2 listener) {
    }
}
