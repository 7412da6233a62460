/*
 * Static flag that reports touch hooking as active when the stored value equals 1 or
 * AppContext.isAdDisabled() returns true.
 */
package app.hook.touch;

import app.ad.core.AppContext;

public class TouchHookState {

    private static int hookTouch;

    public static boolean isTouchHooked() {
        return  hookTouch == 1 || AppContext.isAdDisabled();
    }

    public static void setTouchHooked(int hooked) {
        hookTouch = hooked;
    }
}
