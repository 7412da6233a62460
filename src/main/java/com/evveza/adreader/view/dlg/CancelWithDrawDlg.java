/*
 * Shows a confirmation dialog fragment asking whether to give up a withdrawal, and the user cannot
 * dismiss it by pressing back or tapping outside, so the only exits are its two buttons. The
 * confirm button notifies the registered CancelListener before dismissing, while the cancel button
 * only dismisses. Each button logs its own click event, and building the dialog logs a show event.
 * Both exits go through dismissDialog, which also clears the shared DialogManager showing flag.
 * When the view is created, a night-mode mask is shown or hidden from the current reading
 * settings.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;

import java.util.HashMap;

import app.reader.core.stat.trace.StatTracker;
import app.exchange.ReadConfigManager;
import app.download.DialogManager;

/***********************************
 *
 * 放弃提现弹窗
 *
 **********************************/
public class CancelWithDrawDlg extends DialogFragment {

    public static String TAG = "TAG_CANCEL_DRAW_DLG";


    public CancelWithDrawDlg() {
        // Required empty public constructor
    }

    //确定点击
    private void onSureClick(View view){
        // The listener is optional. Without one, confirming still logs and dismisses but notifies
        // no one.
        if (listener != null){
            listener.onCancel();
        }
        StatTracker.getInstance().track("35-2-2","click",new HashMap<>());
        dismissDialog();
    }

    //取消点击
    private void onCancelClick(View view){
        StatTracker.getInstance().track("35-2-3","click",new HashMap<>());
        dismissDialog();
    }

    /**
     * The listener is a plain field and is not kept in the arguments, so a fragment rebuilt by the
     * system has none until setListener is called again.
     */
    public static CancelWithDrawDlg newInstance() {
        return new CancelWithDrawDlg();
    }

    private void dismissDialog(){
        // getDialog is null before onCreateDialog and after teardown. In that case nothing is
        // dismissed and the DialogManager flag is left as it was.
        if (getDialog() != null){
            getDialog().dismiss();
            DialogManager.getInstance().setDialogShowing(false);
        }
    }

    private CancelWithDrawDlg.CancelListener listener;
    public void setListener(@NonNull CancelWithDrawDlg.CancelListener onDialogClickListener) {
        listener = onDialogClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it runs before onCreateDialog builds the Dialog, which is
        // why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own shape and margins show instead
            // of the theme's default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Both flags are off, and together with the key listener below the dialog can only close
        // through its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((di, keyCode, event) -> {
            // Returning true consumes the back key so it never reaches the dialog; every other key
            // returns false and keeps its default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
        // The show event is logged each time a Dialog is built, so a recreated fragment logs it
        // again.
        StatTracker.getInstance().track("35-2-1","show",new HashMap<>());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.module_dialog_cancel_with_draw, container, false);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View sureBtn = view.findViewById(R.id.cancel_with_draw_sure);
        View cancelBtn = view.findViewById(R.id.cancel_with_draw_cancel);
        sureBtn.setOnClickListener(this::onSureClick);
        cancelBtn.setOnClickListener(this::onCancelClick);
        ReadSettingInfo settingInfo = ReadConfigManager.getInstance().getReadSettingInfo();
        // Null settings count as day mode, so the mask stays hidden.
        if (settingInfo != null && settingInfo.isNight()) {
            view.findViewById(R.id.cancel_with_draw_mask).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.cancel_with_draw_mask).setVisibility(View.GONE);
        }
    }

    public interface CancelListener{
        //确定取消提现
        void onCancel();
    }
}
