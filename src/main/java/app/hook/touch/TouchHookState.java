package app.hook.touch;

import app.bootstrap.ReadAdBootstrap;

public class TouchHookState {

    private static int hookTouch;

    /**
     * Only a value of exactly 1 counts as hooked; any other value counts as hooked only while ads
     * are disabled.
     */
    public static boolean isTouchHooked() {
        return  hookTouch == 1 || ReadAdBootstrap.isAdDisabled();
    }

    public static void setTouchHooked(int hooked) {
        hookTouch = hooked;
    }
}
