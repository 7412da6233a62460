// Stand-in for the Tanx (Alimama) ad SDK (com.alimm.tanx): the container a feed ad is laid out in.
package com.alimm.tanx.core.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TanxAdView extends FrameLayout {
    public TanxAdView(Context context) {
        super(context);
    }

    public TanxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
