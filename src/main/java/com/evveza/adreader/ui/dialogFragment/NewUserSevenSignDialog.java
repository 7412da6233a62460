/*
 * Shows the new-user seven-day sign-in reward popup, fills it from the sign-in bean held by
 * AdConfigManager and hands navigation back to the hosting context. The host must implement
 * NewUserSevenSignListener: onAttach stores it and onDetach clears it, so click handlers and
 * onDismiss reach the host only while attached. A close tap logs a click and then dismisses. The
 * main button and the cash view both ask the host to open the bean's jump URL. Every dismissal
 * resets the shared DownloadDialogState.isShowing flag before it notifies the host.
 */
package com.evveza.adreader.ui.dialogFragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;

import java.util.HashMap;

import app.reader.core.stat.trace.StatTracker;
import app.exchange.ReadConfigManager;
import app.reader.core.common.DownloadDialogState;
import app.base.core.download.config.AdConfigManager;

public class NewUserSevenSignDialog extends BaseDialogFragment {

    /**
     * Implemented by the host context; onJump receives the bean's jumpUrl, and dismiss is called
     * after the dialog has gone away.
     */
    public interface NewUserSevenSignListener {
        void onJump(String url);

        void dismiss();
    }

    private NewUserSevenSignListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A context that doesn't implement the listener fails at once with a RuntimeException, so
        // this dialog can only be attached to a host that handles its callbacks.
        if (context instanceof NewUserSevenSignListener) {
            listener = (NewUserSevenSignListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement NewUser7SignListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The back press cancels the dialog but a touch outside does not, so the close icon is the
        // other way out.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public int getResId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_new_user_seven_sign, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once the host reference is dropped, later clicks and dismissals skip their callbacks
        // instead of reaching a detached context.
        this.listener = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared on every dismissal, whatever caused it, so code that reads this static flag sees
        // the popup as gone before the host's dismiss callback runs.
        DownloadDialogState.isShowing = false;

        if (listener != null) {
            listener.dismiss();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bean is read once here and captured by the three click lambdas below, so they act on
        // the same values the view shows.
        AppBasicInfo.Cash7SignInBean cash7SignInBean = AdConfigManager.getInstance().getCash7SignInBean();

        ((TextView) view.findViewById(R.id.dialog_new_user_seven_sign_content_tv)).setText(cash7SignInBean.tip);

        // A non-zero amount shows the gold block and hides the cash view. The amount is divided by
        // 100 with integer division, so 250 displays as "2" and 99 as "0".
        if (cash7SignInBean.amount != 0) {
            view.findViewById(R.id.dialog_new_user_seven_sign_gold_root).setVisibility(View.VISIBLE);
            view.findViewById(R.id.dialog_new_user_seven_cash).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.dialog_new_user_seven_sign_glod_tv)).setText("" + cash7SignInBean.amount / 100);
        } else {
            view.findViewById(R.id.dialog_new_user_seven_sign_gold_root).setVisibility(View.GONE);
            view.findViewById(R.id.dialog_new_user_seven_cash).setVisibility(View.VISIBLE);
        }

        ((TextView) view.findViewById(R.id.dialog_new_user_seven_sign_btn)).setText(cash7SignInBean.buttonText);
        ((TextView) view.findViewById(R.id.dialog_new_user_seven_sign_bottom_tv)).setText(cash7SignInBean.bottomText);

        // The close icon, the main button and the cash view each get their own handler, and the
        // last two lead to the same jump.
        view.findViewById(R.id.dialog_new_user_seven_sign_x).setOnClickListener(v -> {
            onCloseClick(cash7SignInBean, v);
        });
        view.findViewById(R.id.dialog_new_user_seven_sign_btn).setOnClickListener(v -> {
            onButtonClick(cash7SignInBean, v);
        });
        view.findViewById(R.id.dialog_new_user_seven_cash).setOnClickListener(v -> {
            onCashClick(cash7SignInBean, v);
        });

        ReadSettingInfo readSettingInfo = ReadConfigManager.getInstance().getReadSettingInfo();
        // A missing ReadSettingInfo counts as day mode.
        boolean night = (readSettingInfo != null ? readSettingInfo.isNight() : false);
        // Only night mode changes anything here: it swaps the title and close images and shows the
        // read_award_mask view. In day mode the layout's defaults stay as they are.
        if (night == true) {
            ((ImageView) view.findViewById(R.id.dialog_new_user_seven_sign_title)).setImageResource(R.drawable.dialog_new_user_seven_sign_title_night);
            ((ImageView) view.findViewById(R.id.dialog_new_user_seven_sign_x)).setImageResource(R.drawable.dialog_new_user_seven_sign_x_night);
            view.findViewById(R.id.read_award_mask).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs event 30-6-3 with the bean's buttonType as "type", then dismisses, which triggers
     * onDismiss with its flag reset and host callback.
     */
    private void onCloseClick(AppBasicInfo.Cash7SignInBean info, View v) {
        if (info != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", info.buttonType + "");
            StatTracker.getInstance().track("30-6-3", "click", StatTracker.getInstance().buildParams(0, "", params));
        }
        dismiss();
    }

    /**
     * Does nothing once the fragment is detached, because the listener is then null.
     */
    private void onButtonClick(AppBasicInfo.Cash7SignInBean info, View v) {
        if (listener != null && info != null) {
            listener.onJump(info.jumpUrl);
        }
    }

    private void onCashClick(AppBasicInfo.Cash7SignInBean info, View v) {
        if (listener != null && info != null) {
            listener.onJump(info.jumpUrl);
        }
    }

    /**
     * The arguments Bundle is empty, because all content is read from AdConfigManager when the
     * view is created.
     */
    public static NewUserSevenSignDialog newInstance() {
        Bundle args = new Bundle();
        NewUserSevenSignDialog fragment = new NewUserSevenSignDialog();
        fragment.setArguments(args);
        return fragment;
    }
}
