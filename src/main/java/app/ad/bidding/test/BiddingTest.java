/*
 * Runs a ReadAdPoolManager through its bidding path with five made-up native ads, and does so only
 * in debug mode. It builds a fixed MultiAdCfg and writes it into a fresh manager's private field m
 * by reflection. It then fills cachePool with ads from TestAdFactory and invokes the private
 * method K1 with a listener and the number 15.
 */
package app.ad.bidding.test;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.ad.config.bean.MultiAdCfg;
import app.ad.loader.AdLoadListener;
import app.ad.loader.AdPoolHelper;
import ad.pool.cache.AbsPoolManager;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import ad.banner.support.ReadAdPoolManager;
import app.ad.manager.AdManager;

public class BiddingTest {
    // 仅在调试模式下，用模拟广告驱动阅读页广告池的竞价流程
    public static void runBiddingTest() {
        // The debug flag comes from PlatformConfig, which AdManager.setPlatform sets. Without it
        // the method returns before any reflection runs.
        boolean debug = AdManager.getInstance().getConfigManager().isDebug();
        if (!debug) {
            return;
        }

        MultiAdCfg multiAdCfg = new MultiAdCfg();
        multiAdCfg.siteId = 5;
        multiAdCfg.readDuration = 0;
        multiAdCfg.conformCount = 2;
        multiAdCfg.exposureCount = 0;
        multiAdCfg.fsSwitch = 2;
        multiAdCfg.exposureState = 1;
        multiAdCfg.ecpm = 0;

        try {
            // If field m is missing or cannot be set, the exception jumps to the catch below and
            // neither the ads nor K1 are reached.
            Field m = ReadAdPoolManager.class.getDeclaredField("m");
            m.setAccessible(true);
            AbsPoolManager pm = new ReadAdPoolManager();
            m.set(pm, multiAdCfg);
            long now = System.currentTimeMillis();
            // The five ads differ in price, vec flag, time offset from now and sensitivity. The
            // fourth (price 54, now + 1) is the only one with sensitivity 0 and shake control on.
            List contents = new ArrayList<>();
            // createNativeAd is declared to return NativeAd2, so each result is cast back to
            // TestNativeAd to reach setShakeControlled, which returns the same object for the
            // list.
            contents.add(((TestNativeAd) new TestAdFactory().createNativeAd("360api", 11000, false, now + 3, 63, 100)).setShakeControlled(false));
            contents.add(((TestNativeAd) new TestAdFactory().createNativeAd("toutiao", 159, false, now + 4, 63, 100)).setShakeControlled(false));
            contents.add(((TestNativeAd) new TestAdFactory().createNativeAd("ruhai", 111, true, now + 4, 63, 100)).setShakeControlled(false));
            contents.add(((TestNativeAd) new TestAdFactory().createNativeAd("toutiao", 54, false, now + 1, 63, 0)).setShakeControlled(true));
            contents.add(((TestNativeAd) new TestAdFactory().createNativeAd("baidu", 34, true, now + 5, 63, 100)).setShakeControlled(false));
            pm.cachePool.addAll(contents);
            // K1 is looked up by its exact parameter types, an AdLoadListener and an int.
            Method K1 = ReadAdPoolManager.class.getDeclaredMethod("K1", AdLoadListener.class, int.class);
            K1.setAccessible(true);
            K1.invoke(pm, new AdLoadListener<NativeAdResponse>() {
                @Override
                public void onAdsLoaded(List<NativeAdResponse> list) {
                }

                @Override
                public void onLoadStart() {
                    // onLoadStart and onLoadFinish pair initAdPool with releaseAdPool on this same
                    // listener. The other callbacks do nothing and isAdReady reports false.
                    AdPoolHelper.initAdPool(this);
                }

                @Override
                public void onLoadFinish() {
                    AdPoolHelper.releaseAdPool(this);
                }

                @Override
                public void onAdRequest(Context context) {

                }

                @Override
                public void onLoadError(int code, String msg) {

                }

                @Override
                public void onAdShow(Context context) {

                }

                @Override
                public boolean isAdReady() {
                    return false;
                }

                @Override
                public void onAdRefresh(Context context, boolean preload, boolean redirectOnly) {

                }

                @Override
                public void onAdTimeout() {

                }
            }, 15);
        } catch (Exception e) {
            // A failure inside K1 arrives wrapped as InvocationTargetException and, like any
            // reflection failure, is only printed.
            e.printStackTrace();
        }
    }
}
