package app.ad.sdk.platform.miui.view.display;

import android.content.Context;

import ad.miui.MiuiNativeAdBinding;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.platform.miui.view.MiuiAdView;

/**
 * Mimo interstitial ad (normal layout) in the app's native layout.
 */
public class MiuiInterstitialView extends MiuiAdView {

    public MiuiInterstitialView(Context context, MiuiNativeAdBinding ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }
}
