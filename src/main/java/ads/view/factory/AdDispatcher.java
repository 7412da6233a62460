/*
 * Routes native ad data to render views by an integer layout code. The static dispatch builds a
 * multi-ad view from a list of ads for a few layouts and ignores all other codes. bindAd reads the
 * ad's layout, casts the ad and the listener to the types that layout expects, and calls a single
 * bind method. Layouts 405, 406 and 419 also branch on render type or ad style. Subclasses must
 * supply the abstract binders and may override the empty or default ones.
 */
package ads.view.factory;

import android.content.Context;

import java.util.List;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ads.view.core.Marker;
import app.ad.sdk.core.view.express.ExpressAdListener;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import ads.core.engine.base.view.group.AdRenderListener;
import app.ad.nativead.NativeAdListener2;
import app.ads.sdk.template.layout.view.live.Layout418AdView;
import app.ads.sdk.template.layout.view.live.Layout420AdView;
import app.ads.sdk.template.layout.view.live.Layout421AdView;
import app.ads.sdk.template.layout.view.live.Layout422AdView;
import app.ads.sdk.template.layout.view.material.MaterialAdView;
import app.ads.sdk.template.layout.view.single.Layout201AdView;
import app.ad.render.banner.DualBannerAdView;
import app.ad.render.spell.AcrossDualAdView;
import app.ad.render.spell.VerticalDualAdView;
import app.ad.render.spell.MixtureThreeLeftAdView;
import app.ad.render.spell.FourSpellAdView;
import app.ad.render.spell.SixSpellAdView;
import app.ad.render.spell.MixtureThreeRightAdView;

public abstract class AdDispatcher {
    /**
     * The view built here is not kept, so any registration or rendering has to come from its
     * constructor; an unlisted layout such as 201 creates nothing.
     */
    public static void dispatch(Context context, int layout, List<NativeAd2> ads,
                                AdRenderListener listener) {
        switch (layout) {
            case 302:
                new DualBannerAdView(context, ads, listener);
                break;
            case 419:
                new MixtureThreeRightAdView(context, ads, listener);
                break;
            case 416:
                new FourSpellAdView(context, ads, listener);
                break;
            case 417:
                new SixSpellAdView(context, ads, listener);
                break;
            case 404:
                new AcrossDualAdView(context, ads, listener);
                break;
            case 405:
                new VerticalDualAdView(context, ads, listener);
                break;
            case 406:
                new MixtureThreeLeftAdView(context, ads, listener);
                break;
            // Unknown layouts fall through with no view built and no call to the listener.
            default:
                break;
        }
    }

    /**
     * The generic types let the caller pass any ad and listener, but each layout casts them; a
     * mismatched pair, such as a non-ExpressAd for layout 100, throws ClassCastException.
     */
    public <Ad extends NativeAdResponse, T extends Marker> void bindAd(Context context,
                                                                       Ad nativeAd,
                                                                       T listener) {
        switch (nativeAd.getLayout()) {
            // Grouped case labels share one binder: 100, 101 and 408 all go to bindExpress.
            case 100:
            case 101:
            case 408: {
                bindExpress(context, (ExpressAd) nativeAd, (ExpressAdListener) listener);
                break;
            }
            case 230:
            case 232: {
                bindLayout230(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            // Material layouts (305, 201, 420, 421) take AdMaterial with NativeAdLoadListener
            // instead of NativeAd2 with NativeAdListener2.
            case 305: {
                bindLayout305(context, (AdMaterial) nativeAd, (NativeAdLoadListener) listener);
                break;
            }
            case 402:
            case 425: {
                bindLayout402(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 700: {
                bindLayout700(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 301: {
                bindLayout301(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 302: {
                bindLayout302(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 900: {
                bindLayout900(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 901: {
                bindLayout901(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 200: {
                bindLayout200(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 201: {
                // Built directly rather than through an overridable method, so a subclass cannot
                // change the view used for layout 201.
                new Layout201AdView(context, (AdMaterial) nativeAd, (NativeAdLoadListener) listener);
                break;
            }
            case 202: {
                bindLayout202(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 404: {
                bindLayout404(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 405: {
                // Ad style 64 casts the ad to AdInfoData for bindStyle64; any other style goes to
                // bindNormal.
                if (nativeAd.getAdInfo().getAdStyle() == 64)
                    bindStyle64(context, (AdInfoData) nativeAd, (NativeAdListener2) listener);
                else
                    bindNormal(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 406: {
                // Render type 0 takes the style-based path; any other value goes to bindFeed.
                if (nativeAd.getRenderType() == 0) {
                    if (nativeAd.getAdInfo().getAdStyle() == 64)
                        bindStyle64(context, (AdInfoData) nativeAd, (NativeAdListener2) listener);
                    else
                        bindNormal(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                } else {
                    bindFeed(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                }
                break;
            }
            case 407: {
                bindLayout407(context, (AdInfoData) nativeAd, (NativeAdListener2) listener);
                break;
            }
            // 416 and 417 go to bindFeed whatever their render type.
            case 416:
            case 417: {
                bindFeed(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 418: {
                bindLayout418(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 419: {
                // The reverse of 406: here render type 1 takes the style-based path, so layout 419
                // with render type 0 goes to bindFeed, while 406 with render type 0 would not.
                if (nativeAd.getRenderType() == 1) {
                    if (nativeAd.getAdInfo().getAdStyle() == 64)
                        bindStyle64(context, (AdInfoData) nativeAd, (NativeAdListener2) listener);
                    else
                        bindNormal(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                } else {
                    bindFeed(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                }
                break;
            }
            case 420: {
                bindLayout420(context, (AdMaterial) nativeAd, (NativeAdLoadListener) listener);
                break;
            }
            case 421: {
                bindLayout421(context, (AdMaterial) nativeAd, (NativeAdLoadListener) listener);
                break;
            }
            case 422: {
                bindLayout422(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 423: {
                bindLayout423(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 424: {
                bindLayout424(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 5001: {
                bindLayout5001(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 5002: {
                bindLayout5002(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 5003: {
                bindLayout5003(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 5004: {
                bindLayout5004(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            case 5005: {
                bindLayout5005(context, (NativeAd2) nativeAd, (NativeAdListener2) listener);
                break;
            }
            // Unknown layouts bind nothing and raise no error.
            default:
                break;
        }
    }

    /**
     * Feed binder shared by layouts 416 and 417, and by 406 and 419 when their render type sends
     * them here.
     */
    public abstract void bindFeed(Context context, NativeAd2 ad, NativeAdListener2 listener);

    public abstract void bindLayout700(Context context, NativeAd2 ad, NativeAdListener2 listener);

    /**
     * Empty by default, so layout 301 does nothing unless a subclass overrides this.
     */
    public void bindLayout301(Context context, NativeAd2 ad, NativeAdListener2 listener) {
    }

    public abstract void bindLayout900(Context context, NativeAd2 ad, NativeAdListener2 listener);

    public void bindLayout901(Context context, NativeAd2 ad, NativeAdListener2 listener) {
    }

    public abstract void bindLayout302(Context context, NativeAd2 ad, NativeAdListener2 listener);

    public abstract void bindLayout200(Context context, NativeAd2 ad, NativeAdListener2 listener);

    public abstract void bindLayout202(Context context, NativeAd2 ad, NativeAdListener2 listener);

    public abstract void bindLayout230(Context context, NativeAd2 ad, NativeAdListener2 listener);

    /**
     * Layouts 423, 424, 901 and 5001 to 5005 likewise do nothing by default.
     */
    public void bindLayout424(Context context, NativeAd2 ad, NativeAdListener2 listener) {
    }

    public void bindLayout423(Context context, NativeAd2 ad, NativeAdListener2 listener) {
    }

    /**
     * Default binders like this one build the shared template view and drop the reference;
     * override one to put a different view in its place.
     */
    public void bindLayout422(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new Layout422AdView(context, ad, listener);
    }

    public void bindLayout418(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new Layout418AdView<>(context, ad, listener);
    }

    public abstract void bindMaterial(Context context, AdMaterial ad, NativeAdLoadListener listener);

    public void bindLayout420(Context context, AdMaterial ad, NativeAdLoadListener listener) {
        new Layout420AdView(context, ad, listener);
    }

    public void bindLayout421(Context context, AdMaterial ad, NativeAdLoadListener listener) {
        new Layout421AdView(context, ad, listener);
    }

    public void bindLayout5001(Context context, NativeAd2 ad, NativeAdListener2 listener) {
    }

    public void bindLayout5002(Context context, NativeAd2 ad, NativeAdListener2 listener) {
    }

    public void bindLayout5003(Context context, NativeAd2 ad, NativeAdListener2 listener) {
    }

    public void bindLayout5004(Context context, NativeAd2 ad, NativeAdListener2 listener) {
    }

    public void bindLayout5005(Context context, NativeAd2 ad, NativeAdListener2 listener) {
    }

    /**
     * Default for layout 305: builds the material view with the load listener.
     */
    public void bindLayout305(Context context, AdMaterial ad, NativeAdLoadListener listener) {
        new MaterialAdView(context, ad, listener);
    }

    /**
     * Abstract binders must be supplied by each subclass; bindAd calls each one only for its own
     * layout codes.
     */
    public abstract void bindLayout404(Context context, NativeAd2 ad, NativeAdListener2 listenermg);

    public abstract void bindLayout402(Context context, NativeAd2 nativeAd2, NativeAdListener2 listener);

    /**
     * Receives the ad already cast to AdInfoData by bindAd for layout 407.
     */
    public abstract void bindLayout407(Context context, AdInfoData ad, NativeAdListener2 listener);

    /**
     * bindNormal and bindStyle64 split the style-based path of layouts 405, 406 and 419 on ad
     * style 64.
     */
    public abstract void bindNormal(Context context, NativeAd2 ad, NativeAdListener2 listener);

    /**
     * The only binder given ExpressAd and ExpressAdListener, for layouts 100, 101 and 408.
     */
    public abstract void bindExpress(Context context, ExpressAd ad, ExpressAdListener listener);

    public abstract void bindStyle64(Context context, AdInfoData ad, NativeAdListener2 listener);
}
