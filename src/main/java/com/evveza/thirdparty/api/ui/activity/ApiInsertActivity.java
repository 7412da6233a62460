package com.evveza.thirdparty.api.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen page of an API insert ad. The ad is handed over with setAd before the page starts;
 * the page shows its image and title, lets the ad record the exposure and take the clicks on
 * them, and tells the ad when the page closes (close button or back).
 */
public class ApiInsertActivity extends Activity {

    /** What the page needs from the ad it shows. */
    public interface InsertPage {
        String getTitle();

        String getImageUrl();

        void recordClickViews(View view, List<View> clickViews);

        void notifyAdClose();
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
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(this);
        image.setAdjustViewBounds(true);
        content.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(this);
        title.setText(ad.getTitle());
        content.addView(title);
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
        String imageUrl = ad.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(image);
        }
        List<View> clickViews = new ArrayList<>();
        clickViews.add(image);
        clickViews.add(title);
        ad.recordClickViews(content, clickViews);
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
