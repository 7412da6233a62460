/*
 * Extends NativeAd2 with one setter that accepts the View used for its image.
 */
package ad.ydsdk.adapter;

import android.view.View;

import app.ad.sdk.core.model.nativead.NativeAd2;

public interface ImageNativeAd extends NativeAd2 {
    void setImageView(View view);
}
