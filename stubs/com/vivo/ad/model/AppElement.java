// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): the app facts of an app-install ad (the stand-in's ads carry none).
package com.vivo.ad.model;

import java.util.List;

public class AppElement {
    private final String name;
    private final String developer;
    private final String versionName;
    private final List<Permission> permissionList;
    private final String privacyPolicyUrl;
    private final String description;
    private final long size;

    public AppElement(String name, String developer, String versionName, List<Permission> permissionList,
                      String privacyPolicyUrl, String description, long size) {
        this.name = name;
        this.developer = developer;
        this.versionName = versionName;
        this.permissionList = permissionList;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.description = description;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getVersionName() {
        return versionName;
    }

    public List<Permission> getPermissionList() {
        return permissionList;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getDescription() {
        return description;
    }

    public long getSize() {
        return size;
    }
}
