/*
 * Shows a short message in a dialog that closes itself after a delay, with a different background
 * in night reading mode. The timer starts in the constructor by posting a delayed message to
 * dismissHandler, which dismisses the dialog only if it is still showing.
 */
package app.reader.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;

import app.exchange.ReadConfigManager;

public class ToastDialog extends Dialog {
    public TextView messageView;
    public RelativeLayout rootLayout;

    public ToastDialog(Context context, Long durationTime) {
        super(context, R.style.dialog);
        setContentView(R.layout.module_view_toast);
        messageView = findViewById(com.evveza.ad.R.id.module_view_toast_message);
        rootLayout = findViewById(com.evveza.ad.R.id.module_view_toast_root);
        setCanceledOnTouchOutside(false);
        // durationTime must be non-null because it is unboxed here. A value of 2000 closes the
        // toast about 2000 ms after construction, while 0 or any negative value falls back to 600
        // ms.
        if (durationTime > 0) {
            dismissHandler.sendEmptyMessageDelayed(0, durationTime);
        } else {
            dismissHandler.sendEmptyMessageDelayed(0, 600);
        }
        applyNightStyle();
    }

    private void applyNightStyle() {
        ReadSettingInfo info = ReadConfigManager.getInstance().getReadSettingInfo();
        if (info != null && info.isNight()) {
            // In day mode nothing is changed, so the layout's own background stays.
            rootLayout.setBackgroundResource(R.drawable.dlg_bg_shadow_night_10);
        }
    }

    public static ToastDialog showToast(Context context, String content, Long durationTime) {
        ToastDialog toast = new ToastDialog(context, durationTime);
        toast.setMessage(content);
        toast.setCancelable(false);
        toast.show();
        return toast;
    }

    public void setMessage(String content) {
        messageView.setText(content);
    }

    @SuppressLint("HandlerLeak")
    public Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (isShowing()) {
                dismiss();
            }
        }
    };

}
