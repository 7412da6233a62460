// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): the SDK's log switch; only the switch is kept.
package com.vivo.mobilead.util;

public class VOpenLog {
    private static boolean enabled;

    public static void setEnableLog(boolean enable) {
        enabled = enable;
    }
}
