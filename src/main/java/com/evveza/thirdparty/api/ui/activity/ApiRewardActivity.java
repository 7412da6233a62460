/*
 * Full-screen reward ad page fed by a static handoff: setup stores the ad and callback, and
 * onCreate takes and clears them, builds the views in code and starts a once-a-second tick on the
 * main looper. Each tick adds a second to elapsed and calls update. update refreshes the seconds
 * left and fires onAdReward once at the reward point. It fires onVideoComplete when the countdown
 * ends, and shows the close mark once the skip time or the end is reached. onResume reports each
 * show, and onDestroy stops the tick, then reports destroy followed by close.
 */
package com.evveza.thirdparty.api.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ad.nativead.NativeAd2;

/**
 * Full-screen page of an API reward ad. It shows the ad's title and description, counts down to the
 * reward, offers the close button once the skip time has passed and reports taps, reward and close
 * through the callback given to setup (set before the page starts).
 */
public class ApiRewardActivity extends Activity {

    /**
     * Supplies the page's timing and receives its events; getRewardRatio and getSkipTime are read
     * again on every update, so their values may change while the page runs.
     */
    public interface RewardCallback {
        /** Seconds already played, where the countdown resumes. */
        int getPlayTime();

        /** Share of the countdown after which the reward is earned (0 or less: at its end). */
        float getRewardRatio();

        /**
         * Gets the raw screen coordinates of the latest touch-down on the content, captured by the
         * touch listener in onCreate.
         */
        void onClick(Activity activity, float downX, float downY);

        /**
         * Called once, after the content view is set, with the page's root and its title and
         * description views.
         */
        void onBindViews(View adView, List<View> clickViews);

        int getCountdown();

        int getSkipTime();

        void onActivityShow(Activity activity);

        void onActivityDestroy();

        void onAdReward();

        void onAdClose();

        void onVideoComplete();
    }

    /**
     * Handoff from setup to the next onCreate, which clears both; a second setup before the page
     * starts replaces the first pair.
     */
    private static NativeAd2 pendingAd;
    private static RewardCallback pendingCallback;

    public static void setup(NativeAd2 ad, RewardCallback callback) {
        pendingAd = ad;
        pendingCallback = callback;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardCallback callback;
    private TextView timeView;
    private TextView closeView;
    private int countdown;
    private int elapsed;
    private boolean rewarded;
    private float downX, downY;

    /**
     * Reposts itself only while elapsed is below countdown, so the last run shows the final state
     * and the tick stops there.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            update();
            if (elapsed < countdown) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = pendingCallback;
        NativeAd2 ad = pendingAd;
        // Cleared at once so that a later start without a new setup finishes instead of reusing
        // this ad, as does a recreated page.
        pendingAd = null;
        pendingCallback = null;
        // If only the ad is missing, the callback has already been taken, so onDestroy still
        // reports destroy and close for it.
        if (callback == null || ad == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setText(ad.getTitle());
        TextView desc = new TextView(this);
        desc.setTextColor(Color.LTGRAY);
        desc.setText(ad.getDesc());
        content.addView(title);
        content.addView(desc);
        // Returns false so the touch goes on to the click listener, which passes these coordinates
        // to onClick.
        content.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX();
                downY = event.getRawY();
            }
            return false;
        });
        content.setOnClickListener(v -> callback.onClick(this, downX, downY));
        root.addView(content, new FrameLayout.LayoutParams(-1, -1));
        timeView = new TextView(this);
        timeView.setTextColor(Color.WHITE);
        root.addView(timeView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        closeView = new TextView(this);
        closeView.setTextColor(Color.WHITE);
        closeView.setText("×");
        // Finishing leads to onDestroy, which reports the close.
        closeView.setOnClickListener(v -> finish());
        root.addView(closeView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);

        List<View> clickViews = new ArrayList<>();
        clickViews.add(title);
        clickViews.add(desc);
        callback.onBindViews(root, clickViews);
        countdown = callback.getCountdown();
        // Resumes from the seconds already played, with negative values read as 0; a countdown of
        // 30 with 12 played shows 18 first.
        elapsed = Math.max(0, callback.getPlayTime());
        update();
        // For a countdown of 0, or one already played through, no tick is posted; the update above
        // has already granted the reward and shown the close mark.
        if (elapsed < countdown) {
            handler.postDelayed(tick, 1000);
        }
    }

    private void update() {
        int left = Math.max(0, countdown - elapsed);
        timeView.setText(left > 0 ? String.valueOf(left) : "");
        float ratio = callback.getRewardRatio();
        // The reward point in whole seconds: a ratio strictly between 0 and 1 scales the countdown
        // and is truncated, and any other ratio means the end. A countdown of 30 with ratio 0.5
        // gives 15; ratio 1.2 gives 30.
        int rewardAt = ratio > 0 && ratio < 1 ? (int) (countdown * ratio) : countdown;
        if (!rewarded && elapsed >= rewardAt) {
            rewarded = true;
            callback.onAdReward();
        }
        // Ticks stop at the end, so this fires at most once per page; it never fires for a
        // countdown of 0 or when the play time already passed the countdown.
        if (left == 0 && countdown > 0 && elapsed == countdown) {
            callback.onVideoComplete();
        }
        // With a skip time of 5, the mark shows from the fifth second; it always shows once no
        // seconds are left.
        closeView.setVisibility(left == 0 || elapsed >= callback.getSkipTime() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (callback != null) {
            callback.onActivityShow(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending tick so update no longer touches the views of a destroyed page.
        handler.removeCallbacks(tick);
        if (callback != null) {
            callback.onActivityDestroy();
            callback.onAdClose();
        }
        super.onDestroy();
    }
}
