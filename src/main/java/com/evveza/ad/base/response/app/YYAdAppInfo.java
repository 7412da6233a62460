package com.evveza.ad.base.response.app;

import java.util.Map;

/**
 * App compliance info shown with a download ad (intro, privacy and permission sheets of
 * AdPopupHelper). {@link #introduceTxt} tells whether {@link #introduce} is plain text rather
 * than a URL.
 */
public class YYAdAppInfo {

    /** Source of the info (platform name, request id or package, as each ad supplies). */
    public String cp;
    public String appName;
    public String authorName;
    public String versionName;
    public String packageName;
    public String permissionsUrl;
    public Map<String, String> permissionsMap;
    public String privacyAgreement;
    public String introduce;
    public boolean introduceTxt;
    public long apkSize;

    public YYAdAppInfo(String cp, String appName, String authorName, String versionName, String packageName) {
        this.cp = cp;
        this.appName = appName;
        this.authorName = authorName;
        this.versionName = versionName;
        this.packageName = packageName;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public void setPermissionsMap(Map<String, String> permissionsMap) {
        this.permissionsMap = permissionsMap;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIntroduceTxt(boolean introduceTxt) {
        this.introduceTxt = introduceTxt;
    }

    public void setApkSizeBytes(long apkSize) {
        this.apkSize = apkSize;
    }
}
