/*
 * Static helpers around AdFullCallback events. showRewardToast is the only one that acts: it shows
 * a short toast asking the user to keep watching, styled for night mode when the app is in it.
 */
package app.ad.event;

import android.widget.Toast;

import androidx.annotation.CallSuper;

import com.evveza.common.toast.YYToast;

import app.ad.core.AppContext;
import ad.view.core.AdController;

public final class AdEventHelper {

    public static void onLoadResult(AdFullCallback listener, AdController slot) {
    }

    /**
     * 未满足条件时提示用户继续观看
     */
    @CallSuper
    public static void showRewardToast(AdFullCallback listener, boolean ready, boolean rewarded) {
        // Only ready decides whether the toast appears.
        if (!ready) {
            YYToast.showToast(AppContext.getContext(), "未达到时长无法获取奖励，请继续观看", Toast.LENGTH_SHORT, AppContext.isNightMode());
        }
    }

    public static void onAdHide(AdFullCallback listener) {
    }

    public static void onAdDestroy(AdFullCallback listener) {
    }
}
