/*
 * Prompts about offline download with an optional VIP button, an optional reward tip and a close
 * icon, and reports one show event once its content is built. newInstance stores the reward flag
 * and the entry point in arguments, and onCreate copies them into fields. onViewCreated fills
 * texts from the app's offline-download config and dismisses when that config is missing. onStart
 * then sizes the window to the visible buttons. Of the buttons, only the close icon dismisses the
 * dialog itself; the rest is left to the OnDialogClickListener the host sets.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;

import app.reader.core.data.stat.UserSession;
import app.exchange.ReadConfigManager;
import app.base.core.download.config.AdConfigManager;
import app.reader.core.stat.trace.StatTracker;

public class RewardDownloadBookDlg extends DialogFragment {
    public static String TAG = "TAG_REWARD_DOWNLOAD_DLG";
    private static final String KEY_SHOW_REWARD = "key_show_reward";
    private static final String KEY_FROM_READ = "key_from_read";

    private OnDialogClickListener dialogListener;

    /**
     * Copied from the arguments in onCreate. Both are read later by onViewCreated and onStart.
     */
    private boolean showReward = false;
    private boolean fromRead = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_dialog_reward_download_book, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView openVipText = view.findViewById(R.id.open_vip_tv);
        View openVipBg = view.findViewById(R.id.open_vip_bg);
        // With no VIP config the flag defaults to true, so the VIP button shows. onStart
        // recomputes the same flag to pick the window height, so the two must stay in step.
        boolean isVip = AdConfigManager.getInstance().getVipConfig() == null ? true : AdConfigManager.getInstance().getVipConfig().isNormalDownloadVip(UserSession.getUserInfo());
        openVipBg.setVisibility(isVip ? View.VISIBLE : View.GONE);
        openVipText.setVisibility(isVip ? View.VISIBLE : View.GONE);
        openVipText.setOnClickListener(v -> onVipClick(v));

        TextView rewardText = view.findViewById(R.id.tv_reward_tip);
        rewardText.setVisibility(showReward ? View.VISIBLE : View.GONE);

        TextView title = view.findViewById(R.id.tv_title);
        AppBasicInfo appBasicInfo = AdConfigManager.getInstance().getAppBasicInfo();
        // A missing config dismisses before the reward and close listeners are attached and before
        // the show event, so nothing is reported.
        if (appBasicInfo == null) {
            dismiss();
            return;
        }
        AppBasicInfo.OffLineDownloadBean offLineDownloadBean = appBasicInfo.offLineDownload;
        if (offLineDownloadBean == null) {
            dismiss();
            return;
        }
        TextView coinView = view.findViewById(R.id.tv_coin_exc);
        // The coin exchange row is always hidden here.
        coinView.setVisibility(View.GONE);
        // Config texts replace the layout defaults only when non-empty, and a trailing space is
        // appended to both button labels.
        if (!TextUtils.isEmpty(offLineDownloadBean.WatchVideoBtnDesc)) {
            rewardText.setText(offLineDownloadBean.WatchVideoBtnDesc + " ");
        }
        if (!TextUtils.isEmpty(offLineDownloadBean.VipBtnDesc)) {
            openVipText.setText(offLineDownloadBean.VipBtnDesc + " ");
        }
        if (!TextUtils.isEmpty(offLineDownloadBean.Title)) {
            title.setText(offLineDownloadBean.Title);
        }
        rewardText.setOnClickListener(v -> onRewardClick(v));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
        View mask = view.findViewById(R.id.main_mask);
        ReadSettingInfo readSettingInfo = ReadConfigManager.getInstance().getReadSettingInfo();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            mask.setVisibility(View.VISIBLE);
        } else {
            mask.setVisibility(View.GONE);
        }
        // The show key depends on the entry point: 12-29-7 when opened from reading, 11-3-6
        // otherwise.
        String key = "";
        if (fromRead) {
            key = "12-29-7";
        } else {
            key = "11-3-6";
        }
        StatTracker.getInstance().track(key, "show", StatTracker.getInstance().buildParams(0, "", ""));
    }

    /**
     * Not debounced, unlike the reward and close handlers, and it does not dismiss.
     */
    private void onVipClick(View view) {
        if (dialogListener != null) {
            dialogListener.onClickVipButton();
        }
    }

    private void onRewardClick(View view) {
        // A tap that ClickUtil flags as a fast repeat within a second is ignored. The reward
        // handler leaves dismissal to the listener.
        if (ClickUtil.isFastDoubleClickOneSecond()) {
            return;
        }
        if (dialogListener != null) {
            dialogListener.onClickRewardButton();
        }
    }

    private void onCloseClick(View view) {
        if (ClickUtil.isFastDoubleClickOneSecond()) {
            return;
        }
        if (dialogListener != null) {
            dialogListener.onClose();
        }
        // The listener is notified before the dialog is dismissed.
        dismiss();
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Skips showing when this instance's dialog is already visible. Exceptions from
        // super.show, such as a commit after state has been saved, are printed instead of thrown.
        if (getDialog() == null || !getDialog().isShowing()) {
            try {
                super.show(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static RewardDownloadBookDlg newInstance(boolean showReward, boolean fromChapter) {
        RewardDownloadBookDlg dialog = new RewardDownloadBookDlg();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_REWARD, showReward);
        // fromChapter is stored under the from-read key and later becomes fromRead.
        args.putBoolean(KEY_FROM_READ, fromChapter);
        dialog.setArguments(args);
        return dialog;
    }

    private void setDialogHeight(int height) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = YYScreenUtil.getDisplayMetrics(getContext());
            // Width is the screen width minus 100 dp: 1080 px at density 3 gives 780 px. The
            // height argument is converted from dp.
            dialog.getWindow().setLayout(dm.widthPixels - YYUtils.dp2px(100), YYUtils.dp2px(height));
        }
    }

    public void setDialogClickListener(@NonNull OnDialogClickListener listener) {
        dialogListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
        if (getArguments() != null) {
            showReward = getArguments().getBoolean(KEY_SHOW_REWARD);
            fromRead = getArguments().getBoolean(KEY_FROM_READ);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        int dlgHeight;
        // Height in dp is 150 with the VIP button and 98 without, plus 48 for the reward tip, so
        // both shown gives 198. The window exists by onStart, which is why sizing happens here.
        boolean isVip = AdConfigManager.getInstance().getVipConfig() == null ? true : AdConfigManager.getInstance().getVipConfig().isNormalDownloadVip(UserSession.getUserInfo());
        if (isVip) {
            dlgHeight = 150;
        } else {
            dlgHeight = 98;
        }
        if (showReward) {
            dlgHeight += 48;
        }
        setDialogHeight(dlgHeight);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the layout's own drawing show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Returning true for the back key consumes it, so back presses do not close the dialog,
        // while other keys pass through.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        return dialog;
    }

    public interface OnDialogClickListener {
        void onClickRewardButton();

        void onClickVipButton();

        void onClickCoinExc();

        void onClose();
    }
}
