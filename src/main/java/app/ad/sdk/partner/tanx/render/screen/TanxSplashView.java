/*
 * A Tanx splash view that takes its layout, binding and click handling unchanged from
 * TanxRenderView.
 */
package app.ad.sdk.partner.tanx.render.screen;

import android.content.Context;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.partner.tanx.render.TanxRenderView;
import app.ad.tanx.feed.TanxNativeAdView;

/**
 * Tanx splash (layout 302) in the app's Tanx layout.
 */
public class TanxSplashView extends TanxRenderView {

    public TanxSplashView(Context context, TanxNativeAdView ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }
}
