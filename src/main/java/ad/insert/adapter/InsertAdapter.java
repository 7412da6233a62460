/*
 * Adapts the insert ad source to BaseAdAdapter. SDK setup does nothing, a loaded config is handed
 * to a WallRewardLoader, and a full-screen controller is wrapped as a NativeAd2.
 */
package ad.insert.adapter;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import ad.base.BaseAdAdapter;
import app.ad.wall.reward.WallRewardLoader;
import ad.insert.adapter.swipe.NativeInsertAd;
import ad.fullscreen.FullScreenAdController;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;

public class InsertAdapter extends BaseAdAdapter {
    @Override
    public void initSdk(Application application, Context context, String appId, Map<String, String> configs, boolean debug) {

    }

    @Override
    public void onConfigLoaded(Context context, AdRequest adRequest, RewardAdCallback callback) {
        // A new loader is made for each call, so no loading state is kept on the adapter between
        // requests.
        new WallRewardLoader().load(context, adRequest, callback);
    }

    @Override
    public AdDispatcher createAdapter() {
        // Each call returns a fresh do-nothing dispatcher.
        return new EmptyNativeAdListener();
    }

    public NativeAd2 wrapNativeAd(FullScreenAdController resp) {
        NativeInsertAd wrapAd = new NativeInsertAd(resp);
        // The wrapper gets its own dispatcher from createAdapter, so binding calls made on the
        // wrapped ad have no effect.
        wrapAd.setDispatcher(createAdapter());
        return wrapAd;
    }
}
