/*
 * Displays a loading animation whose image follows the day or night reading mode. Showing and
 * hiding go through a Handler, so both happen as queued messages on the thread that created the
 * dialog. Each message takes effect only when an owner activity is set and not finishing, and only
 * if the dialog is not already in the requested state, so repeated calls have no further effect.
 */
package app.reader.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;

import app.exchange.ReadConfigManager;
import app.reader.core.util.image.ImageLoader;

public class ProgressDialog extends Dialog {

	private final int MSG_CANCEL = 236;
	private final int MSG_SHOW = 237;
	private final int MSG_DISMISS = 238;

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_SHOW) {
				if (getOwnerActivity() != null
						&& !getOwnerActivity().isFinishing() && !isShowing()) {
					// Reloading the image here picks up any day/night change made since
					// construction.
					refreshLoadingImage(ProgressDialog.this);
					show();
				}
			} else if (msg.what == MSG_DISMISS) {
				if (getOwnerActivity() != null
						&& !getOwnerActivity().isFinishing() && isShowing()) {
					dismiss();
				}
			}
		}

	};

	public ProgressDialog(Context context, int layoutRes) {
		super(context, R.style.process_dialog);
		setContentView(R.layout.progress_dlg_new);
		// With a non-Activity context no owner is set, and showDelayed and hide then never show or
		// dismiss the dialog.
		if (context instanceof android.app.Activity) setOwnerActivity((android.app.Activity) context);
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		loadingView = findViewById(com.evveza.ad.R.id.loading);
		loadLoadingImage();
		setOnDismissListener(di -> onDismissed(di));
	}

	public ImageView loadingView;

	private void onDismissed(DialogInterface di) {
		handler.removeMessages(MSG_CANCEL);
	}

	public static void refreshLoadingImage(ProgressDialog q) {
		q.loadLoadingImage();
	}

	// Picks the loading animation matching the current day/night reading mode.
	private void loadLoadingImage() {
		try {
			ReadSettingInfo info = ReadConfigManager.getInstance().getReadSettingInfo();
			if (info != null && info.isNight()) {
				ImageLoader.load(EvveZaApplication.getContext(), R.drawable.read_page_loading_night, loadingView);
			} else {
				ImageLoader.load(EvveZaApplication.getContext(), R.drawable.page_loading, loadingView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void hide() {
		// Overrides hide to queue a full dismiss instead of only hiding the window.
		handler.sendEmptyMessage(MSG_DISMISS);
	}

	public void showDelayed() {
		handler.sendEmptyMessage(MSG_SHOW);
	}

}
