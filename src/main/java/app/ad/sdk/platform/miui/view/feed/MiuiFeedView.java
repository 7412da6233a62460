package app.ad.sdk.platform.miui.view.feed;

import android.content.Context;

import ad.miui.MiuiNativeAdBinding;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.platform.miui.view.MiuiAdView;

/**
 * Mimo feed ad (layout 700) in the app's native layout.
 */
public class MiuiFeedView extends MiuiAdView {

    public MiuiFeedView(Context context, MiuiNativeAdBinding ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }
}
