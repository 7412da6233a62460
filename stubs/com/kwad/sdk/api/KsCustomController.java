// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): privacy answers the app gives the SDK.
package com.kwad.sdk.api;

import java.util.List;

public abstract class KsCustomController {
    public abstract boolean canReadInstalledPackages();

    public abstract List<String> getInstalledPackages();

    public abstract boolean canUsePhoneState();

    public abstract String getImei();

    public abstract String getMacAddress();

    public abstract boolean canUseOaid();

    public abstract String getOaid();
}
