// Stand-in for the Qumeng ad SDK (com.qumeng.advlib): privacy answers the app gives the SDK.
package com.qumeng.advlib.core;

public abstract class QMCustomControl {
    public abstract boolean isCanUseAppList();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseAndroidId();

    public abstract String getAndroidId();

    public abstract boolean isCanUseOaid();

    public abstract String getOaid();
}
