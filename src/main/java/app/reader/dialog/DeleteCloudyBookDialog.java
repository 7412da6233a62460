/*
 * Shows a confirmation dialog for deleting a cloud book, with OK, cancel and close buttons. Each
 * button first calls its matching listener method and then dismisses the dialog. createAndShow
 * builds the dialog, makes it non-cancelable and shows it. Combined with the disabled outside
 * touch, the buttons are then the only user path that closes it. A dim mask is shown when the
 * saved read settings are in night mode.
 */
package app.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;

import app.exchange.ReadConfigManager;

public class DeleteCloudyBookDialog extends Dialog {

    private View maskView;

    public interface DownloadResultListener {

        void cancelClick();
        void okClick();
        void onClose();
    }

    public DeleteCloudyBookDialog(Context context, DownloadResultListener listenBookResourceListener) {
        super(context, R.style.dialog);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(false);
        ImageView close = (ImageView) findViewById(com.beizi.ad.R.id.iv_close);
        // Must be assigned before updateMask runs, because updateMask writes to this field.
        maskView = findViewById(R.id.dialog_mask);
        updateMask(context);
        Button buttonOk = (Button) findViewById(R.id.button_download);
        Button buttonCancel = (Button) findViewById(R.id.button_cancel);
        buttonOk.setOnClickListener(v -> onOkClick(listenBookResourceListener, v));
        buttonCancel.setOnClickListener(v -> onCancelClick(listenBookResourceListener, v));
        close.setOnClickListener(v -> onCloseClick(listenBookResourceListener, v));
    }

    private void updateMask(Context context) {
        ReadSettingInfo readSettingInfo = ReadConfigManager.getInstance().getReadSettingInfo();
        // Null settings fall through to the day branch and hide the mask.
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    private void onOkClick(DownloadResultListener listenBookResourceListener, View view) {
        // The listener runs while the dialog is still showing, because dismiss comes after it.
        listenBookResourceListener.okClick();
        dismiss();
    }

    private void onCancelClick(DownloadResultListener listenBookResourceListener, View view) {
        if(listenBookResourceListener != null){
            listenBookResourceListener.cancelClick();
        }
        dismiss();
    }

    private void onCloseClick(DownloadResultListener listenBookResourceListener, View view) {
        if(listenBookResourceListener != null){
            listenBookResourceListener.onClose();
        }
        dismiss();
    }

    public static DeleteCloudyBookDialog createAndShow(Context context, DownloadResultListener listenBookResourceListener) {
        DeleteCloudyBookDialog current = new DeleteCloudyBookDialog(context, listenBookResourceListener);
        current.setCancelable(false);
        current.show();
        return current;
    }

    /**
     * The constructor inflates whatever this returns, so an overriding layout must contain every
     * view ID the constructor looks up.
     */
    public int getLayoutId() {
        return R.layout.delete_cloudy_book_dlg;
    }
}
