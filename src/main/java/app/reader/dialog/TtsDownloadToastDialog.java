/*
 * Shows a download notice with only a close icon, which calls the listener's clickClose and then
 * dismisses the dialog. The static show returns null for a null, finishing or destroyed activity
 * or for a null listener, and otherwise shows the dialog. In night reading mode the dialog_mask
 * view is made visible.
 */
package app.reader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;

import app.exchange.ReadConfigManager;

public class TtsDownloadToastDialog extends Dialog {
    public TtsDownloadToastDialog(Activity context, final TtsDownloadListener ttsListener) {
        super(context, R.style.dialog);
        setContentView(R.layout.module_view_tts_download_toast);
        ImageView ivClose = findViewById(com.beizi.ad.R.id.iv_close);
        // The listener is called without a null check, so one passed to the constructor directly
        // must be non-null.
        ivClose.setOnClickListener(view -> onCloseClick(ttsListener, view));
        setCanceledOnTouchOutside(false);
        applyNightMask();
    }

    private void applyNightMask() {
        ReadSettingInfo info = ReadConfigManager.getInstance().getReadSettingInfo();
        if (info != null && info.isNight()) {
            findViewById(R.id.dialog_mask).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.dialog_mask).setVisibility(View.GONE);
        }
    }

    private void onCloseClick(TtsDownloadListener ttsListener, View view) {
        // The listener runs before dismiss, so it sees the dialog still showing.
        ttsListener.clickClose();
        dismiss();
    }

    private static boolean isActivityInvalid(Activity mActivity) {
        if (mActivity == null) {
            return true;
        }
        if (mActivity.isFinishing()) {
            return true;
        }
        return mActivity.isDestroyed();
    }

    public static TtsDownloadToastDialog show(Activity context, final TtsDownloadListener ttsListener) {
        if (isActivityInvalid(context)) {
            return null;
        }
        if (null == ttsListener) {
            return null;
        }
        TtsDownloadToastDialog dialog = new TtsDownloadToastDialog(context, ttsListener);
        // Back presses still close it, but clickClose is then not called.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public interface TtsDownloadListener {
        void clickClose();
    }
}
