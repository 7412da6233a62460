/*
 * A Tanx feed banner that takes its layout, binding and click handling unchanged from
 * TanxRenderView.
 */
package app.ad.sdk.partner.tanx.render.card;

import android.content.Context;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.partner.tanx.render.TanxRenderView;
import app.ad.tanx.feed.TanxNativeAdView;

/**
 * Tanx feed banner in the app's Tanx layout.
 */
public class TanxBannerView extends TanxRenderView {

    public TanxBannerView(Context context, TanxNativeAdView ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }
}
