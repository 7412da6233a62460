package com.evveza.ad.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The "shake" hint of a screen ad, for ads whose shake is not driven by the motion sensor: the
 * ad's views decide when it is visible, and it is one of the ad's click views.
 */
public class ShakeViewWithoutSensor extends FrameLayout {

    public ShakeViewWithoutSensor(Context context) {
        super(context);
    }

    public ShakeViewWithoutSensor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
