// Stand-in for the Noah / Huichuan ad SDK (com.noah.api): the media area of a native ad: shows the ad's title (the stand-in's ads carry no image or
// video).
package com.noah.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
        removeAllViews();
        if (ad == null) return;
        TextView text = new TextView(getContext());
        text.setText(ad.getAdAssets().getTitle());
        addView(text);
    }
}
