package com.evveza.thirdparty.api.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;


import androidx.fragment.app.FragmentActivity;

import com.evveza.thirdparty.api.response.view.base.BaseApiRenderView;
import com.evveza.thirdparty.api.response.view.insert.horizontal.ApiInsertHorizontalView;
import com.evveza.thirdparty.api.response.view.insert.vertical.ApiInsertVerticalView;

import java.util.List;

import ad.nativead.NativeAd2;

/**
 * Full-screen page of an API insert ad. The ad is handed over with setAd before the page starts;
 * the page shows it in the vertical or horizontal insert view, lets the ad record the exposure and take the clicks on
 * them, and tells the ad when the page closes (close button or back).
 */
public class ApiInsertActivity extends FragmentActivity {

    /** What the page needs from the ad it shows. */
    public interface InsertPage {
        String getTitle();

        String getImageUrl();

        void recordClickViews(View view, List<View> clickViews);

        void notifyAdClose();

        /** The partner's ad the insert views show. */
        NativeAd2 getNativeAd();

        /** Portrait material: the vertical insert view, otherwise the horizontal one. */
        boolean isMuteAvailable();
    }

    private static InsertPage pendingAd;

    private InsertPage ad;

    public static void setAd(InsertPage ad) {
        pendingAd = ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = pendingAd;
        pendingAd = null;
        if (ad == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0x99000000);
        BaseApiRenderView content = ad.isMuteAvailable() ? new ApiInsertVerticalView(this, null)
                : new ApiInsertHorizontalView(this, null);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(this);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        close.setOnClickListener(v -> finish());
        setContentView(root);
        content.setNativeAd(ad.getNativeAd());
        ad.recordClickViews(content, content.getClickList());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            ad.notifyAdClose();
            ad = null;
        }
    }
}
