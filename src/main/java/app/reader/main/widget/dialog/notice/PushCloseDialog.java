package app.reader.main.widget.dialog.notice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evveza.common.database.DefaultKV;

import app.reader.main.push.PushManager;
import app.reader.main.push.PushNotifier;

/**
 * Asks before the push switch is turned off. Confirming turns push off and withdraws the user's
 * agreement to it, so the switch stays off at the page's next sync.
 */
public class PushCloseDialog extends DialogFragment {

    public static final String TAG = "PushCloseDialog";

    /** A new dialog each time: a dialog fragment belongs to the screen that shows it. */
    public static PushCloseDialog getInstance() {
        return new PushCloseDialog();
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("关闭后将无法及时收到更新提醒，确定关闭推送通知吗？")
                .setPositiveButton("关闭", (dialog, which) -> {
                    PushManager.getInstance().turnOffPush(requireContext(), null);
                    DefaultKV.getInstance(requireContext()).putValue("key_user_agree_push", Boolean.FALSE);
                    PushNotifier.getInstance().onPushClosed();
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
