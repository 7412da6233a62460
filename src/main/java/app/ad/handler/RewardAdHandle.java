/*
 * Drives a reward ad on fixed site 63 from request to server confirmation. Giving it an activity
 * posts a loading dialog, then tracks and sends a time-limited request. Both load outcomes are
 * posted back through YYHandler's weakHandler, where the dialog is hidden and either the error is
 * reported or a listener is attached to the first ad. On exposure, the ad's cp and the stored
 * extra go to the server, whose reply becomes onRewardReady or onError. The read-activity hold
 * flag is turned off while the ad shows, on when it closes, and off again on resume.
 */
package app.ad.handler;

import android.app.Activity;
import android.content.Context;

import com.evveza.ad.api.AdApi;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.util.LoadingDialogUtil;

import java.util.List;

import app.ad.core.AppContext;
import ad.controller.base.AbstractAdController;
import ad.controller.base.AdRequestParams;
import app.ad.loader.AdLoaderRegistry;
import ad.view.core.AdController;
import ad.insert.InsertAdController;
import ad.insert.InsertAdListener;
import ad.view.core.base.AdResponseHandler;
import ad.insert.screen.InsertScreenManager;
import reader.ad.hook.ActivityHook;
import app.ad.core.track.AdTracker;

/**
 * 奖励广告handle
 */
public class RewardAdHandle extends AbstractAdController<InsertAdController, RewardAdListener> {
    public static final String HANDLE_NAME = "YYAdFloatCoinHandle";
    /**
     * Request time limit passed to setReqTimeLimit; values of 0 or below fall back to 2000.
     */
    private final int reqTime;
    /**
     * Opaque string sent with the reward report; it stays null unless setExtra is called before
     * the ad is exposed.
     */
    private String extra;

    public RewardAdHandle(int bookId, int chapterId, int reqTime) {
        // Site id is fixed at 63 for both the controller and its loader, whatever the caller.
        super(63, bookId, chapterId);
        this.reqTime = reqTime;
        //获取对应loader
        setAdLoader(AdLoaderRegistry.getInstance().getOrCreateLoader(63, InsertScreenManager.class));
    }

    @Override
    public void setActivity(Activity act) {
        super.setActivity(act);
        // 显示loading
        YYHandler.getInstance().weakHandler.post(() -> LoadingDialogUtil.showLoading(act, LoadingDialogUtil.REWARD_LOADING, AppContext.getLoadingText()));
        // Params are built fresh here, with no book or chapter; for example reqTime 0 gives a 2000
        // limit, while reqTime 1500 keeps 1500.
        AdRequestParams params = new AdRequestParams.AdRequestBuilder()
                .setSiteId(63)
                .setOriginId(63)
                .setReqTimeLimit(this.reqTime > 0 ? this.reqTime : 2000)
                .build();
        AdTracker.trackRequest(params.cacheKey, params.siteId);
        //发起广告请求之前应用待生效的配置
        adLoader.applyPendingConfig();
        // this handle receives the load callbacks, which re-post their work before touching the
        // dialog or activity.
        adLoader.requestAd(act, params,
                false, this);
    }

    @Override
    public void onAdRequest(Context context) {
    }

    @Override
    public void onAdRefresh(Context context, boolean preLoadConfig, boolean onlyRedirect) {
    }

    @Override
    public void onAdTimeout() {

    }

    @Override
    public void onAdsLoaded(List<InsertAdController> adControllers) {
        // Posted so showAd runs through weakHandler, the same route the loading dialog was shown
        // on.
        YYHandler.getInstance().weakHandler.post(() -> {
            showAd(adControllers);
        });
    }

    @Override
    public void onLoadError(int errCode, String msg) {
        YYHandler.getInstance().weakHandler.post(() -> {
            showError(errCode, msg);
        });
    }

    private void showError(int errCode, String msg) {
        // 隐藏loading
        LoadingDialogUtil.hideLoading(activity, LoadingDialogUtil.REWARD_LOADING);
        if (handleListener != null) {
            handleListener.onError(errCode, msg);
        }
    }

    private void showAd(List<InsertAdController> aws) {


        // Loading is hidden before the activity check, so it is dismissed even when the ad is then
        // dropped.
        LoadingDialogUtil.hideLoading(activity, LoadingDialogUtil.REWARD_LOADING);
        // A finishing or destroyed activity drops the ad without notifying the listener.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (handleListener != null) {
            handleListener.onAdComplete();
        }

        // Only the first loaded ad is attached, so the list must be non-empty.
        InsertAdController adController = aws.get(0);
        // The hold flag is cleared before the ad shows and set again only in onAdClosed.
        ActivityHook.setHoldInReadActivity(false);
        adController.attachListener(activity, new InsertAdListener() {
            @Override
            public void onAdClick(AdController adController) {
                ActivityHook.setHoldInReadActivity(false);
                if (handleListener != null) {
                    // A click is reported to the listener as onAdReady with the clicked
                    // controller.
                    handleListener.onAdReady(adController);
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onAdError(int errorCode, String reason) {
                if (handleListener != null) {
                    handleListener.onError(errorCode, reason);
                }
            }

            @Override
            public void onAdExposed(AdController adController) {
                ActivityHook.setHoldInReadActivity(false);
                String cp = adController.getAdInfo().getCp();
                //通知服务器广告展示了
                notifyReward(RewardAdHandle.this, cp, getExtra(RewardAdHandle.this));
                if (handleListener != null) {
                    handleListener.onAdExposed();
                }
            }

            @Override
            public void onAdClosed(AdController adController) {
                // Closing is the only place that turns the hold flag back on.
                ActivityHook.setHoldInReadActivity(true);
                if (handleListener != null) {
                    handleListener.onAdClose();
                }
            }

            @Override
            public void onStartDownload() {
            }

            @Override
            public void onAdResponse(AdController adController) {
                AdResponseHandler.handleResponse(this, adController);
            }
        });

    }

    /**
     * 向服务端上报奖励广告展示
     *
     * @param cp
     * @param extra
     */
    private void fetchRewardAd(String cp, String extra) {
        // Both server outcomes are posted back through weakHandler, and the listener is
        // null-checked at that point before use.
        AdApi.notifyVideoReward(siteId, cp, extra, 0, new NewApiListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                YYHandler.getInstance().weakHandler.post(() -> {
                    handleReady();
                });
            }

            @Override
            public void onFailure(int errCode, String msg) {
                YYHandler.getInstance().weakHandler.post(() -> {
                    handleError(errCode, msg);
                });

            }

            private void handleReady() {
                if (handleListener != null) {
                    handleListener.onRewardReady();
                }
            }

            private void handleError(int errCode, String msg) {
                if (handleListener != null) {
                    handleListener.onError(errCode, msg);
                }
            }
        });
    }

    /**
     * Static accessor used from the anonymous listener; it returns the field as stored, null
     * included.
     */
    public static String getExtra(RewardAdHandle rewardAdHandle) {
        return rewardAdHandle.extra;
    }

    public static void notifyReward(RewardAdHandle rewardAdHandle, String cp, String extra) {
        rewardAdHandle.fetchRewardAd(cp, extra);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void resume() {
        super.resume();
        // Returning to the activity clears the hold flag even if the ad never reported closing.
        ActivityHook.setHoldInReadActivity(false);
    }
}
