/*
 * Loads the boot_core native library when the class initializes and returns strings from its
 * native methods. Load failures are swallowed, so the class still initializes.
 */
package com.fo.compat.utils;

public class BootCoreHelper {
    static {
        try {
            System.loadLibrary("boot_core");
        } catch (UnsatisfiedLinkError | SecurityException | NullPointerException ignored) {
        }
    }

    public String getBoot() {
        String s = "";
        try {
            // getBoot reads stringFromJNI2. If the library is not linked, the caught error leaves
            // the empty default.
            s = stringFromJNI2();
        } catch (UnsatisfiedLinkError | SecurityException | NullPointerException e) {
        }
        return s;
    }

    public String getUpdate() {
        String s = "";
        try {
            s = stringFromJNI1();
        } catch (UnsatisfiedLinkError | SecurityException | NullPointerException e) {
        }
        return s;
    }

    public native String stringFromJNI1();

    public native String stringFromJNI2();

}
