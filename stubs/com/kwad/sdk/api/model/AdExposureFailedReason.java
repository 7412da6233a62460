// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): why an ad lost the bidding (winner price, kind and name).
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
    public int adnType;
    public String adnName;
    public String adUserName;
    public String adTitle;

    public void setAdUserName(String adUserName) {
        this.adUserName = adUserName;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }
}
