/*
 * Builds, shows and hides a bottom popup for a reading reward, dimming the host window while it is
 * up. createPopup inflates the layout, picks the night mask from the reading settings, and sets a
 * dismiss listener that fades the window back. show fades the window from 1.0 to 0.9 alpha over
 * 200 ms and places the popup at the bottom centre; dismiss fades it back and closes the popup.
 * Each fade reapplies the same LayoutParams on every frame, and the Context passed in must be an
 * Activity because the fade casts it.
 */
package app.exchange;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.evveza.ad.reader.view.cover.AdRemoveCoverView;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;

public class ReadAwardPopups {
    public static void dismiss(PopupWindow popupWindow, Context context) {
        if (popupWindow != null && popupWindow.isShowing()) {
            animateWindowAlpha(false, context);
            popupWindow.dismiss();
        }
    }

    public static PopupWindow createPopup(Context context, AdRemoveCoverView.RemoveClickListener removeClickListener) {
        FrameLayout view = new FrameLayout(context);
        // With a non-null root, inflate attaches the layout to the FrameLayout and returns that
        // FrameLayout, so contentView is the wrapper and not the layout's own root.
        View contentView = LayoutInflater.from(context).inflate(R.layout.module_fragment_bottom_sheet_read_award, view);

        ReadSettingInfo readSettingInfo = ReadConfigManager.getInstance().getReadSettingInfo();

        // Missing settings count as day mode, which hides the mask.
        boolean isNightMode = readSettingInfo != null && readSettingInfo.isNight();
        if (isNightMode) {
            contentView.findViewById(R.id.read_award_mask).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.read_award_mask).setVisibility(View.GONE);
        }

        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Runs on every dismissal, including taps outside, so the window comes back to full alpha.
        // When dismiss() above is used, the fade back is started twice, and both fades end at 1.0.
        popupWindow.setOnDismissListener(() -> {
            animateWindowAlpha(false, context);
        });

        return popupWindow;
    }

    private static void animateWindowAlpha(boolean isOpen, Context context) {
        // ValueAnimator needs API 11, so older devices skip the fade and keep full alpha.
        if(Build.VERSION.SDK_INT < 11){
            return;
        }
        final Window window = ((Activity)context).getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ValueAnimator animator;
        if (isOpen) {
            animator = ValueAnimator.ofFloat(1.0F, 0.9F);
        } else {
            animator = ValueAnimator.ofFloat(0.9F, 1.0F);
        }
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (float)valueAnimator.getAnimatedValue();
                layoutParams.alpha = alpha;
                window.setAttributes(layoutParams);
            }
        });
        animator.start();
    }

    public static void show(PopupWindow popupWindow, Context context, View view) {
        // Does nothing if the popup is already showing or there is no anchor view, so repeated
        // calls do not restart the fade.
        if (popupWindow != null && !popupWindow.isShowing() && view != null) {
            animateWindowAlpha(true, context);
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

}
