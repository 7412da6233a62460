// Stand-in for the Domob ad SDK (com.domob.sdk): a native ad's material as the app reads it.
package com.domob.sdk.platform.interfaces.nativead;

import java.util.List;

public interface DMFeedMaterial {
    String getTitle();

    String getDesc();

    String getAdWords();

    String getAdLogoUrl();

    List<String> getImgUrlList();

    int getMaterialType();

    int getAdActionType();

    String getAppName();

    String getAppDeveloper();

    String getAppVersion();

    String getAppPackageName();

    String getAppPermissionUrl();

    String getAppPrivacyUrl();

    String getAppIntroductionUrl();

    long getAppSize();
}
