// Stand-in for the GDT / Tencent Youlianghui ad SDK (com.qq.e): process-wide settings (user data, privacy switches).
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores values nothing reads; the SDK applies them to its requests.
 */
public class GlobalSetting {
    private static final Map<String, String> extraUserData = new HashMap<>();
    private static final Map<String, Boolean> privacyInfo = new HashMap<>();
    private static boolean collectAppInstallStatus = true;

    public static void setExtraUserData(Map<String, String> data) {
        if (data != null) extraUserData.putAll(data);
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        if (info != null) privacyInfo.putAll(info);
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }
}
