// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): the container a native ad is rendered in.
package com.fl.saas.api.mixNative;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}
