// Stand-in for the PTG ad SDK (com.torvalia.adsdk.lib): privacy answers the app gives the SDK.
package com.torvalia.adsdk.lib.interf;

public abstract class PtgCustomController {
    public abstract String getMediaDeviceOaId();

    public abstract boolean isAllowSDKObtainStoragePermission();

    public abstract boolean isAllowSDKObtainLocation();

    public abstract boolean isAllowSDKInstallList();

    public abstract boolean isAllowSDKObtainPhoneInfo();

    public abstract boolean isAllowSDKObtainAndroidId();

    public abstract boolean isAllowSDKObtainOaId();

    public abstract boolean isAllowSDKObtainWriteExternal();

    public abstract boolean isAllowSDKObtainMacAddress();
}
