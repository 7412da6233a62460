package app.ad.sdk.platform.miui.view.feed;

import android.content.Context;

import ad.miui.MiuiNativeAdBinding;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.platform.miui.view.MiuiAdView;

/**
 * Mimo page banner (layout 202) in the app's native layout.
 */
public class MiuiBannerView extends MiuiAdView {

    public MiuiBannerView(Context context, MiuiNativeAdBinding ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }
}
