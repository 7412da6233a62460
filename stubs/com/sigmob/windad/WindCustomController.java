// Stand-in for the Sigmob ad SDK (com.sigmob.windad): privacy answers the app gives the SDK.
package com.sigmob.windad;

import android.content.pm.PackageInfo;
import android.location.Location;

import java.util.List;

public abstract class WindCustomController {
    public abstract boolean isCanUseLocation();

    public abstract Location getLocation();

    public abstract boolean isCanUseAppList();

    public abstract List<PackageInfo> getInstallPackageInfoList();

    public abstract boolean isCanUsePhoneState();

    public abstract String getDevImei();

    public abstract boolean isCanUseAndroidId();

    public abstract String getAndroidId();

    public abstract String getDevOaid();
}
