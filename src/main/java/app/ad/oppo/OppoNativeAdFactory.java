/*
 * Chooses a render for an OPPO ad by layout. The framework calls the bindX method for the layout
 * it needs, and that method builds the matching render view from the context, ad and listener. No
 * reference to the render is kept here.
 */
package app.ad.oppo;

import android.content.Context;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import ads.view.factory.AdDispatcher;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.view.express.ExpressAdListener;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import app.ad.oppo.nativead.NativeComplianceBinder;
import app.ad.oppo.bookshelf.OppoBookShelfCoverRender;
import app.ad.oppo.bookshelf.OppoBookShelfListRender;
import app.ad.oppo.signin.OppoSignInRender;
import app.ad.oppo.plain.OppoPlainRender;
import app.ad.oppo.render.OppoDualAcrossRender;
import app.ad.oppo.render.OppoMixtureAcrossRender;
import app.ad.oppo.render.OppoHighLightRender;
import app.ad.oppo.render.OppoDualVerticalRender;
import app.ad.nativefeed.OppoNativeVideoView;
import app.ad.nativefeed.OppoNativeBannerView;

public class OppoNativeAdFactory extends AdDispatcher {

    @Override
    public void bindLayout900(Context context, NativeAd2 ad, NativeAdListener2 adListener) {

    }

    @Override
    public void bindLayout200(Context context, NativeAd2 ad, NativeAdListener2 adListener) {
        // Layouts 200 and 202 both use bookshelf renders: 200 gets the cover render and 202 the
        // list render. Layout 700 uses the sign-in render.
        new OppoBookShelfCoverRender(context, ad, adListener);
    }

    @Override
    public void bindLayout700(Context context, NativeAd2 ad, NativeAdListener2 adListener) {
        new OppoSignInRender(context, ad, adListener);
    }

    @Override
    public void bindLayout202(Context context, NativeAd2 ad, NativeAdListener2 adListener) {
        new OppoBookShelfListRender(context, ad, adListener);
    }

    @Override
    public void bindLayout230(Context context, NativeAd2 ad, NativeAdListener2 adListener) {
        // The ad must implement NativeComplianceBinder, as OppoNativeAd does; any other NativeAd2
        // throws ClassCastException here.
        new OppoNativeVideoView(context, (NativeComplianceBinder) ad, adListener);
    }

    @Override
    public void bindLayout302(Context context, NativeAd2 ad, NativeAdListener2 adListener) {
        new OppoNativeBannerView(context, ad, adListener);
    }

    @Override
    public void bindLayout402(Context context, NativeAd2 ad, NativeAdListener2 adListener) {
        new OppoDualAcrossRender(context, ad, adListener);
    }

    @Override
    public void bindExpress(Context context, ExpressAd ad, ExpressAdListener adListener) {
        // Unlike the others, express ads arrive as ExpressAd with an ExpressAdListener, and they
        // get the plain render.
        new OppoPlainRender(context, ad, adListener);
    }

    @Override
    public void bindNormal(Context context, NativeAd2 ad, NativeAdListener2 adListener) {
        // This uses the same cast as bindLayout230, because the highlight render takes a
        // NativeComplianceBinder; an ad that is not one fails with ClassCastException.
        new OppoHighLightRender(context, (NativeComplianceBinder) ad, adListener);
    }

    @Override
    public void bindLayout404(Context context, NativeAd2 ad, NativeAdListener2 adListener) {
        // Layouts 402 and 404 use the across-style renders, dual and mixture.
        new OppoMixtureAcrossRender(context, ad, adListener);
    }

    @Override
    public void bindMaterial(Context context, AdMaterial ad, NativeAdLoadListener adListener) {

    }

    @Override
    public void bindLayout407(Context context, AdInfoData ad, NativeAdListener2 adListener) {

    }

    @Override
    public void bindStyle64(Context context, AdInfoData ad, NativeAdListener2 adListener) {

    }

    @Override
    public void bindFeed(Context context, NativeAd2 ad, NativeAdListener2 adListener) {
        // Feed ads get the dual vertical render.
        new OppoDualVerticalRender(context, ad, adListener);
    }


}
