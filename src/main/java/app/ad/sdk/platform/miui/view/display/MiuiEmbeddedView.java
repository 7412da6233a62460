package app.ad.sdk.platform.miui.view.display;

import android.content.Context;

import ad.miui.MiuiNativeAdBinding;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.platform.miui.view.MiuiAdView;

/**
 * Mimo between-page ad (layout 404) in the app's native layout.
 */
public class MiuiEmbeddedView extends MiuiAdView {

    public MiuiEmbeddedView(Context context, MiuiNativeAdBinding ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }
}
