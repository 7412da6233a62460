/*
 * Maps each layout kind requested by the AdDispatcher base to a GDT-specific view class. Each bind
 * method with a body constructs one view from the context, ad data and listener and returns
 * nothing. bindExpress is the only one that takes an ExpressAd with an ExpressAdListener; the
 * others take a NativeAd2 with a NativeAdListener2. Going by the code, bindFeed builds a
 * GdtCarouselAd, while bindExpress builds GdtFeedAd.
 */
package app.ad.gdt;

import android.content.Context;

import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ads.view.factory.AdDispatcher;
import app.ad.nativead.NativeAdListener2;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import app.ad.gdt.feed.GdtFeedAd;
import app.ad.core.platform.gdt.render.screen.GdtCarouselAd;
import app.ad.core.platform.gdt.render.screen.GdtDrawAd;
import app.ad.core.platform.gdt.render.screen.GdtFullScreenAd;
import app.ad.core.platform.gdt.render.screen.GdtInteractiveAd;
import app.ad.gdt.shelf.GdtShelfCoverAd;
import app.ad.gdt.shelf.GdtShelfListAd;
import app.ad.gdt.signin.GdtSignInAd;
import app.ad.core.platform.gdt.render.template.GdtTemplateAd;
import app.ad.core.platform.gdt.render.template.GdtTemplateImageAd;
import app.ad.core.platform.gdt.render.template.GdtTemplateVideoAd;

/**
 * GdtController.createAdapter returns a new instance of this class.
 */
public class GdtAdCreator extends AdDispatcher {


    @Override
    public void bindLayout900(Context context, NativeAd2 nativeData, NativeAdListener2 tkAdListener) {

    }

    @Override
    public void bindLayout202(Context context, NativeAd2 nativeData, NativeAdListener2 tkAdListener) {

        // The new view is not stored, and nothing else is called on it, so whatever binding it
        // does must happen inside its constructor.
        new GdtShelfListAd(context, nativeData, tkAdListener);
    }

    @Override
    public void bindLayout200(Context context, NativeAd2 nativeData, NativeAdListener2 tkAdListener) {
        new GdtShelfCoverAd(context, nativeData, tkAdListener);
    }

    @Override
    public void bindLayout700(Context context, NativeAd2 nativeData, NativeAdListener2 tkAdListener) {
        // Layout 700 gets the sign-in view, and layouts 200 and 202 get the two shelf views.
        new GdtSignInAd(context, nativeData, tkAdListener);
    }

    @Override
    public void bindMaterial(Context context, AdMaterial adMaterial, NativeAdLoadListener listener) {

    }

    @Override
    public void bindLayout230(Context context, NativeAd2 nativeData, NativeAdListener2 tkAdListener) {

        // Layouts 230, 302 and 402 each use a template view: plain, image and video respectively.
        new GdtTemplateAd(context, nativeData, tkAdListener);
    }

    @Override
    public void bindLayout302(Context context, NativeAd2 nativeData, NativeAdListener2 tkAdListener) {

        new GdtTemplateImageAd(context, nativeData, tkAdListener);
    }

    @Override
    public void bindLayout402(Context context, NativeAd2 nativeData, NativeAdListener2 tkAdListener) {

        new GdtTemplateVideoAd(context, nativeData, tkAdListener);
    }

    @Override
    public void bindNormal(Context context, NativeAd2 nativeData, NativeAdListener2 tkAdListener) {

        // bindNormal has no layout number and builds a GdtFullScreenAd.
        new GdtFullScreenAd(context, nativeData, tkAdListener);
    }

    @Override
    public void bindLayout404(Context context, NativeAd2 nativeData, NativeAdListener2 tkAdListener) {

        // Layouts 404 and 301 go to the interactive and draw screen views.
        new GdtInteractiveAd(context, nativeData, tkAdListener);
    }

    @Override
    public void bindFeed(Context context, NativeAd2 nativeData, NativeAdListener2 tkAdListener) {

        new GdtCarouselAd(context, nativeData, tkAdListener);
    }

    @Override
    public void bindLayout301(Context context, NativeAd2 nativeData, NativeAdListener2 tkAdListener) {

        new GdtDrawAd(context, nativeData, tkAdListener);
    }

    @Override
    public void bindExpress(Context context, ExpressAd nativeAd2, ExpressAdListener adListener) {

        // The ExpressAd and its listener are handed to GdtFeedAd as they are.
        new GdtFeedAd(context, nativeAd2, adListener);
    }

    @Override
    public void bindLayout407(Context context, AdInfoData adInfo, NativeAdListener2 adListener) {

    }

    @Override
    public void bindStyle64(Context context, AdInfoData adData, NativeAdListener2 tkAdListener) {

    }


}
