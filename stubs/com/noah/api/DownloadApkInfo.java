// Stand-in for the Noah / Huichuan ad SDK (com.noah.api): the app facts of an app-install ad.
package com.noah.api;

public class DownloadApkInfo {
    public String appName;
    public String authorName;
    public String versionName;
    public String permissionUrl;
    public String privacyAgreementUrl;
    public String functionDescUrl;
    public long fileSize;
}
