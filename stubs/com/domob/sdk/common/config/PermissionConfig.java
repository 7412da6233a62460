// Stand-in for the Domob ad SDK (com.domob.sdk): privacy answers the app gives the SDK.
package com.domob.sdk.common.config;

import android.location.Location;

import java.util.List;

public interface PermissionConfig {
    String getAndroidId();

    String getImei();

    String getOAID();

    List<String> getAppList();

    Location getLocation();

    boolean isCanGetAndroidId();

    boolean isCanGetAppList();

    boolean isCanGetLocation();

    boolean isCanGetOAID();

    boolean isCanGetPhoneState();

    boolean isCanUseStorage();
}
