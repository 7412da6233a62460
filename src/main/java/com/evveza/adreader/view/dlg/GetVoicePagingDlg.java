/*
 * Offers ways to unlock voice-controlled page turning: opening a VIP membership, watching a reward
 * video, or spending coins. onViewCreated chooses which entries are visible from the VIP config,
 * from isAdEnabled(55) and from the coin-exchange config, and logs a show event for each entry it
 * reveals. Every click is forwarded to the VoicePagingListener, and of these clicks only the close
 * icon dismisses the fragment. The VIP, reward-video and exchange clicks all require a network
 * connection, and reward-video clicks are also throttled. A mask view reflects night mode, and
 * onStart sets the window width from the screen width.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.view.dlg.base.BaseDialog;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;

import java.util.HashMap;

import app.reader.core.stat.trace.StatTracker;
import app.reader.core.data.stat.UserSession;
import app.exchange.ReadConfigManager;
import app.download.JsonParser;
import app.core.util.helper.ToastHelper;
import app.base.core.download.config.AdConfigManager;
import ad.reward.endpopup.AdRewardController;

/***********************************
 *
 * 语音翻页权限弹窗
 *
 **********************************/
public class GetVoicePagingDlg extends BaseDialog {

    /**
     * Assigned in onViewCreated, so updateMaskVisibility must not run before that.
     */
    private View maskView;

    /**
     * Day mode uses INVISIBLE rather than GONE, so the mask keeps its space in the layout either
     * way.
     */
    private void updateMaskVisibility() {
        ReadSettingInfo setting = ReadConfigManager.getInstance().getReadSettingInfo();
        if (setting != null && setting.isNight())
            maskView.setVisibility(View.VISIBLE);
        else maskView.setVisibility(View.INVISIBLE);
    }

    /**
     * The dialog is dismissed before onClose runs, so the listener sees it already closing.
     */
    private void onCloseClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Holds the earliest time the next reward-video click is accepted, not the time of the last
     * click. It starts at 0, so the first click always passes.
     */
    private long lastClickTime;
    private void onOpenVipClick(View view) {
        if (!Util.Network.isConnected()) {
            ToastHelper.show(getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        // The click event is logged only when a listener is present.
        if (listener != null) {
            listener.clickOpenVipButton();
            StatTracker.getInstance().track("12-41-7", "click", new HashMap<>());
        }
    }

    private void onRewardVideoClick(View view) {
        if (!Util.Network.isConnected()) {
            ToastHelper.show(getContext(), getResources().getString(R.string.no_network_current), Toast.LENGTH_SHORT);
            return;
        }
        // If a click happens at t=10000 ms, lastClickTime becomes 12000. A click at 11500 is then
        // silently ignored, and one at 12001 passes again.
        if (System.currentTimeMillis() > lastClickTime) {
            if (listener != null) {
                listener.onRewardVideoClick(this);
            }
            lastClickTime = System.currentTimeMillis() + 2 * 1000L;
            StatTracker.getInstance().track("12-41-6", "click", new HashMap<>());
        }
    }

    private void onExchangeClick(CoinExcChangeBean.ExchangeVolPagingBean bean, View view) {
        if (!Util.Network.isConnected()) {
            ToastHelper.show(getContext(), getResources().getString(R.string.no_network_current), Toast.LENGTH_SHORT);
            return;
        }

        StatTracker.getInstance().track("12-41-4", "click", new HashMap<>());

        // A bean with needLogin equal to 1 requires a logged-in user. Otherwise the listener is
        // asked to log in and is given "12-41-2", the same id as the dialog's show event.
        if (bean.getNeedLogin() == 1 && !UserSession.isLogin()) {
            // 需要登录后才能进行兑换操作
            if (listener != null) {
                listener.onLogin("12-41-2");
            }
        } else {
            // 进行兑换操作
            if (listener != null) {
                // Only the exchange id and its coin cost are passed on. The dialog neither deducts
                // coins nor dismisses itself.
                listener.onExchangeCoins(bean.getId(), bean.getCoins());
            }
        }
    }

    public static GetVoicePagingDlg newInstance() {
        return new GetVoicePagingDlg();
    }

    //显示金币兑换入口
    private void bindExchangeView(CoinExcChangeBean.ExchangeVolPagingBean bean, TextView tvGoldChange) {
        // The coin count is turned into a string because the format argument of
        // use_coin_unlock_num is filled as text.
        tvGoldChange.setText(getResources().getString(R.string.use_coin_unlock_num, bean.getCoins() + ""));
        tvGoldChange.setVisibility(View.VISIBLE);
        tvGoldChange.setOnClickListener(view -> {
            onExchangeClick(bean, view);
        });

        // The show event is logged each time an exchange entry is bound.
        StatTracker.getInstance().track("12-41-4","show",new HashMap<>());

    }

    private VoicePagingListener listener;

    public void setListener(@NonNull VoicePagingListener onDialogClickListener) {
        listener = onDialogClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.voice_control_pagging_permission_dlg2, container, false);
        return contentView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        // Window attributes are adjusted in onStart because the dialog window exists by then. With
        // a null dialog or window, the width stays as the theme sets it.
        Dialog dialog = getDialog();
        WindowManager.LayoutParams params;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                params = window.getAttributes();
                // Width is the screen width minus JsonParser.dp2px(100.0F). If that returns 300 px, a
                // 1080 px screen gives a 780 px dialog.
                params.width = ScreenUtils.getScreenWidth(getContext()) - JsonParser.dp2px(100.0F);
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatTracker.getInstance().track("12-41-2", "show", new HashMap<>());
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ivLogo = view.findViewById(R.id.iv_logo);
        Button button = view.findViewById(R.id.button);
        TextView tvRewardVideo = view.findViewById(R.id.tv_reward_video);
        TextView tvGoldChange = view.findViewById(R.id.tv_coin_exc);
        maskView = view.findViewById(R.id.dialog_mask);
        updateMaskVisibility();
        ivLogo.setImageResource(R.drawable.vector_voice_paging);
        ivClose.setOnClickListener(this::onCloseClick);
        // A missing VIP config counts as eligible. The open-VIP button is hidden only when a
        // config exists and isNormalReadVip returns false for the current user id.
        if (AdConfigManager.getInstance().getVipConfig() == null? true :
                AdConfigManager.getInstance().getVipConfig().isNormalReadVip(UserSession.getUserId())) {
            button.setVisibility(View.VISIBLE);
            StatTracker.getInstance().track("12-41-7", "show", new HashMap<>());
        } else {
            button.setVisibility(View.GONE);
        }
        // The click listener is attached even when the button is hidden, which does no harm
        // because a GONE view receives no clicks.
        button.setOnClickListener(this::onOpenVipClick);

        if (AdRewardController.getInstance().isAdEnabled(55)) {
            tvRewardVideo.setVisibility(View.VISIBLE);
            StatTracker.getInstance().track("12-41-6", "show", new HashMap<>());
        } else {
            tvRewardVideo.setVisibility(View.GONE);
        }
        tvRewardVideo.setOnClickListener(this::onRewardVideoClick);

        // The coin entry starts hidden and is never shown through tvGoldChange in this method.
        tvGoldChange.setVisibility(View.GONE);
        // Coin exchange is offered only as a fallback, when both the VIP button and the
        // reward-video entry are hidden and an exchange config exists.
        if (button.getVisibility() == View.GONE && tvRewardVideo.getVisibility() == View.GONE && ReadConfigManager.getInstance().hasExchangeVolPaging()) {
            tvGoldChange.setVisibility(View.GONE);
            tvRewardVideo.setVisibility(View.VISIBLE);
            if (ReadConfigManager.getInstance().hasExchangeVolPaging()) {
                CoinExcChangeBean.ExchangeVolPagingBean bean = ReadConfigManager.getInstance().getConfig().getExchangeVolPaging();
                bindExchangeView(bean, tvRewardVideo);
            }
        }
    }

    public interface VoicePagingListener {
        void onClose();

        void clickOpenVipButton();

        /**
         * Receives the fragment itself, so the listener can act on this dialog after the ad flow.
         */
        void onRewardVideoClick(GetVoicePagingDlg fragment);

        /**
         * Both values come straight from the ExchangeVolPagingBean bound in onViewCreated.
         */
        void onExchangeCoins(int exchangeId, int coins);

        void onLogin(String callBackTag);
    }
}
