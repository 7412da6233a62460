package app.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;

import app.exchange.ReadConfigManager;

/**
 * Confirm dialog for deleting history. The instance last built by create() is kept in the static
 * current field.
 */
public class DeleteHistoryDialog extends Dialog {

	public static DeleteHistoryDialog current = null;

	public DeleteHistoryDialog(Context context,
			final DeleteHistoryListener dialogCallback, String content) {
		super(context, R.style.dialog);
		setContentView(R.layout.read_history_delete_dlg);
		setCanceledOnTouchOutside(true);
		ImageView close = findViewById(com.beizi.ad.R.id.iv_close);
		TextView tv = findViewById(R.id.tv_notice);
		TextView ok = findViewById(R.id.button_download);
		TextView cancel = findViewById(R.id.button_cancel);
		tv.setText(content);
		ok.setOnClickListener(v -> onOkClick(dialogCallback, v));
		cancel.setOnClickListener(v -> onCancelClick(dialogCallback, v));

		close.setImageResource(R.drawable.vector_dialog_close);
		close.setOnClickListener(v -> onCloseClick(dialogCallback, v));

		View dialog_mask = findViewById(R.id.dialog_mask);

		ReadSettingInfo info = ReadConfigManager.getInstance().getReadSettingInfo();
		if (info != null && info.isNight()) {
			dialog_mask.setVisibility(View.VISIBLE);
		} else {
			dialog_mask.setVisibility(View.GONE);
		}

	}

	private void onOkClick(DeleteHistoryListener dialogCallback, View view) {
		if (null != dialogCallback) {
			dialogCallback.okClick();
		}
		// The callback runs before closing. dismissCurrent() closes whatever create() last stored,
		// so a dialog built only with the constructor is not closed by its buttons.
		dismissCurrent();
	}

	private void onCancelClick(final DeleteHistoryListener dialogCallback,
			final View v) {
		if (null != dialogCallback) {
			dialogCallback.cancelClick();
		}
		dismissCurrent();
	}

	private void onCloseClick(final DeleteHistoryListener dialogCallback,
			final View v) {
		if (null != dialogCallback) {
			dialogCallback.onClose();
		}
		dismissCurrent();
	}

	/**
	 * Clears current after dismissing, so a second call does nothing.
	 */
	public void dismissCurrent() {
		dismiss();
		if (current == this) {
			current = null;
		}
	}

	// Creates and remembers the dialog; the caller is responsible for showing it.
	public static DeleteHistoryDialog create(Context context,
			final DeleteHistoryListener dialogCallback, final String content) {
		// Replaces any earlier current without dismissing it.
		current = new DeleteHistoryDialog(context, dialogCallback, content);
		current.setCancelable(true);
		return current;
	}

	public interface DeleteHistoryListener {
		void okClick();

		void cancelClick();

		void onClose();
	}

}
