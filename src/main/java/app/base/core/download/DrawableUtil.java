package app.base.core.download;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawable look-ups that never answer null, so callers can set bounds on the result at once.
 */
public class DrawableUtil {

    private DrawableUtil() {
    }

    /** The drawable of the resource, or an empty transparent one when it cannot be loaded. */
    public static Drawable getDrawable(Context context, int resId) {
        Drawable drawable = null;
        try {
            drawable = ContextCompat.getDrawable(context, resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable != null ? drawable : new ColorDrawable(0);
    }
}
