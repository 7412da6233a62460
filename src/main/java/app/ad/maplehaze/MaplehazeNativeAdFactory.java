/*
 * Maps each AdDispatcher layout hook to one Maplehaze view class. Every non-empty bind method
 * constructs a template or banner view from the context, ad holder and listener and keeps no
 * reference to it, so all further work depends on that view's constructor and the listener.
 * bindMaterial, bindLayout407, bindStyle64 and bindLayout900 have empty bodies. For those layouts
 * no view is produced and nothing in this class calls their listeners. Express ads go to
 * PlainTemplate, and each NativeAd2 hook picks one feed, bookshelf, banner or sign-in class.
 */
package app.ad.maplehaze;

import android.content.Context;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.core.base.response.express.ExpressAd;
import ads.view.factory.AdDispatcher;
import app.ad.nativead.NativeAdListener2;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import app.ad.sdk.core.view.express.ExpressAdListener;
import app.ad.maplehaze.banner.DualBannerView;
import app.ad.maplehaze.banner.NormalBannerView;
import app.ad.template.bookshelf2.BookShelfCoverTemplate;
import app.ad.template.bookshelf2.BookShelfListTemplate;
import app.ad.template.feed.DualAcrossTemplate;
import app.ad.template.feed.DualVerticalTemplate;
import app.ad.template.feed.HighLightTemplate;
import app.ad.template.feed.MixtureAcrossTemplate;
import app.ad.template.signin2.SignInTemplate;
import app.ad.template.plain.PlainTemplate;

public class MaplehazeNativeAdFactory extends AdDispatcher {

    /**
     * Left empty: a material request routed here creates nothing and leaves the listener
     * untouched.
     */
    @Override
    public void bindMaterial(Context context,
                             AdMaterial holder,
                             NativeAdLoadListener listener) {
    }

    @Override
    public void bindExpress(Context context,
                          ExpressAd adHolder,
                          ExpressAdListener listener) {
        // The new object is dropped at once, so only the side effects of its constructor matter;
        // every other bind method here follows the same pattern.
        new PlainTemplate(context, adHolder, listener);
    }

    @Override
    public void bindLayout404(Context context,
                                  NativeAd2 holder,
                                  NativeAdListener2 listener) {
        new MixtureAcrossTemplate(context, holder, listener);
    }

    @Override
    public void bindFeed(Context context,
                                 NativeAd2 holder,
                                 NativeAdListener2 listener) {
        new DualVerticalTemplate(context, holder, listener);
    }

    @Override
    public void bindLayout402(Context context,
                               NativeAd2 holder,
                               NativeAdListener2 listener) {
        new DualAcrossTemplate(context, holder, listener);
    }

    @Override
    public void bindNormal(Context context,
                              NativeAd2 holder,
                              NativeAdListener2 listener) {
        new HighLightTemplate(context, holder, listener);
    }

    /**
     * Layouts 230 and 302 use the views from the maplehaze.banner package rather than the shared
     * app.ad.template classes.
     */
    @Override
    public void bindLayout230(Context context,
                                 NativeAd2 holder,
                                 NativeAdListener2 listener) {
        new NormalBannerView(context, holder, listener);
    }

    @Override
    public void bindLayout302(Context context,
                               NativeAd2 holder,
                               NativeAdListener2 listener) {
        new DualBannerView(context, holder, listener);
    }

    /**
     * The two bookshelf hooks share the bookshelf2 template package: 200 gets the cover form and
     * 202 the list form.
     */
    @Override
    public void bindLayout200(Context context,
                                   NativeAd2 holder,
                                   NativeAdListener2 listener) {
        new BookShelfCoverTemplate(context, holder, listener);
    }

    @Override
    public void bindLayout202(Context context,
                                  NativeAd2 holder,
                                  NativeAdListener2 listener) {
        new BookShelfListTemplate(context, holder, listener);
    }

    @Override
    public void bindLayout700(Context context,
                           NativeAd2 holder,
                           NativeAdListener2 listener) {
        new SignInTemplate(context, holder, listener);
    }

    /**
     * This hook and bindStyle64 take AdInfoData rather than NativeAd2. Both are empty, so these
     * layouts yield no view from this factory.
     */
    @Override
    public void bindLayout407(Context context,
                         AdInfoData holder,
                         NativeAdListener2 listener) {

    }

    @Override
    public void bindStyle64(Context context,
                            AdInfoData holder,
                            NativeAdListener2 listener) {

    }

    /**
     * Empty as well: layout 900 gets no view here.
     */
    @Override
    public void bindLayout900(Context context,
                         NativeAd2 holder,
                         NativeAdListener2 listener) {

    }
}
