package app.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;

import java.util.HashMap;

import app.reader.core.stat.trace.StatTracker;
import app.exchange.ReadConfigManager;
import app.core.util.helper.ToastHelper;

public class DeleteBookDialog extends Dialog {

    public interface DeleteListener {
        /**
         * 删除本书
         */
        void onDelete();
    }

    /**
     * This holds the dialog built by the latest create call. A second create replaces it without
     * dismissing the earlier dialog.
     */
    public static DeleteBookDialog current;

    public static DeleteBookDialog create(Context context, DeleteListener deleteListener) {
        current = new DeleteBookDialog(context, deleteListener);
        current.setCancelable(true);
        return current;
    }

    /**
     * This acts on the static current dialog, not on this instance. It clears current, so a
     * repeated call does nothing.
     */
    public void dismissCurrent() {
        dismiss();
        if (current == this) {
            current = null;
        }
    }

    public DeleteBookDialog(Context context, DeleteListener deleteListener) {
        super(context, R.style.dialog);
        setContentView(R.layout.book_shelf_delete_dlg);
        setCanceledOnTouchOutside(true);

        ImageView close = (ImageView) findViewById(com.beizi.ad.R.id.iv_close);
        TextView buttonDownload = (TextView) findViewById(R.id.button_download);
        TextView buttonCancel = (TextView) findViewById(R.id.button_cancel);

        buttonDownload.setOnClickListener(v -> onConfirmClick(deleteListener, v));
        buttonCancel.setOnClickListener(v -> onCancelClick(v));

        // 关闭按钮
        close.setImageResource(R.drawable.vector_dialog_close);
        close.setOnClickListener(v -> onCloseClick(v));

        View maskView  = findViewById(R.id.dialog_mask);
        ReadSettingInfo readSettingInfo = ReadConfigManager.getInstance().getReadSettingInfo();
        // In night mode the mask shows over the dialog. A missing setting counts as day.
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * 确认删除
     */
    private void onConfirmClick(DeleteListener deleteListener, View view) {
        // The success toast and the dismissal happen even when no listener is given.
        if (deleteListener != null) {
            deleteListener.onDelete();
        }
        ToastHelper.show(EvveZaApplication.getContext(), "删除成功", 1);
        dismissCurrent();
    }

    /**
     * 保留本书
     */
    private void onCancelClick(View view) {
        HashMap<String, String> params = new HashMap<>();
        // Cancel and close send the same event id, so the stats cannot tell them apart.
        StatTracker.getInstance().track("20-15-3", "click", params);
        dismissCurrent();
    }

    /**
     * 关闭对话框
     */
    private void onCloseClick(View view) {
        HashMap<String, String> params = new HashMap<>();
        StatTracker.getInstance().track("20-15-3", "click", params);
        dismissCurrent();
    }
}
