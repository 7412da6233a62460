// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: the app facts shown with an app-install ad.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public class ComplianceInfo {
    private final String appName;
    private final String developerName;
    private final String appVersion;
    private final Map<String, String> permissionsMap;
    private final String privacyUrl;
    private final String functionDescUrl;

    public ComplianceInfo(String appName, String developerName, String appVersion,
                          Map<String, String> permissionsMap, String privacyUrl, String functionDescUrl) {
        this.appName = appName;
        this.developerName = developerName;
        this.appVersion = appVersion;
        this.permissionsMap = permissionsMap;
        this.privacyUrl = privacyUrl;
        this.functionDescUrl = functionDescUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Map<String, String> getPermissionsMap() {
        return permissionsMap;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }
}
