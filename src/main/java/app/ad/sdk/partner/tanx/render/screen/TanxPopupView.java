package app.ad.sdk.partner.tanx.render.screen;

import android.content.Context;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.partner.tanx.render.TanxRenderView;
import app.ad.tanx.feed.TanxNativeAdView;

/**
 * Tanx popup (normal layout) in the app's Tanx layout.
 */
public class TanxPopupView extends TanxRenderView {

    public TanxPopupView(Context context, TanxNativeAdView ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }
}
