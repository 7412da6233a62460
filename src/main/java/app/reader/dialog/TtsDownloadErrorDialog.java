/*
 * Reports a failed download with a close icon and a re-download button, and each control calls its
 * listener method and then dismisses the dialog. The static show returns null for a null,
 * finishing or destroyed activity or for a null listener. The dialog_mask view is made visible in
 * night reading mode.
 */
package app.reader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;

import app.exchange.ReadConfigManager;

public class TtsDownloadErrorDialog extends Dialog {
    public TtsDownloadErrorDialog(Activity context, final TtsDownloadErrorListener ttsListener) {
        super(context, R.style.dialog);
        setContentView(R.layout.module_view_tts_download_error_toast);
        // The click handlers call the listener without a null check, so a listener passed to the
        // constructor directly must be non-null.
        findViewById(com.beizi.ad.R.id.iv_close).setOnClickListener(view -> onCloseClick(ttsListener, view));
        findViewById(R.id.rv_re_download).setOnClickListener(view -> onReloadClick(ttsListener, view));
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

    private void onCloseClick(TtsDownloadErrorListener ttsListener, View view) {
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

    private void onReloadClick(TtsDownloadErrorListener ttsListener, View view) {
        ttsListener.clickReload();
        dismiss();
    }

    public static TtsDownloadErrorDialog show(Activity context, final TtsDownloadErrorListener ttsListener) {
        if (isActivityInvalid(context)) {
            return null;
        }
        if (null == ttsListener) {
            return null;
        }
        TtsDownloadErrorDialog dialog = new TtsDownloadErrorDialog(context, ttsListener);
        // Back presses still close the dialog, but without calling either listener method.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public interface TtsDownloadErrorListener {
        void clickClose();
        void clickReload();
    }
}
