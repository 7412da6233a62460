/*
 * Asks the reader whether to jump to a previously saved reading position. The position text is
 * shown bold and dark inside the prompt. Cancel and jump each dismiss the dialog and then call the
 * matching listener method. dismiss is overridden to also remove the dialog from DialogManager, so
 * every close path keeps that registry in step. create returns the dialog non-cancelable and not
 * yet shown; the caller must call show.
 */
package app.reader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;

import app.download.DialogManager;
import app.exchange.ReadConfigManager;

public class JumpProgressDialog extends Dialog {

    public interface JumpListener {

        void onCancel();
        void onJump();
    }

    private View maskView;

    public JumpProgressDialog(Activity activity, String titleText, final JumpListener jumpListener) {
        super(activity, R.style.dialog);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(false);

        maskView = findViewById(R.id.dialog_mask);
        updateMask(activity);

        TextView tvJumpTitle = findViewById(R.id.tv_notice);
        String string = "检测到您上次阅读进度为" + titleText + "是否跳转到该进度？";
        SpannableString spannableString = new SpannableString(string);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.black333));
        StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
        // The fixed prefix is 11 characters and the fixed suffix is 9, so the span covers exactly
        // titleText. For example, a 3-character title gives a 23-character string and a span of 11
        // to 14. A null title is concatenated as "null" and that word gets highlighted.
        spannableString.setSpan(foregroundColorSpan, 11, string.length() - 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(styleSpan2, 11, string.length() - 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvJumpTitle.setText(spannableString);

        findViewById(R.id.bt_cancel).setOnClickListener(v -> onCancelClick(jumpListener, v));
        findViewById(R.id.bt_jump).setOnClickListener(v -> onJumpClick(jumpListener, v));
    }

    private void updateMask(Context context) {
        ReadSettingInfo readSettingInfo = ReadConfigManager.getInstance().getReadSettingInfo();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    private void onCancelClick(JumpListener jumpListener, View view) {
        // Dismissing first removes the dialog from DialogManager before the listener runs, so the
        // callback never sees it still registered.
        dismiss();
        jumpListener.onCancel();
    }

    private void onJumpClick(JumpListener jumpListener, View view) {
        dismiss();
        jumpListener.onJump();
    }

    public static JumpProgressDialog create(Activity activity, String titleText, JumpListener jumpListener) {
        JumpProgressDialog current = new JumpProgressDialog(activity, titleText, jumpListener);
        current.setCancelable(false);
        return current;
    }

    /**
     * Both buttons go through here, as does any external dismiss, so the DialogManager removal is
     * never skipped.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DialogManager.getInstance().removeDialog(this);
    }

    public int getLayoutId() {
        return R.layout.jump_to_cloudy_progress_dlg;
    }
}
