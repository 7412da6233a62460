/*
 * Asks the user to confirm spending gold coins on a number of ad-free days. newInstance packs the
 * read-mode flag, the coin count and the day count into the fragment arguments. onViewCreated
 * reads them back, builds the prompt text and wires both buttons. readMode, restored from those
 * arguments, decides which of two families of event ids is logged for show, confirm and cancel.
 * Confirm calls the ExchangeListener before dismissing, while cancel, back or an outside tap
 * simply closes the dialog.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.view.dlg.base.BaseDialog;

import java.util.HashMap;

import app.reader.core.stat.trace.StatTracker;
import app.exchange.ReadConfigManager;

/***********************************
 *
 * 金币兑换免广告弹窗
 *
 **********************************/
public class ExchangeVipDialog extends BaseDialog {

    /**
     * These argument keys are written in newInstance and read in onViewCreated, so both sides must
     * keep using the same constants.
     */
    public static String GOLD_COUNT_KEY = "EXD_GOLD_COUNT";
    public static String DAY_TIME_KEY = "EXD_DAY_TIME";
    public static String BOOL_READ_KEY = "EXD_BOOL_READ";

    /**
     * Stays false until onViewCreated reads the arguments, so the click handlers see the restored
     * value only from that point on.
     */
    private boolean readMode = false;

    private void onCancelClick(View view) {
        // readMode picks the event family: the 12-18 ids when true, the 36-4 ids otherwise.
        if (readMode) {
            StatTracker.getInstance().track("12-18-3", "click", new HashMap<>());

        } else {
            StatTracker.getInstance().track("36-4-3", "click", new HashMap<>());
        }
        dismiss();
    }

    private void onSureClick(View view) {
        if (listener != null) {
            // The listener is optional. Without one, confirming only logs and dismisses, and no
            // exchange happens.
            listener.onConfirm();
        }
        if (readMode) {
            StatTracker.getInstance().track("12-18-2", "click", new HashMap<>());

        } else {
            StatTracker.getInstance().track("36-4-2", "click", new HashMap<>());
        }
        dismiss();
    }

    /**
     * Keeping the values in arguments rather than fields lets them survive a rebuild of the
     * fragment by the framework.
     */
    public static ExchangeVipDialog newInstance(boolean isReadMode, int gold, int dayTime) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BOOL_READ_KEY, isReadMode);
        bundle.putInt(GOLD_COUNT_KEY, gold);
        bundle.putInt(DAY_TIME_KEY, dayTime);
        ExchangeVipDialog exchangeVipDialog = new ExchangeVipDialog();
        exchangeVipDialog.setArguments(bundle);
        return exchangeVipDialog;
    }

    private ExchangeListener listener;

    public void setListener(@NonNull ExchangeVipDialog.ExchangeListener onDialogClickListener) {
        listener = onDialogClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Unlike the withdrawal dialog, this one can be dismissed with back or an outside tap, and
        // neither path logs a click.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.module_dialog_exchange_vip, container, false);
        return contentView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Both values default to 0 when there are no arguments, and Bundle.getInt also returns 0
        // for a missing key.
        int goldCount = 0;
        int dayTime = 0;
        if (bundle != null) {
            readMode = bundle.getBoolean(BOOL_READ_KEY);
            goldCount = bundle.getInt(GOLD_COUNT_KEY);
            dayTime = bundle.getInt(DAY_TIME_KEY);
        }
        if (readMode) {
            StatTracker.getInstance().track("12-18-1", "show", new HashMap<>());

        } else {
            StatTracker.getInstance().track("36-4-1", "show", new HashMap<>());
        }
        TextView notice = view.findViewById(R.id.module_dialog_exchange_notice);
        // For example, goldCount 500 and dayTime 3 produce "使用500金币兑换3天免广告，是否兑换？".
        String temp = "使用" + goldCount + "金币兑换" + dayTime + "天免广告，是否兑换？";
        notice.setText(temp);
        View cancelBtn = view.findViewById(R.id.module_dialog_exchange_cancel);
        cancelBtn.setOnClickListener(this::onCancelClick);
        View sureBtn = view.findViewById(R.id.module_dialog_exchange_sure);
        sureBtn.setOnClickListener(this::onSureClick);
        ReadSettingInfo setting = ReadConfigManager.getInstance().getReadSettingInfo();
        // Null settings count as day mode, so the mask is hidden.
        if (setting != null && setting.isNight())
            view.findViewById(R.id.module_dialog_exchange_mask).setVisibility(View.VISIBLE);
        else view.findViewById(R.id.module_dialog_exchange_mask).setVisibility(View.GONE);
    }

    public interface ExchangeListener {
        //确定兑换
        void onConfirm();
    }
}
