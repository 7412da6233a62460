// Stand-in for the Beizi ad SDK (com.beizi.fusion): privacy answers the app gives the SDK; each is allowed unless the app's subclass says no.
package com.beizi.fusion;

public class BeiZiCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUseGaid() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public String getOaidVersion() {
        return null;
    }
}
