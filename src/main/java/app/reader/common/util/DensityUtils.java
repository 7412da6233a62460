/*
 * Turns dp into whole pixels with the system display density; all three methods share one rounding
 * formula.
 */
package app.reader.common.util;

import android.content.res.Resources;

/**
 * dp to pixel conversion at the screen's density.
 */
public class DensityUtils {

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, so
        // 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}
