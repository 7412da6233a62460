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
}
