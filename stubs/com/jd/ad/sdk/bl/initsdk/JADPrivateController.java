// Stand-in for the JD (JADYun) ad SDK (com.jd.ad.sdk): privacy answers the app gives the SDK.
package com.jd.ad.sdk.bl.initsdk;

public abstract class JADPrivateController {
    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseLocation();

    public abstract String getImei();

    public abstract String getOaid();
}
