// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): the views of a native ad's layout that take clicks.
package com.fl.saas.api.mixNative;

import android.app.Activity;
import android.view.View;

public class NativePrepareInfo {
    Activity activity;
    View ctaView;
    View clickView;
    View imageView;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCtaView(View view) {
        ctaView = view;
    }

    public void setClickView(View view) {
        clickView = view;
    }

    public void setImageView(View view) {
        imageView = view;
    }
}
