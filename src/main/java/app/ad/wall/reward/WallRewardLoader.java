/*
 * Loads an ad wall for a reward request. It passes the pool id, countdown and reward duration from
 * the request's content item to PoolAdLoader.loadPool, with origin id 667. A loaded pool is
 * wrapped in a WallRewardAd with fixed style, material, behavior and request-id values, and its
 * eCPM is taken from the content type. The ad is then handed to the callback as both loaded and
 * shown at once.
 */
package app.ad.wall.reward;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.slot.AdRequest;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import app.ad.manager.AdManager;
import app.ad.wall.pool.ad.PoolAd;
import app.ad.wall.pool.load.PoolAdListener;
import app.ad.wall.pool.load.PoolAdLoader;

public class WallRewardLoader {
    public final String rewardTag = "YYWallReward";

    public void load(Context context, AdRequest mAdRequest, RewardAdCallback callback) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String description = "加载信息流墙"
                    + " 广告Key: " + mAdRequest.adContentItem.config.placeId
                    + " 代码位: " + mAdRequest.adContentItem.config.placeId
                    + " 广告配置价格: " + mAdRequest.adContentItem.getContentType()
                    + " 广告池Id: " + mAdRequest.adContentItem.getPoolId()
                    + " 信息流墙倒计时: " + mAdRequest.adContentItem.getCountDown()
                    + " 信息流墙奖励时长: " + mAdRequest.adContentItem.getRewardDuration();
        }
        PoolAdLoader.loadPool(context, mAdRequest.adContentItem.getPoolId(), 667,
                mAdRequest.adContentItem.getCountDown(),
                mAdRequest.adContentItem.getRewardDuration(), new PoolAdListener() {
            @Override
            public void onLoaded(@NonNull PoolAd ad) {
                WallRewardAd rewardAd = new WallRewardAd(ad, mAdRequest);
                rewardAd.setAdStyle(11);
                rewardAd.setMaterialType(4);
                rewardAd.setBehavior(0);
                rewardAd.setRequestId("yyxxq");
                rewardAd.setPreviousRequestId("");
                // The eCPM is the content type, the same value the debug description labels as the
                // configured price.
                rewardAd.setEcpmAndSort(mAdRequest.adContentItem.getContentType());
                callback.onSuccess(rewardAd);
                callback.onShown(rewardAd);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure, the code and message go to both the raw and the regular event
                // report, together with the request.
                callback.reportEventRaw(code, msg, mAdRequest);
                callback.reportEvent(code, msg, mAdRequest);
            }
        });
    }
}
