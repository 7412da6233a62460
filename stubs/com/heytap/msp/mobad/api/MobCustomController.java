// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): privacy answers the app gives the SDK; each is allowed unless the app's subclass says no.
package com.heytap.msp.mobad.api;

public class MobCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }
}
