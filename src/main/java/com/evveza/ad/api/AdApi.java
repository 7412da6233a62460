/*
 * Static entry points for the ad and reward backend. Each request method puts its parameters in a
 * string map, signs the endpoint URL with UrlSigner over that map, and passes URL, map, a boolean
 * flag and a NewApiResponse type token to AdRequestClient, which delivers the parsed result to a
 * NewApiListener. Several requests add shared device and reading context: IP, brand, phone model,
 * today's read seconds and the active pop-ad tags. notifyVideoReward reports a click and a show
 * event before its request, and reportRewardVideo wraps it to post an AdResultInfo on the event
 * bus. claimCoinReward handles its own response and shows toasts on the given activity.
 */
package com.evveza.ad.api;

import ad.exit.AppPopAdManager;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.evveza.common.YYUtils;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.http.base.NewApiResponse;
import com.evveza.common.json.YYType;
import com.evveza.common.net.YYNet;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;
import com.evveza.scene.bean.inner.AppPopAdBean;

import java.util.HashMap;
import java.util.UUID;

import app.ad.core.AppContext;
import app.ad.core.setting.touch.AdConfigBean;
import tc.t2.t0.tb.fullscreen.FullScreenConfig;
import app.core.ad.bean.reward.ClickReportBean;
import app.core.ad.bean.reward.CoinRewardBean;
import app.core.ad.bean.reward.SignInResultBean;
import reader.ad.cache.AdCacheStore;
import app.ads.config.SiteConfig;
import app.ad.data2.AdResultInfo;
import app.ad.core.net.AdRequestClient;
import app.ad.manager.AdManager;
import app.sign2.UrlSigner;

import lib.event.bus.EventBusHolder;

public class AdApi {

    /**
     * Parses the reward extra as a ClickReportBean and reports a click event with id "41-1-" plus
     * the report id, so reportId 7 gives "41-1-7". An empty extra, a null parse result or a report
     * id of 0 reports nothing. The caller wraps this in a try, so a parse error does not stop the
     * reward notification.
     */
    private static void reportClick(String extra) {

        if (TextUtils.isEmpty(extra)) {
            return;
        }
        ClickReportBean clickReport = Util.Gson.fromJson(extra, ClickReportBean.class);
        if (clickReport == null) {
            return;
        }
        if (clickReport.reportId == 0) {
            return;
        }
        String eventId = "41-1-" + clickReport.reportId;
        AppContext.reportEvent(eventId, "click");
    }

    public static void fetchPopAd(String activeTags, NewApiListener<AppPopAdBean> listener) {

        HashMap<String, String> map = new HashMap<>();
        map.put("activeTags", activeTags);
        // The same map object goes to signUrl and to request, so every parameter must be in the
        // map before signing.
        String url = UrlSigner.signUrl(AppContext.getContext(), "https://ads.novelapp.example/app/pop/getCfg", map);
        AdRequestClient.request(AppContext.getContext(), url, map, true,
                new YYType<NewApiResponse<AppPopAdBean>>() {
                }.getType(), listener);
    }

    public static void finishRedPacketTask(NewApiListener<Object> listener) {
        HashMap<String, String> map = new HashMap<>();
        String url = UrlSigner.signUrl(AppContext.getContext(), "https://ads.novelapp.example/app/redPacket/finishRedPacketTask", map);
        // No parameters are sent, and the flag passed to request is false, as in claimCoinReward,
        // while the other requests here pass true.
        AdRequestClient.request(AppContext.getContext(), url, map, false,
                new YYType<NewApiResponse<Object>>() {
                }.getType(), listener);
    }

    public static void fetchAdConfig(NewApiListener<AdConfigBean> listener) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String msg = "请求广告配置，当天用户阅读时间: " + AppContext.getTodayReadSeconds() + "";
        }
        // The puts run in the initializer block of an anonymous HashMap subclass; the result is
        // held as a raw HashMap, so its key and value types are not checked where it is passed on.
        HashMap map = new HashMap<String, String>() {
            {
                put("", YYNet.getIp());
                put("uReadTime", String.valueOf(AppContext.getTodayReadSeconds()));
                // toLowerCase() without a locale lower-cases with the device's default locale.
                put("brand", Build.BRAND.toLowerCase());
                put("phoneModel", getPhoneModel());
            }
        };

        String url = UrlSigner.signUrl(AppContext.getContext(), "", map);
        AdRequestClient.request(AppContext.getContext(), url, map, true,
                new YYType<NewApiResponse<AdConfigBean>>() {
                }.getType(), listener);
    }


    public static void fetchPlaceValueList(int bookId, NewApiListener<FullScreenConfig> listener) {
        // Login state is sent as the number 2 for logged in and 1 for not logged in, not as a
        // boolean.
        int isLogin = AppContext.isLogin() ? 2 : 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("isLogin", "" + isLogin);
        map.put("bookId", "" + bookId);
        map.put("", YYNet.getIp());
        map.put("uReadTime", String.valueOf(AppContext.getTodayReadSeconds()));
        map.put("", String.valueOf(AppContext.getExtraParam()));
        map.put("phoneModel", getPhoneModel());
        // Here activeTags is added only when non-empty, whereas fetchAdList always puts it, even
        // when it is null or empty.
        if (!TextUtils.isEmpty(AppPopAdManager.getInstance().getActiveTagsString())) {
            map.put("activeTags", AppPopAdManager.getInstance().getActiveTagsString());
        }

        String url = UrlSigner.signUrl(AppContext.getContext(), "https://ads.novelapp.example/api/ad/conf/place_value_list", map);
        AdRequestClient.request(AppContext.getContext(), url, map, true,
                new YYType<NewApiResponse<FullScreenConfig>>() {
                }.getType(), listener);
    }

    /**
     * siteId selects extra fields. Site 1 adds firstSplash when AdCacheStore reports a first
     * splash. Site 666 adds origSiteId, which is not sent for any other site.
     */
    public static void fetchAdList(int siteId, int bookId, int chapterId, int origSiteId, NewApiListener<SiteConfig> listener) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String msg = "请求广告配置，当天用户阅读时间: " + AppContext.getTodayReadSeconds() + "";
        }
        HashMap map = new HashMap<String, String>() {
            {
                put("bookId", "" + bookId);
                put("chapterId", "" + chapterId);
                put("siteId", "" + siteId);
                put("network", YYUtils.getNetworkType());
                put("", YYNet.getIp());
                put("brand", Build.BRAND.toLowerCase());
                put("", Build.VERSION.RELEASE);
                // The OS release string and the numeric SDK level are both sent; apiv carries the
                // level as text, for example "33".
                put("apiv", "" + Build.VERSION.SDK_INT);
                put("phoneModel", getPhoneModel());
                put("", "" + AppContext.getExtraParam());
                put("activeTags", AppPopAdManager.getInstance().getActiveTagsString());
                put("uReadTime", String.valueOf(AppContext.getTodayReadSeconds()));
                if (siteId == 1 && AdCacheStore.isFirstSplash()) {
                    put("firstSplash", "1");
                }
                if (siteId == 666) {
                    put("origSiteId", "" + origSiteId);
                }
            }
        };
        String url = UrlSigner.signUrl(AppContext.getContext(), "https://ads.novelapp.example/api/ad/conf/new_list", map);
        AdRequestClient.request(AppContext.getContext(), url, map, true,
                new YYType<NewApiResponse<SiteConfig>>() {
                }.getType(), listener);
    }

    /**
     * Never returns null, so callers putting the model into a request map get an empty string when
     * Build.MODEL is null.
     */
    public static String getPhoneModel() {
        String model = Build.MODEL;
        return model == null ? "" : model;
    }

    public static void signInByVideo(String signDate, String subType, NewApiListener<SignInResultBean> listener) {

        HashMap<String, String> map = new HashMap<>();
        map.put("signDate", signDate);
        map.put("subType", subType);
        // signDate and subType are sent as given; no format check is made here.
        String url = UrlSigner.signUrl(AppContext.getContext(), "https://gw.novelapp.example/goway/act/app/signin/byVideo", map);
        AdRequestClient.request(AppContext.getContext(), url, map, true,
                new YYType<NewApiResponse<SignInResultBean>>() {
                }.getType(), listener);
    }

    /**
     * Converts the notify callback into an event-bus AdResultInfo: true with an empty message on
     * success, false with the server message on failure. The extra is included in both events.
     */
    public static void reportRewardVideo(int siteId, String adCp, String extra, int uReadTime) {

        notifyVideoReward(siteId, adCp, extra, uReadTime, new NewApiListener<Object>() {
            @Override
            public void onFailure(int code, String message) {
                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    String msg = "出现这个问题请注意，需要核查激励视频上报 code: " + code + " message: " + message;
                }
                EventBusHolder.getInstance().post(new AdResultInfo(false, extra, message));
            }

            @Override
            public void onSuccess(Object response) {
                EventBusHolder.getInstance().post(new AdResultInfo(true, extra, ""));
            }
        });
    }

    /**
     * 激励视频通知
     */
    public static void notifyVideoReward(int siteId, String adCp, String extra, int uReadTime, NewApiListener<Object> listener) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String msg = "激励视频播放完成上报 Extra: " + extra;
        }
        // siteId 79 returns before any reporting or request, so the listener is never called, and
        // reportRewardVideo posts no AdResultInfo for that site.
        if (siteId == 79) {
            return;
        }

        try {
            reportClick(extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The show event is reported before the request is made, so it is logged even when the
        // notify call fails.
        AppContext.reportEvent("4-2-1", "show", siteId, "", new HashMap<>());

        HashMap map = new HashMap<String, String>() {
            {
                // Each call gets a fresh trans_id: a random UUID with its dashes removed, giving
                // 32 lower-case hex characters.
                put("trans_id", UUID.randomUUID().toString().replace("-", "").toLowerCase());
                put("siteId", "" + siteId);
                put("", adCp);
                put("extra", extra);
                put("", YYNet.getIp());
                // uReadTime here is the caller's argument, not AppContext.getTodayReadSeconds() as
                // in the config requests.
                put("uReadTime", String.valueOf(uReadTime));
                put("", "" + YYAppUtil.getAppVersionCode(AppContext.getContext()));
            }
        };
        String url = UrlSigner.signUrl(AppContext.getContext(), "https://gw.novelapp.example/assemble/app/video/notify", map);
        AdRequestClient.request(AppContext.getContext(), url, map, true,
                new YYType<NewApiResponse<Object>>() {
                }.getType(), listener);
    }

    public static void claimCoinReward(Activity activity) {
        HashMap<String, String> map = new HashMap<>();
        String url = UrlSigner.signUrl(AppContext.getContext(), "https://ads.novelapp.example/app/coin/reward", map);
        AdRequestClient.request(AppContext.getContext(), url, map, false,
                new YYType<NewApiResponse<CoinRewardBean>>() {
                }.getType(), new NewApiListener<CoinRewardBean>() {
                    // Failures are ignored: no toast is shown and nothing is reported.
                    @Override
                    public void onFailure(int code, String message) {

                    }

                    @Override
                    public void onSuccess(CoinRewardBean response) {
                        // The handling runs on the activity's UI thread; a null response shows
                        // nothing.
                        activity.runOnUiThread(() -> {
                            if (response == null) {
                                return;
                            }
                            // A negative times value shows the daily-limit toast and reports
                            // nothing. A value of zero or more reports event 46-2-1 with coins and
                            // times, then toasts the coin count.
                            if (response.times < 0) {
                                YYToast.showToast(activity, "今日奖励次数达到上限", 1, AppContext.isNightMode());
                            } else {
                                HashMap<String, String> map1 = new HashMap<>();
                                map1.put("coins", String.valueOf(response.coins));
                                map1.put("times", String.valueOf(response.times));
                                AppContext.reportEvent("46-2-1", "show", 0, "", map1);
                                YYToast.showToast(activity, response.coins + "", 1, AppContext.isNightMode());
                            }
                        });
                    }
                });
    }

}
