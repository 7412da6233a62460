// Stand-in for the Vlion (Ruishi) ad SDK (cn.vlion.ad.inland): init keeps the app id; loads made before it, or without a slot id, get an error.
package cn.vlion.ad.inland.core.init;

import android.app.Application;
import android.text.TextUtils;

import cn.vlion.ad.inland.base.util.init.VlionSdkConfig;
import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;

public class VlionSDk {
    public static final int ERROR_NOT_INIT = 10001;
    public static final int ERROR_NO_SLOT = 10002;

    private static String appId;
    private static boolean personalized;

    public static void setPersonalizedAdState(boolean state) {
        personalized = state;
    }

    public static void init(Application app, VlionSdkConfig config) {
        appId = app != null && config != null && !TextUtils.isEmpty(config.getAppId()) ? config.getAppId() : null;
    }

    /** Stand-in plumbing for the load classes: the error a load of this slot gets, or null. */
    public static VlionAdError checkLoad(VlionSlotConfig slot) {
        if (appId == null) return new VlionAdError(ERROR_NOT_INIT, "sdk not initialized");
        if (slot == null || TextUtils.isEmpty(slot.getSlotID())) return new VlionAdError(ERROR_NO_SLOT, "no slot id");
        return null;
    }
}
