/*
 * Wraps an ad pool, meaning a ReadAdPoolManager plus its pool id, origin id, countdown and reward
 * duration, and shows it through YYAdNativeWallActivity. show registers a wall listener on that
 * activity before starting it, so the activity pulls ads and counts and asks for reloads back
 * through this object. Reloads go through PoolAdLoader.loadPool and are guarded by the loading
 * flag; the PoolAd that a reload delivers is discarded and only the flag is reset. Closing the
 * wall releases this object, after which it reports unavailable and ignores further load requests.
 */
package app.ad.wall.pool.ad;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.ui.activity.wall.YYAdNativeWallActivity;

import java.util.ArrayList;
import java.util.List;

import ad.banner.support.ReadAdPoolManager;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.ad.wall.pool.load.PoolAdListener;
import app.ad.wall.pool.load.PoolAdLoader;

public class PoolAd {
    public boolean destroyed = false;
    /**
     * True while a loadPool request is in flight. Either callback sets it back to false, and
     * getAds returns an empty list until then.
     */
    public boolean loading = false;
    public ReadAdPoolManager manager;
    public int poolId;
    public int originId;
    public int countDown;
    public int rewardDuration;

    public PoolAd(ReadAdPoolManager manager, int poolId, int originId, int countDown, int rewardDuration) {
        this.manager = manager;
        this.poolId = poolId;
        this.originId = originId;
        this.countDown = countDown;
        this.rewardDuration = rewardDuration;
    }

    public static void loadPoolAd(PoolAd data, Activity activity) {
        data.requestAd(activity);
    }

    private void requestAd(Activity activity) {
        // A released object, or one whose request is still pending, does nothing, so repeated
        // calls from the wall never stack requests.
        if (destroyed || loading) {
            return;
        }
        loading = true;
        PoolAdLoader.loadPool(activity, poolId, originId, countDown, rewardDuration, new PoolAdListener() {
            @Override
            public void onLoaded(@NonNull PoolAd ad) {
                loading = false;
            }

            @Override
            public void onError(int code, String msg) {
                loading = false;
            }
        });
    }

    /**
     * This makes the same two checks as PoolAdLoader.checkPoolThenLoad: the pool is enabled and
     * holds at least one ad. It also returns false after release.
     */
    public boolean isAvailable() {
        if (manager == null) {
            return false;
        }
        return manager.isPoolEnabled() && manager.getAdCount() > 0;
    }

    public void release() {
        manager = null;
        destroyed = true;
    }

    public void show(Activity hostActivity, AdInteractionListener listener) {
        PoolAd pool = this;
        // The listener is registered through the static setter before the activity starts, so the
        // activity can reach this pool when it calls back.
        YYAdNativeWallActivity.setWallAdListener(new YYAdNativeWallActivity.WallAdListener() {
            @Override
            public void requestAds(Activity activity) {
                loadPoolAd(pool, activity);
            }

            @NonNull
            @Override
            public List<NativeAdResponse> getAds(List<String> showedAdList, boolean preloadAd, Activity activity) {
                // Returns an empty list while released or while a reload is pending. With
                // preloadAd set, a reload starts before the current ads are returned, and because
                // it sets loading, the next call returns empty until that reload finishes.
                if (manager == null || loading) {
                    return new ArrayList<>();
                }
                if (preloadAd) {
                    loadPoolAd(pool, activity);
                }
                return manager.filterAdsByKeys(showedAdList);
            }

            @Override
            public int getAdCount() {
                if (manager == null) {
                    return 0;
                }
                return manager.getAdCount();
            }

            @Override
            public void onAdClose() {
                // Releasing before forwarding the close means this pool cannot load or report ads
                // again after its wall closes.
                release();
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdReward() {
                if (listener != null) {
                    listener.onAdReward();
                }
            }

            @Override
            public void onAdShow(View adContainer) {
                if (listener != null) {
                    listener.onAdExposed();
                }
            }
        });
        Intent intent = new Intent(hostActivity, YYAdNativeWallActivity.class);
        intent.putExtra("countDown", countDown);
        intent.putExtra("rewardDuration", rewardDuration);
        hostActivity.startActivity(intent);
    }

    public interface AdInteractionListener {
        void onAdClick();

        void onAdClose();

        void onAdExposed();

        void onAdReward();
    }
}
