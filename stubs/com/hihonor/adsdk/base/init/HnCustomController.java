// Stand-in for the Honor ad SDK (com.hihonor.adsdk): privacy answers the app gives the SDK.
package com.hihonor.adsdk.base.init;

import android.location.Location;

public abstract class HnCustomController {
    public abstract boolean alist();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWifiState();

    public abstract String getDevImei();

    public abstract boolean isCanUseLocation();

    public abstract Location getLocation();

    public abstract boolean isCanUseWriteExternal();

    public abstract String getDevOaid();

    public abstract boolean isCanUseAndroidId();

    public abstract boolean isCanUseWriteLogToDisk();

    public abstract boolean isCanGetAllPackages();

    public abstract boolean isRecordTrackReq();
}
