/*
 * Keeps at most one loading dialog per key in a static map. Each dialog is built in code: a
 * progress bar and optional white text on a rounded, translucent dark panel. Showing a key first
 * hides whatever that key held; hiding removes the entry and dismisses it. A dismiss listener
 * removes the entry only while it still maps to that dialog. An application lifecycle callback,
 * registered on the first show, dismisses and drops every dialog whose owner activity is
 * destroyed. All map access is synchronized on the map.
 */
package com.evveza.common.util;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Loading dialogs kept by key, one per key at a time.
 */
public class LoadingDialogUtil {

    public static final String REWARD_LOADING = "reward_loading";

    /**
     * Shared by all activities; each dialog's owner activity tells them apart.
     */
    private static final Map<String, Dialog> DIALOGS = new HashMap<>();

    /**
     * Read and set under the DIALOGS lock, so the lifecycle callback is registered once.
     */
    private static boolean sCallbacksRegistered;

    private static final Application.ActivityLifecycleCallbacks LIFECYCLE = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity a, Bundle b) { }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { releaseFor(a); }
    };

    /**
     * Entries are collected and removed under the lock, and dismissal happens after it is
     * released.
     */
    private static void releaseFor(Activity activity) {
        List<Dialog> owned = new ArrayList<>();
        synchronized (DIALOGS) {
            Iterator<Map.Entry<String, Dialog>> it = DIALOGS.entrySet().iterator();
            while (it.hasNext()) {
                Dialog d = it.next().getValue();
                // Matches the owner set in show, so only dialogs created for this activity are
                // released.
                if (d.getOwnerActivity() == activity) {
                    owned.add(d);
                    it.remove();
                }
            }
        }
        for (Dialog d : owned) {
            try {
                d.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    public static void showLoading(Activity activity, String key, boolean cancelable) {
        show(activity, key, null, cancelable);
    }

    public static void showLoading(Activity activity, String key, String text) {
        show(activity, key, text, true);
    }

    private static void show(Activity activity, String key, String text, boolean cancelable) {
        // Returns before hideLoading, so a dialog already held under this key stays in place.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Showing the same key twice dismisses the first dialog before the second is stored.
        hideLoading(activity, key);
        Dialog dialog = new Dialog(activity);
        dialog.setOwnerActivity(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = Util.Size.dp2px(16);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // Black at alpha 0xCC (204 of 255), so the panel is translucent.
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
            // A transparent window background leaves only the rounded panel visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        // Touching outside never closes it; a cancelable dialog can still be cancelled with back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(d -> {
            synchronized (DIALOGS) {
                // The identity check stops a replaced dialog from removing its successor. For
                // example, show("k") makes A, and show("k") again removes A and stores B; A's
                // listener then finds B under "k" and leaves it.
                if (DIALOGS.get(key) == dialog) {
                    DIALOGS.remove(key);
                }
            }
        });
        synchronized (DIALOGS) {
            if (!sCallbacksRegistered) {
                sCallbacksRegistered = true;
                activity.getApplication().registerActivityLifecycleCallbacks(LIFECYCLE);
            }
            // Replaces any entry for the key; the earlier one was already removed by hideLoading.
            DIALOGS.put(key, dialog);
        }
        dialog.show();
    }

    public static void hideLoading(Activity activity, String key) {
        Dialog dialog;
        synchronized (DIALOGS) {
            dialog = DIALOGS.remove(key);
        }
        // The entry is removed before dismissing, so the dismiss listener finds nothing left to
        // remove.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
}
