package app.reader.core.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resource look-ups that tolerate a missing context.
 */
public class ResHelper {

    public static Drawable getDrawable(Context context, int resId) {
        if (context == null) {
            return null;
        }
        return ContextCompat.getDrawable(context, resId);
    }

    /** The app's string, from the application context. */
    public static String getString(int resId) {
        return com.evveza.adreader.activity.EvveZaApplication.getContext().getString(resId);
    }

    /** The app's drawable, from the application context. */
    public static Drawable getDrawable(int resId) {
        return getDrawable(com.evveza.adreader.activity.EvveZaApplication.getContext(), resId);
    }

    /** The app's colour, from the application context. */
    public static int getColor(int resId) {
        return ContextCompat.getColor(com.evveza.adreader.activity.EvveZaApplication.getContext(), resId);
    }
}
