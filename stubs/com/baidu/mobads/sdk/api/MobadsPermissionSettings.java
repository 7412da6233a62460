// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api): the device-data permissions the app grants the SDK.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    private static boolean readDeviceID;
    private static boolean appList;

    public static void setPermissionReadDeviceID(boolean allow) {
        readDeviceID = allow;
    }

    public static void setPermissionAppList(boolean allow) {
        appList = allow;
    }
}
