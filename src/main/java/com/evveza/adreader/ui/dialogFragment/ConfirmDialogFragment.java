/*
 * Shows a yes/no dialog whose texts and options are read from its argument Bundle when the view is
 * created. newInstance builds that Bundle and h1 attaches it; either button or the close icon
 * dismisses the dialog first and then reports the choice with the tag. The listener is looked up
 * at each click, not cached.
 */
package com.evveza.adreader.ui.dialogFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evveza.adreader.R;

/**
 * A yes/no dialog built from its arguments: "title", "content", "okbtn" and "cancle" (button texts,
 * hidden when empty), "isCancleOutside" (outside touches close it), "isNeedClose" (shows the close
 * icon) and "tag". The choice is told, with the tag, to the parent fragment or else the activity
 * when it implements ConfirmListener.
 */
public class ConfirmDialogFragment extends BaseDialogFragment {

    public interface ConfirmListener {
        void onConfirm(String tag);

        void onCancel(String tag);
    }

    /**
     * Attaches the bundle as it is given, so callers can set keys that newInstance leaves out,
     * such as isNeedClose.
     */
    public static ConfirmDialogFragment h1(Bundle data) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(data);
        return fragment;
    }

    public static ConfirmDialogFragment newInstance(String tag, String title, String content, boolean isCancleOutside) {
        Bundle data = new Bundle();
        data.putString("tag", tag);
        data.putString("title", title);
        data.putString("content", content);
        // The button texts are fixed here, and isNeedClose is never put, so the close icon stays
        // hidden for dialogs built this way.
        data.putString("okbtn", "确定");
        data.putString("cancle", "取消");
        data.putBoolean("isCancleOutside", isCancleOutside);
        return h1(data);
    }

    @Override
    public int getResId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments an empty Bundle is used: every text is null and hidden, and both
        // booleans read as false.
        Bundle data = getArguments() != null ? getArguments() : new Bundle();
        setText(view.findViewById(R.id.confirm_dialog_title), data.getString("title"));
        setText(view.findViewById(R.id.confirm_dialog_content), data.getString("content"));
        setText(view.findViewById(R.id.confirm_dialog_ok), data.getString("okbtn"));
        setText(view.findViewById(R.id.confirm_dialog_cancel), data.getString("cancle"));
        view.findViewById(R.id.confirm_dialog_close).setVisibility(data.getBoolean("isNeedClose") ? View.VISIBLE : View.GONE);
        // getDialog returns null when the fragment is not shown as a dialog; the outside-touch
        // setting is then skipped.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(data.getBoolean("isCancleOutside"));
        }
        String tag = data.getString("tag");
        view.findViewById(R.id.confirm_dialog_ok).setOnClickListener(v -> {
            // The listener is fetched before closeDialog, while the fragment is still attached to
            // its parent and activity.
            ConfirmListener listener = listener();
            closeDialog();
            if (listener != null) {
                listener.onConfirm(tag);
            }
        });
        // The cancel button and the close icon share this handler, so both report onCancel.
        View.OnClickListener cancel = v -> {
            ConfirmListener listener = listener();
            closeDialog();
            if (listener != null) {
                listener.onCancel(tag);
            }
        };
        view.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(cancel);
        view.findViewById(R.id.confirm_dialog_close).setOnClickListener(cancel);
    }

    /**
     * A parent fragment that implements ConfirmListener wins over the activity; if neither does,
     * the result is null and the choice is dropped.
     */
    private ConfirmListener listener() {
        Fragment parent = getParentFragment();
        if (parent instanceof ConfirmListener) {
            return (ConfirmListener) parent;
        }
        return getActivity() instanceof ConfirmListener ? (ConfirmListener) getActivity() : null;
    }

    /**
     * Null or empty text hides the view, but its click listener stays set; for example, an empty
     * "okbtn" hides the OK button.
     */
    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
