package com.evveza.ui.activity.wall;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.ui.activity.wall.adapter.NativeWallAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * The ad wall: the pool's native ads in a NativeWallAdapter list, with a countdown; once the reward duration has
 * passed on the wall the reward is granted. The ads come from the listener the pool sets before
 * starting the activity (extras "countDown" and "rewardDuration", in seconds).
 */
public class YYAdNativeWallActivity extends Activity {

    public interface WallAdListener {
        /** Starts a refill of the pool. */
        void requestAds(Activity activity);

        /** The pool's ads without the networks in showedAdList (the last shown ones). */
        List<NativeAdResponse> getAds(List<String> showedAdList, boolean preloadAd, Activity activity);

        int getAdCount();

        void onAdClose();

        void onAdReward();

        void onAdShow(View adContainer);
    }

    private static WallAdListener wallAdListener;

    public static void setWallAdListener(WallAdListener listener) {
        wallAdListener = listener;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<NativeAdResponse> shownAds = new ArrayList<>();
    private WallAdListener listener;
    RecyclerView list;
    public NativeWallAdapter adapter;
    private TextView timer;
    private int secondsLeft;
    private int rewardSeconds;
    private boolean rewarded;
    private boolean exposed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            rewardSeconds--;
            if (rewardSeconds <= 0 && !rewarded) {
                rewarded = true;
                if (listener != null) listener.onAdReward();
            }
            if (secondsLeft > 0) secondsLeft--;
            timer.setText(secondsLeft > 0 ? secondsLeft + "s" : "×");
            if (secondsLeft > 0 || !rewarded) handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = wallAdListener;
        secondsLeft = getIntent().getIntExtra("countDown", 0);
        rewardSeconds = getIntent().getIntExtra("rewardDuration", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        timer = new TextView(this);
        timer.setText(secondsLeft > 0 ? secondsLeft + "s" : "×");
        // The wall closes only once the countdown is over.
        timer.setOnClickListener(v -> {
            if (secondsLeft <= 0) finish();
        });
        root.addView(timer);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        if (listener == null) {
            finish();
            return;
        }
        // What the pool holds now goes on the wall first, then the pool refills; reaching the end
        // of the list takes more.
        addAds(false);
        listener.requestAds(this);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) addAds(true);
            }
        });
        handler.postDelayed(tick, 1000);
    }

    /** Adds the pool's ads to the wall; the networks of the last five shown are passed to the pool. */
    private void addAds(boolean preload) {
        List<String> recent = adapter == null ? new ArrayList<>() : adapter.getRecentVendorNames();
        List<NativeAdResponse> ads = new ArrayList<>();
        for (NativeAdResponse ad : listener.getAds(recent, preload, this)) {
            if (ad != null && !shownAds.contains(ad)) ads.add(ad);
        }
        shownAds.addAll(ads);
        if (adapter == null) {
            adapter = new NativeWallAdapter(ads, new WeakReference<>(this), null);
            list.setAdapter(adapter);
        } else if (!ads.isEmpty()) {
            adapter.addAds(ads);
        }
        if (!exposed && !shownAds.isEmpty()) {
            exposed = true;
            listener.onAdShow(list);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener != null && list != null && listener.getAdCount() > 0) addAds(true);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        if (listener != null) listener.onAdClose();
        if (wallAdListener == listener) wallAdListener = null;
        super.onDestroy();
    }
}
