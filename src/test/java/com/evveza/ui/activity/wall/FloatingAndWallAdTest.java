package com.evveza.ui.activity.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evveza.adreader.AdHostRule;
import com.evveza.adreader.AppHost;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.ui.activity.wall.adapter.holder.SmallWallViewHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import ad.reward.video.RewardAdController;
import ad.slot.AdRequest;
import ad.view.core.AdController;
import app.ad.event.AdRewardCallback;

/**
 * J21: from the app's start, a reward video whose site is configured with the feed wall ("yyxxq")
 * opens the ad wall, which lists the wall pool's ads and grants the reward after the configured time.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingAndWallAdTest {

    @Rule
    public final AdHostRule host = new AdHostRule();

    private static MainActivity startApp() throws Exception {
        Activity splash = AppHost.launch();
        AppHost.waitFor(splash::isFinishing);
        Activity main = AppHost.next(splash);
        assertTrue(main instanceof MainActivity);
        return (MainActivity) main;
    }

    @Test
    public void rewardVideoOnTheFeedWallOpensTheAdWall() throws Exception {
        MainActivity main = startApp();
        AtomicReference<String> error = new AtomicReference<>();
        AtomicBoolean rewarded = new AtomicBoolean();
        new RewardAdController(14, 0, 0, "").show(main, new AdRewardCallback() {
            @Override public void onReward(Context context, AdRequest slot) { rewarded.set(true); }
            @Override public void onAdClose(boolean validReward, boolean isClick) { }
            @Override public void onAdExposed() { }
            @Override public void onAdReady(AdController ad) { }
            @Override public void onAdComplete() { }
            @Override public void onError(int errorCode, String message) { error.set(errorCode + " " + message); }
        });
        AtomicReference<Intent> wallIntent = new AtomicReference<>();
        AppHost.waitFor(() -> {
            Intent next = AppHost.nextStarted();
            if (next != null && YYAdNativeWallActivity.class.getName().equals(next.getComponent().getClassName())) {
                wallIntent.set(next);
            }
            return wallIntent.get() != null || error.get() != null;
        });
        assertEquals(null, error.get());
        assertEquals(5, wallIntent.get().getIntExtra("countDown", 0));
        YYAdNativeWallActivity wall = (YYAdNativeWallActivity) AppHost.start(wallIntent.get());
        // The rows are the ads of pool site 668, which the wall's config names.
        assertTrue(wall.adapter.getItemCount() > 0);
        assertEquals("887100668", wall.adapter.adList.get(0).getAdInfo().getAdSlot().adContentItem.config.placeId);
        // The rows are drawn; closing one takes its ad off the wall.
        AppHost.waitFor(() -> wall.list.getChildCount() > 0);
        int rows = wall.adapter.getItemCount();
        SmallWallViewHolder first = (SmallWallViewHolder) wall.list.getChildViewHolder(wall.list.getChildAt(0));
        // A row shows its ad's title: the pool's loads are native (feed) ads, not full-screen ones.
        assertTrue(first.titleView.getText().toString().startsWith("CSJ ad 887100668 #"));
        first.closeView.performClick();
        assertEquals(rows - 1, wall.adapter.getItemCount());
        // The reward is granted once the configured reward duration (3 s) has passed on the wall.
        AppHost.waitFor(rewarded::get);
    }

    /** A config reload drops every waiting tab loader whose tab the new config lacks, not only the first. */
    @Test
    public void configReloadDropsEveryLoaderOfAMissingTab() throws Exception {
        startApp();
        app.ad.floating.manager.MainFloatingManager floating = app.ad.loader.AdLoaderRegistry.getInstance()
                .getOrCreateLoader(9201, app.ad.floating.manager.MainFloatingManager.class);
        app.ads.config.SiteConfig site = new app.ads.config.SiteConfig();
        site.tabPositionList = java.util.Collections.singletonList(1);
        floating.contentConfig = new ad.content.model.AdContentHolder(site);
        floating.loaders.put(92, new app.ad.loader.AdSlotRequest<>(null, null, false));
        floating.loaders.put(102, new app.ad.loader.AdSlotRequest<>(null, null, false));
        floating.evictExpiredEntry();
        assertTrue(floating.loaders.isEmpty());
    }
}
