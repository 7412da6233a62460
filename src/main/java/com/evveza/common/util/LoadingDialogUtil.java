package com.evveza.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loading dialogs kept by key, one per key at a time.
 */
public class LoadingDialogUtil {

    public static final String REWARD_LOADING = "reward_loading";

    private static final Map<String, Dialog> DIALOGS = new HashMap<>();

    public static void showLoading(Activity activity, String key, boolean cancelable) {
        show(activity, key, null, cancelable);
    }

    public static void showLoading(Activity activity, String key, String text) {
        show(activity, key, text, true);
    }

    private static void show(Activity activity, String key, String text, boolean cancelable) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        hideLoading(activity, key);
        Dialog dialog = new Dialog(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = Util.Size.dp2px(16);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(Util.Size.dp2px(8));
        box.setBackground(bg);
        box.addView(new ProgressBar(activity));
        if (!TextUtils.isEmpty(text)) {
            TextView tv = new TextView(activity);
            tv.setText(text);
            tv.setTextColor(Color.WHITE);
            box.addView(tv);
        }
        dialog.setContentView(box);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(d -> {
            synchronized (DIALOGS) {
                if (DIALOGS.get(key) == dialog) {
                    DIALOGS.remove(key);
                }
            }
        });
        synchronized (DIALOGS) {
            DIALOGS.put(key, dialog);
        }
        dialog.show();
    }

    public static void hideLoading(Activity activity, String key) {
        Dialog dialog;
        synchronized (DIALOGS) {
            dialog = DIALOGS.remove(key);
        }
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
}
