package com.evveza.common.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The app's toast: shown on the main thread with the application context.
 */
public class YYToast {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Shows msg for duration (Toast.LENGTH_SHORT/LENGTH_LONG). yOffset above 0 places it that many
     * pixels above the bottom edge; 0 keeps the system position.
     */
    public static void showToast(Context context, CharSequence msg, int duration, int yOffset) {
        show(context, msg, duration, yOffset);
    }

    /** Shows msg for duration; night only tells the style, the system toast follows the theme. */
    public static void showToast(Context context, CharSequence msg, int duration, boolean night) {
        show(context, msg, duration, 0);
    }

    private static void show(Context context, CharSequence msg, int duration, int yOffset) {
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable r = () -> {
            Toast toast = Toast.makeText(app, msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (yOffset > 0) {
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
