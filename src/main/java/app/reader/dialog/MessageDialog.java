/*
 * Shows a two-button message dialog with a title and body text and reports the choice as a
 * boolean, true for OK and false for cancel. Both buttons close the dialog before notifying the
 * optional listener. The static show builds and displays one in a single call.
 */
package app.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.R;

public class MessageDialog extends Dialog {

    public MessageDialog(Context context, String title, String toast, final MessageDialogListener messageDlgListener) {
        super(context, R.style.dialog);
        setContentView(getLayoutId());
        // Outside touches do not close it, but back still cancels it, and in that case the
        // listener is not called.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.toast)).setText(toast);
        ((TextView) findViewById(com.beizi.ad.R.id.title)).setText(title);
        findViewById(com.evveza.ad.R.id.cancel).setOnClickListener(v -> onCancelClick(messageDlgListener, v));
        findViewById(R.id.ok).setOnClickListener(v -> onOkClick(messageDlgListener, v));
    }

    private void onCancelClick(MessageDialogListener messageDlgListener, View v) {
        dismiss();
        if (null != messageDlgListener) {
            messageDlgListener.onResult(false);
        }
    }

    private void onOkClick(MessageDialogListener messageDlgListener, View v) {
        dismiss();
        if (null != messageDlgListener) {
            messageDlgListener.onResult(true);
        }
    }

    public static void show(Context context, String title, String toast, MessageDialogListener messageDlgListener) {
        Dialog dialog = new MessageDialog(context, title, toast, messageDlgListener);
        dialog.show();
    }

    /**
     * Called from the constructor, so an override runs before a subclass's own fields are
     * initialized.
     */
    public int getLayoutId() {
        return R.layout.message_cancel_user_dlg;
    }

    public interface MessageDialogListener {
        void onResult(final boolean ok);
    }

}
