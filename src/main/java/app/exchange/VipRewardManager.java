/*
 * Runs the reward-video flow that grants a reward and then refreshes the user's VIP info.
 * requestRewardAd loads ad config 27, parses a RewardSlotConfig, and passes its slot id to
 * showRewardAd, which sets up a RewardAdController with a callback object. When the ad closes with
 * removeAd true, claimVipReward posts the claim and a countdown-layer stat is logged. On a
 * successful claim the VIP info is fetched again, and only then is the caller's Runnable run. UI
 * work is moved to the main dispatcher through AsyncRunner.
 */
package app.exchange;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.lrz.coroutine.Dispatcher;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import java.util.HashMap;

import app.ad.core.AppContext;
import ad.reward.video.RewardAdController;
import ad.slot.AdRequest;
import ad.view.core.AdController;
import app.ad.event.AdEventHelper;
import app.ad.event.AdFullCallback;
import app.download.PersonalConstants;
import app.popup.reward.RewardNotifier;
import app.reader.core.stat.trace.StatTracker;
import app.core.util.helper.ToastHelper;
import config.reward.RewardSlotConfig;
import app.common.coroutine.task.AsyncRunner;

public class VipRewardManager {

    /**
     * Posts an empty form to action 125 with an empty tag. Success needs code 0 and data that is a
     * Double above zero, such as 1.0; then a success toast shows, VIP info is reloaded, and
     * callback runs after that reply. Code 0 with data 0.0 or a non-number shows nothing and never
     * runs callback. Any other code toasts the server message.
     */
    private void claimVipReward(Runnable callback) {
        HashMap<String, String> params = new HashMap<>();
        ApiEngine.postFormASyncWithTag("", ActionUrl.getUrl(EvveZaApplication.getContext(), 125, params), params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Response handling is moved to the main dispatcher because it shows toasts.
                AsyncRunner.execute(Dispatcher.MAIN, () -> {
                            if (response.getCode() == 0) {
                                Object data = response.getData();
                                if (data instanceof Double && (double) data > 0) {
                                    ToastHelper.show(Util.getApp(), "领取成功", Toast.LENGTH_SHORT);
                                      UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, (status, vipInfo) -> {
                                            if (callback != null) {
                                                callback.run();
                                            }
                                      });
                                }
                            } else {
                                ToastHelper.show(Util.getApp(), response.getMsg(), Toast.LENGTH_SHORT);
                            }
                        }
                );
            }

            @Override
            public void onFailure(int code, String msg) {
                // Transport failures only toast the message; callback is not run.
                AsyncRunner.execute(Dispatcher.MAIN, () -> ToastHelper.show(Util.getApp(), msg, Toast.LENGTH_SHORT));
            }
        }, true);
    }

    /**
     * Same flow as claimVipReward but against action 126: callback runs only after a code-0 reply
     * carrying a positive Double, followed by the VIP info reload.
     */
    public void claimBookReward(Runnable callback) {
        HashMap<String, String> params = new HashMap<>();
        ApiEngine.postFormASyncWithTag("", ActionUrl.getUrl(EvveZaApplication.getContext(), 126, params), params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                AsyncRunner.execute(Dispatcher.MAIN, () -> {
                            if (response.getCode() == 0) {
                                Object data = response.getData();
                                if (data instanceof Double && (double) data > 0) {
                                    ToastHelper.show(Util.getApp(), "领取成功", Toast.LENGTH_SHORT);
                                    UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, (status, vipInfo) -> {
                                        if (callback != null) {
                                            callback.run();
                                        }
                                    });
                                }
                            } else {
                                ToastHelper.show(Util.getApp(), response.getMsg(), Toast.LENGTH_SHORT);
                            }
                        }
                );
            }

            @Override
            public void onFailure(int code, String msg) {
                AsyncRunner.execute(Dispatcher.MAIN, () -> ToastHelper.show(Util.getApp(), msg, Toast.LENGTH_SHORT));
            }
        }, true);
    }

    /**
     * countdownBean may be null; then no stat is tracked after the reward.
     */
    public void showRewardAd(Activity activity, String slotId, UserReadCfg.CountdownLayerBean countdownBean, Runnable callback) {
        RewardAdController controller = new RewardAdController(18, 0, 0, slotId);
        controller.setHandleListener(new AdFullCallback() {
            // Without removeAd, a toast asks the user to keep watching and no claim is made. With
            // it, the claim request is sent and the stat is tracked at once, without waiting for
            // the claim reply, so the stat is logged even if the claim later fails.
            private void rewardAfterAd(boolean removeAd, Runnable callback, UserReadCfg.CountdownLayerBean countdownBean) {
                if (!removeAd) {
                    ToastHelper.show(Util.getApp(), "未达到时长无法获取翻倍奖励，请继续观看", Toast.LENGTH_SHORT);
                } else {
                    VipRewardManager.this.claimVipReward(callback);
                    if (countdownBean != null) {
                        HashMap<String, String> extras = new HashMap<>();
                        // Values are sent as strings, e.g. id 7 and award way 2 give
                        // {"id":"7","type":"2"}.
                        extras.put("id", countdownBean.getId() + "");
                        extras.put("type", countdownBean.getAwardWay() + "");
                        StatTracker.getInstance().track(PersonalConstants.COUNTDOWN_LAYER_AWARD,
                                "show",
                                StatTracker.getInstance().buildParams(0, "", extras));
                    }
                }
            }

            @Override
            public void onAdClose(boolean removeAd, boolean isShowInsert) {
                AdEventHelper.showRewardToast(this, removeAd, isShowInsert);
                // The toast helper sees the close first; the claim decision and its toasts then
                // run on the main dispatcher.
                AsyncRunner.execute(Dispatcher.MAIN, () -> rewardAfterAd(removeAd, callback, countdownBean));
            }

            @Override
            public void onReward(Context activity, AdRequest adRequest) {
                RewardNotifier.showRewardToast();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // A failed ad only shows a retry-later toast; callback is not run.
                AsyncRunner.execute(Dispatcher.MAIN, () -> ToastHelper.show(Util.getApp(), "休息一下再试", Toast.LENGTH_SHORT));
            }

            @Override
            public void onAdExposed() {
                AdEventHelper.onAdDestroy(this);
            }

            @Override
            public void onAdComplete() {
                AdEventHelper.onAdHide(this);
            }

            @Override
            public void onAdReady(AdController adController) {
                AdEventHelper.onLoadResult(this, adController);
            }
        });
        controller.setActivity(activity);
    }

    public void requestRewardAd(Activity activity, UserReadCfg.CountdownLayerBean countdownBean, Runnable callback) {
        // A failed config fetch, a non-zero code, a missing slot id or a null activity all end
        // silently, so callback never runs.
        AppContext.loadAdConfig(27, 0, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    // Parsing errors are printed and swallowed instead of reaching the caller.
                    try {
                        final RewardSlotConfig cfg =
                                (RewardSlotConfig)
                                        Util.Gson.jsonToObjectByMapStr(
                                                response.getData(),
                                                RewardSlotConfig.class);
                        if (cfg != null && cfg.getSlotId() != null && activity != null) {
                            showRewardAd(activity, cfg.getSlotId(), countdownBean, callback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

}
