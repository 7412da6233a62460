package app.ad.sdk.platform.miui.view.display;

import android.content.Context;

import ad.miui.MiuiNativeAdBinding;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.platform.miui.view.MiuiAdView;

/**
 * Mimo splash ad (layout 302) in the app's native layout.
 */
public class MiuiSplashView extends MiuiAdView {

    public MiuiSplashView(Context context, MiuiNativeAdBinding ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }
}
