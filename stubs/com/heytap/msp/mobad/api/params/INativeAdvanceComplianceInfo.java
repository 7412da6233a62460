// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): the app facts of an app-install ad.
package com.heytap.msp.mobad.api.params;

public interface INativeAdvanceComplianceInfo {
    String getAppName();

    String getDeveloperName();

    String getAppVersion();
}
