/*
 * Shows a fixed short reward Toast, posting the work through YYHandler.runOnUi and using the
 * context from AppContext, so no Activity is needed.
 */
package app.popup.reward;

import android.widget.Toast;

import com.evveza.common.YYHandler;

import app.ad.core.AppContext;
import app.ad.manager.AdManager;

/**
 * 奖励通知器
 * 用于显示奖励通知的Toast消息
 */
public class RewardNotifier {
    
    /**
     * 在UI线程显示奖励通知Toast
     */
    public static void showRewardToast() {
        YYHandler.getInstance().runOnUi(() -> {
            Toast toast = Toast.makeText(AppContext.getContext(), "观看成功，奖励已下发", Toast.LENGTH_SHORT);
            toast.show();
        });
        AdManager.getInstance().getConfigManager().isDebug();
    }
}
