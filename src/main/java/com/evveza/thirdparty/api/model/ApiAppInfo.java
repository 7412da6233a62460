package com.evveza.thirdparty.api.model;

import java.util.Map;

/**
 * Compliance info of a downloadable app advertised by an API partner: the six-element
 * disclosure (developer, version, permissions, privacy, introduction) plus package and size.
 */
public class ApiAppInfo {

    /** Source (partner) that supplied the info, e.g. "kdxf", "360api". */
    public String cp;
    public String appName;
    public String authorName;
    public String versionName;
    public String permissionsUrl;
    public String privacyAgreement;
    public String packageName;
    public Map<String, String> permissionsMap;
    public String introduceUrl;
    public String introduceText;
    public long apkSize;

    public ApiAppInfo(String cp, String appName, String authorName, String versionName,
                      String permissionsUrl, String privacyAgreement, String packageName,
                      Map<String, String> permissionsMap) {
        this.cp = cp;
        this.appName = appName;
        this.authorName = authorName;
        this.versionName = versionName;
        this.permissionsUrl = permissionsUrl;
        this.privacyAgreement = privacyAgreement;
        this.packageName = packageName;
        this.permissionsMap = permissionsMap;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public void setIntroduceText(String introduceText) {
        this.introduceText = introduceText;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }
}
