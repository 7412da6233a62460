/*
 * Shows a reading-time reward prompt for one task level, offers a gold amount and reports the
 * user's choice to a listener set by the caller. newInstance packs the level id, gold, trace and
 * book id into the arguments, and onCreate copies them into fields that the UI and every tracking
 * call use. Creating the view logs a show event. Confirm and cancel pass levelId to the listener
 * and log their own click events, while the close icon only closes. onDetach clears the listener,
 * so a recreated fragment ignores confirm and cancel until setListener is called again.
 */
package com.evveza.adreader.ui.dialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.common.ClickUtil;
import com.evveza.common.util.ScreenUtils;

import java.util.HashMap;

import app.reader.core.stat.trace.StatTracker;
import app.exchange.ReadConfigManager;
import app.reader.common.util.DensityUtils;

public class ReadTimeTaskDialogFragment extends BaseDialogFragment {

    /**
     * Argument keys; newInstanceFromBundle expects a Bundle that uses these same keys.
     */
    public static final String KEY_LEVEL_ID = "key_read_time_task_level_id";
    public static final String KEY_GOLD = "key_read_time_task_gold";
    public static final String KEY_TRACE = "key_read_time_task_trace";
    public static final String KEY_BOOK_ID = "key_read_time_task_book_id";

    /**
     * Filled from the arguments in onCreate. A missing key leaves 0, or null for trace, which are
     * the defaults of Bundle.getInt and getString.
     */
    private int levelId;
    private int goldCount;
    public String trace;
    public int bookId;
    /**
     * Looked up in onViewCreated and shown or hidden by updateNightMask.
     */
    private View nightMask;

    public interface ReadTimeTaskListener {
        void onConfirm(int levelId);
        void onCancel(int levelId);
    }
    /**
     * Public, so it can be assigned directly or through setListener. It is not restored when the
     * fragment is recreated.
     */
    public ReadTimeTaskListener listener;

    @Override
    public int getResId() {
        return R.layout.dialog_read_time_task;
    }

    public static ReadTimeTaskDialogFragment newInstance(int levelId, int goldCount, String trace, int bookId) {
        ReadTimeTaskDialogFragment fragment = new ReadTimeTaskDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_LEVEL_ID, levelId);
        args.putInt(KEY_GOLD, goldCount);
        args.putInt(KEY_BOOK_ID, bookId);
        args.putString(KEY_TRACE, trace);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The bundle is used as given, so it has to carry the KEY_ constants above for the fields to
     * be filled.
     */
    public static ReadTimeTaskDialogFragment newInstanceFromBundle(Bundle bundle) {
        ReadTimeTaskDialogFragment fragment = new ReadTimeTaskDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(ReadTimeTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            levelId = getArguments().getInt(KEY_LEVEL_ID);
            goldCount = getArguments().getInt(KEY_GOLD);
            trace = getArguments().getString(KEY_TRACE);
            bookId = getArguments().getInt(KEY_BOOK_ID);
        }

        // Called before the dialog is built, so the no-title style and R.style.dialog apply to it.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(true);
        // onViewCreated later sets this back to true.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is set in onStart because the dialog and its window exist by then. For
        // example, if dp2px(100) gives 300 px on a 1080 px wide screen, the dialog is 780 px wide.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(100.0F);
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nightMask = view.findViewById(R.id.read_award_mask);
        TextView goldTV = view.findViewById(R.id.read_award_gold_tv);
        // A goldCount of 50 shows "+50" followed by the coin label.
        goldTV.setText("+" + goldCount + "金币");

        view.findViewById(R.id.read_award_btn_confirm).setOnClickListener(v -> onConfirmClick(v));
        view.findViewById(R.id.read_award_btn_cancle).setOnClickListener(v -> onCancelClick(v));
        view.findViewById(R.id.read_award_close_img).setOnClickListener(v -> onCloseClick(v));

        if (getDialog() != null) {
            // This replaces the false set in onCreateDialog, so a touch outside now cancels the
            // dialog.
            getDialog().setCanceledOnTouchOutside(true);
        }

        // Has to run after nightMask is looked up above, because updateNightMask uses it without a
        // null check.
        updateNightMask();

        HashMap<String, String> map = new HashMap<>();
        // The show event carries bookId and trace with an empty parameter map.
        StatTracker.getInstance().track("12-49-4", "show", StatTracker.getInstance().buildParams(bookId, trace, map));
    }

    private void updateNightMask() {
        ReadSettingInfo readSettingInfo = ReadConfigManager.getInstance().getReadSettingInfo();
        // Missing settings count as day mode. Unlike the sign-in dialog, this hides the mask
        // explicitly in day mode rather than leaving the layout default.
        boolean night = (readSettingInfo != null ? readSettingInfo.isNight() : false);
        if (night == true) {
            nightMask.setVisibility(View.VISIBLE);
        } else {
            nightMask.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored when no listener is set. A repeat tap that isFastDoubleClick reports for this view
     * id is dropped before both the callback and event 12-49-6.
     */
    private void onConfirmClick(View v) {
        if (listener != null) {
            if (ClickUtil.isFastDoubleClick(v.getId())) {
                return;
            }
            // The listener runs first, so the click event is logged after the host has handled the
            // confirm.
            listener.onConfirm(levelId);

            HashMap<String, String> map = new HashMap<>();
            map.put("levelId", levelId + "");
            StatTracker.getInstance().track("12-49-6", "click", StatTracker.getInstance().buildParams(bookId, trace, map));
        }
    }

    /**
     * Same guard and order as confirm, logging event 12-49-5 with the levelId.
     */
    private void onCancelClick(View v) {
        if (listener != null) {
            if (ClickUtil.isFastDoubleClick(v.getId())) {
                return;
            }
            listener.onCancel(levelId);

            HashMap<String, String> map = new HashMap<>();
            map.put("levelId", levelId + "");
            StatTracker.getInstance().track("12-49-5", "click", StatTracker.getInstance().buildParams(bookId, trace, map));
        }
    }

    private void onCloseClick(View v) {
        // No listener callback or click event here, unlike confirm and cancel.
        closeDialog();
    }
}
