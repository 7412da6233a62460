/*
 * Combines the local interstitial providers into one provider. isReady asks them in a fixed
 * priority order and remembers the first ready one as activeAd. Layout, load, show and
 * request-building calls are then delegated to that provider. init and release go to every
 * provider, while getSlot chooses one by layout key.
 */
package screen.ad.impl;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import ad.controller.base.AdRequestParams;
import ad.slot.AdRequest;
import app.reader.ad.video.screen.slot.AdProvider;
import app.reader.ad.video.screen.slot.AdSlot2;
import com.evveza.common.YYLog;

/**
 * title: 局部广告插屏管理
 */
public class ScreenAdManager implements AdProvider{
    public Map<Integer, AdProvider> adsByLayout = new LinkedHashMap<>();
    public AdProvider activeAd;

    public ScreenAdManager() {
        // LinkedHashMap keeps insertion order, so 5005, then 5004, then 5003 is the priority
        // isReady uses.
        adsByLayout.put(5005, new PrimaryScreenAd());
        adsByLayout.put(5004, new VipScreenAd());
        adsByLayout.put(5003, new ReadTimeScreenAd());
    }

    @Override
    public int getLayout() {
        // Delegates to activeAd, which is set only when an isReady call returns true.
        return activeAd.getLayout();
    }

    @Override
    public void init() {
        for (Map.Entry<Integer, AdProvider> item : adsByLayout.entrySet()) {
            AdProvider ad = item.getValue();
            ad.init();
        }
    }

    @Override
    public void loadWithConfig(Object configObj) {
        if (activeAd != null) {
            activeAd.loadWithConfig(configObj);
        }
    }

    @Override
    public AdSlot2 getSlot(int layout) {
        // Looks up by layout key, independent of activeAd. Unknown layouts, such as 5002, give
        // null.
        AdProvider ad = adsByLayout.get(layout);
        return ad == null ? null : ad.getSlot(layout);
    }

    @Override
    public void show(Activity activity, Object object) {
        if (activeAd != null) {
            activeAd.show(activity, object);
        }
    }

    @Override
    public void release() {
        if (activeAd != null) {
            activeAd.release();
        }
        for (Map.Entry<Integer, AdProvider> item : adsByLayout.entrySet()) {
            AdProvider ad = item.getValue();
            ad.release();
        }
    }

    @Override
    public boolean isReady() {
        boolean ready = false;
        // Stops at the first ready provider, so later ones are not asked. Because VipScreenAd and
        // ReadTimeScreenAd change their own state inside isReady, skipped providers keep theirs
        // unchanged.
        for (Map.Entry<Integer, AdProvider> item : adsByLayout.entrySet()) {
            AdProvider ad = item.getValue();
            ready = ad.isReady();
            YYLog.logD("LocalScreenAdManager", ad.getClass().getSimpleName() + ":" + ready);
            if (ready) {
                activeAd = ad;
                break;
            }
        }
        return ready;
    }

    // 创建广告配置
    @Override
    public AdRequest createAdapter(AdRequestParams params) {
        return activeAd == null ? null : activeAd.createAdapter(params);
    }
}
