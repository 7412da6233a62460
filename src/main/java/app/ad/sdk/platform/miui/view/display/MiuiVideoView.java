package app.ad.sdk.platform.miui.view.display;

import android.content.Context;

import ad.miui.MiuiNativeAdBinding;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.platform.miui.view.MiuiAdView;

/**
 * Mimo video feed ad in the app's native layout; the SDK plays the video in its video area.
 */
public class MiuiVideoView extends MiuiAdView {

    public MiuiVideoView(Context context, MiuiNativeAdBinding ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }
}
