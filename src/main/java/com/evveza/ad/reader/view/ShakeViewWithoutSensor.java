package com.evveza.ad.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

/**
 * The "shake your phone" hint of shake ads, drawn without the motion sensor: while it is on
 * screen its content rocks back and forth.
 */
public class ShakeViewWithoutSensor extends FrameLayout {

    public ShakeViewWithoutSensor(Context context) {
        super(context);
    }

    public ShakeViewWithoutSensor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RotateAnimation rock = new RotateAnimation(-15f, 15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rock.setDuration(300);
        rock.setRepeatMode(Animation.REVERSE);
        rock.setRepeatCount(Animation.INFINITE);
        startAnimation(rock);
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
