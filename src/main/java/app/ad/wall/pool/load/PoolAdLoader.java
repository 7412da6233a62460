/*
 * Turns a pool id into a PoolAd delivered through a listener. loadPool rejects non-positive ids,
 * takes the pool's manager from AdLoaderRegistry and asks it to request ads. Whether the request
 * ends in loaded ads, an error or a timeout, the pool is then checked with checkPoolThenLoad, so a
 * failed request can still yield an ad if the pool already holds some. A refresh callback instead
 * ends the load as a config redirect error without checking the pool.
 */
package app.ad.wall.pool.load;

import static app.ad.wall.pool.AdErrorCodes.*;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import ad.banner.support.ReadAdPoolManager;
import ad.controller.base.AdRequestParams;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.ad.loader.AdLoadListener;
import app.ad.loader.AdLoaderRegistry;
import app.ad.loader.AdPoolHelper;
import app.ad.manager.AdManager;
import app.ad.wall.pool.ad.PoolAd;

public final class PoolAdLoader {
    /**
     * Reports one outcome per call: NOT_REACH_LOW_CAP when the pool is disabled, POOL_AD_SIZE_ZERO
     * when it holds no ads, and otherwise a new PoolAd wrapping the manager. Because of this
     * order, a disabled pool is reported as not reaching its low cap even when it has ads.
     */
    public static void checkPoolThenLoad(ReadAdPoolManager manager, int poolId, int originId,
                                          int countDown, int rewardDuration, @NonNull PoolAdListener listener) {
        if (!manager.isPoolEnabled()) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
            }
            listener.onError(ERROR_NOT_REACH_LOW_CAP, MSG_NOT_REACH_LOW_CAP);
            return;
        }
        if (manager.getAdCount() <= 0) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
            }
            listener.onError(ERROR_POOL_AD_SIZE_ZERO, MSG_POOL_AD_SIZE_ZERO);
            return;
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String description = "达到下限，广告池数量: " + manager.getAdCount();
        }
        // The PoolAd keeps a reference to this same manager, so its later count and filter calls
        // see the pool as it is at that time.
        PoolAd ad = new PoolAd(manager, poolId, originId, countDown, rewardDuration);
        listener.onLoaded(ad);
    }

    public static void loadPool(Context context, int poolId, int originId,
                                int countDown, int rewardDuration, @NonNull PoolAdListener listener) {

        // Zero or negative ids fail at once with INVALID_POOL, before the registry is touched.
        if (poolId <= 0) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
            }
            listener.onError(ERROR_INVALID_POOL, MSG_INVALID_POOL);
            return;
        }

        // The request sent to the manager carries poolId as its site id, along with originId.
        ReadAdPoolManager manager = AdLoaderRegistry.getInstance().getOrCreateLoader(poolId, ReadAdPoolManager.class);
        manager.requestAd(context,
                new AdRequestParams.AdRequestBuilder()
                        .setSiteId(poolId)
                        .setOriginId(originId)
                        .build(), false,
                new AdLoadListener<NativeAdResponse>() {
                    @Override
                    public boolean isAdReady() {
                        return false;
                    }

                    @Override
                    public void onAdRequest(Context context) {
                        if (AdManager.getInstance().getConfigManager().isDebug()) {

                        }
                    }

                    @Override
                    public void onLoadStart() {
                        // initAdPool and releaseAdPool receive this listener at load start and
                        // load finish, bracketing each request.
                        AdPoolHelper.initAdPool(this);
                    }

                    @Override
                    public void onLoadFinish() {
                        AdPoolHelper.releaseAdPool(this);
                    }

                    @Override
                    public void onLoadError(int code, String msg) {
                        if (AdManager.getInstance().getConfigManager().isDebug()) {

                        }
                        // A failed request still falls through to the pool check, so ads already
                        // in the pool can be delivered.
                        checkPoolThenLoad(manager, poolId, originId, countDown, rewardDuration, listener);
                    }

                    @Override
                    public void onAdsLoaded(List<NativeAdResponse> list) {
                        if (AdManager.getInstance().getConfigManager().isDebug()) {

                        }
                        // The freshly loaded list is not passed on. The listener instead gets a
                        // PoolAd backed by the whole pool.
                        checkPoolThenLoad(manager, poolId, originId, countDown, rewardDuration, listener);
                    }

                    @Override
                    public void onAdShow(Context context) {
                        if (AdManager.getInstance().getConfigManager().isDebug()) {

                        }
                    }

                    @Override
                    public void onAdRefresh(Context context, boolean loadAd, boolean onlyRefresh) {
                        if (AdManager.getInstance().getConfigManager().isDebug()) {

                        }
                        // A refresh ends the load with CONFIG_REDIRECT and skips the pool check.
                        listener.onError(ERROR_CONFIG_REDIRECT, MSG_CONFIG_REDIRECT);
                    }

                    @Override
                    public void onAdTimeout() {
                        // A timeout still checks the pool, like a failed request.
                        checkPoolThenLoad(manager, poolId, originId, countDown, rewardDuration, listener);
                        if (AdManager.getInstance().getConfigManager().isDebug()) {

                        }
                    }
                });

    }
}
