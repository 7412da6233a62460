package shared.app.service;

import android.content.Context;

import com.evveza.adreader.service.api.UserApi;

import app.reader.core.data.stat.UserSession;

/**
 * Loads the signed-in user's VIP state from the app server into UserSession (UserInfoStartUp),
 * and the user's active tags into the enter-the-app pop-up.
 */
public class UserInfoManager {

    public static void load(Context context) {
        UserApi.instance().getUserVipInfo(context, 0, (status, vipInfo) -> {
            if (status == 0 && vipInfo != null) {
                UserSession.setVipEndTime(vipInfo.vipEndTime * 1000L);
                ad.exit.AppPopAdManager.getInstance().setActiveTags(vipInfo.activeTags);
            }
        });
    }
}
