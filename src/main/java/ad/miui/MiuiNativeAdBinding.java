/*
 * A native ad that also hands out the Mimo SDK view binder builder.
 */
package ad.miui;

import com.miui.zeus.mimo.sdk.ad.nativead.NativeAdViewBinder;

import app.ad.sdk.core.model.nativead.NativeAd2;

public interface MiuiNativeAdBinding extends NativeAd2 {

    NativeAdViewBinder.Builder getViewBinderBuilder();
}
