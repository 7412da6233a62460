/*
 * Adapts one DSP native-ad response item (adData, from NativeAdBase) to the base class's getters
 * and turns that item's tracker URL lists into reports. Each event hook (click, exposure, video,
 * download, install, deep-link and app-launch listeners, bid win and bid loss) walks its own URL
 * list, fills placeholders through getEventUrl or getClickUrl, and sends the result with getReport
 * and getHeaders. Filling is layered: replaceMacros handles the shared time, size, device, price
 * and coordinate macros and then passes the URL to AdUrlHelper.buildUrl; getClickUrl adds
 * interaction-type and acceleration values; replaceBiddingMacros adds auction results. Much of the
 * behaviour branches on the advertiser id from getAdvertiserId. The only state kept across calls
 * is the video position and the one-shot progress flags.
 */
package app.dsp.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.evveza.ad.R;
import com.evveza.common.YYLog;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import tc.t2.t0.report.DeviceInfo;
import app.ad.manager.AdManager;
import ad.fetch.AdClickRecord;
import ads.bid.crypto.AdxPriceCalculator;
import app.ad.sdk.core.api.dsp.nativead.DspAdObject;
import app.ad.sdk.core.api.dsp.nativead.DspAdObject.Payload.Item.AppInfo;
import app.ad.sdk.core.api.dsp.nativead.DspAdObject.Payload.Item.AppInfo.AppExtra;
import app.ad.sdk.core.api.dsp.nativead.DspAdObject.Payload.Item.ImageInfo;
import app.ad.sdk.core.api.dsp.nativead.DspAdObject.Payload.Item.Macros;
import app.ad.sdk.core.api.dsp.nativead.DspAdObject.Payload.Item.VideoInfo;
import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;
import ad.nativead.NativeAdBase;
import app.ads.sdk.core.util.CryptoUtils;
import app.ads.sdk.core.util.DeviceIdentifiers;
import app.ad.sdk.core.util.HexUtils;

public class DspNativeAd extends NativeAdBase<DspAdObject, DspAdObject.Payload.Item> {

    /**
     * Log tag for general ad events such as exposure, click, video, download and bidding reports.
     */
    private static final String TAG_NATIVE_AD      = "YYDspNativeAdObj";

    /**
     * Log tag for the coordinate and interaction macro steps; the @-numbered messages trace which
     * branch replaceClickCoords and getClickUrl took.
     */
    private static final String TAG_POSITION       = "YYDspPosition";

    // 加密的秘钥
    private static final String AES_KEY = "REPLACE_WITH_KEY";

    /** video play position */
    private long playSecond;
    /**
     * One-shot quartile flags. Once a threshold is reached its flag is set, and this instance
     * never reports that quartile again, even when its URL list was null.
     */
    private boolean reported25;
    private boolean reported50;
    private boolean reported75;

    /**
     * Set by callers outside this class. replaceMacros substitutes it for macroMacro only when it
     * is non-empty, and it is always passed on to AdUrlHelper.buildUrl.
     */
    public String macroValue = "";

    /**
     * 替换竞价宏定义
     *
     * @param url  上报链接以及宏
     * @param price 价格
     * @param isSuccess 是否是竞价成功
     * @param reason 竞价失败原因 1:低于底价 2:超时
     * @return 替换后的链接
     */
    private String replaceBiddingMacros(String url, int price, boolean isSuccess, int reason) {
        // Empty input becomes "", and without ad data the URL is returned unchanged.
        if (TextUtils.isEmpty(url)) return "";

        if (adData == null) return url;

        Macros macros = adData.macros;

        // The bid-result placeholder gets "1" on a win and "2" on a loss, for every advertiser.
        if (macros != null && !TextUtils.isEmpty(macros.bidResultMacro)) {
            // bidResultMacro 相关  是否中标
            url = url.replace(macros.bidResultMacro, isSuccess ? "1" : "2");
        }

        // Advertiser-specific placeholders follow. At most one branch runs, chosen by comparing
        // getAdvertiserId with fixed ids.
        if ("qhapi".equals(getAdvertiserId())) {

            if (isSuccess) {
                // A won price is written as encrypted by AdxPriceCalculator. A null result leaves
                // ${AUCTION_PRICE} in the URL, and a loss writes nothing here.
                String encryptedPrice = AdxPriceCalculator.encryptPrice(price, "YOUR_QHAPI_PRICE_KEY");
                //替换竞价成功后的价格
                if (encryptedPrice != null) {
                    url = url.replace("${AUCTION_PRICE}", encryptedPrice);
                }
            }

        } else if ("kdxf".equals(getAdvertiserId())) {
            if (isSuccess) {
                // A win gives type 100 and a loss gives type 101.
                url = url.replace("__TYPE__", "100");
            } else {
                url = url.replace("__TYPE__", "101");
            }
        } else if ("pdd".equals(getAdvertiserId())) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logD("pddBidding", "拼多多竞价成功，拼多多上报价格: " + price);
            }
            // The price goes through this class's AES encryptPrice on wins and losses alike; a
            // failed encryption writes "0".
            url = url.replace("%%PRICE%%", encryptPrice(String.valueOf(price)));
        } else if ("zyghapi".equals(getAdvertiserId())) {
            if (isSuccess) {
                // A win gives type 1 and a loss gives type 2.
                url = url.replace("__TYPE__", "1");
            } else {
                url = url.replace("__TYPE__", "2");
            }
        } else if ("bx".equals(getAdvertiserId())) {
            // The plain price, the delivered bid price and the ad id are all filled. __TYPE__ is
            // set only on a loss: reason 0 gives 101, and any other reason gives 106.
            url = url.replace("__bid_price_plain__", String.valueOf(price))
                    .replace("__bid_price__", adData.bidPrice)
                    .replace("__bid_id__", adData.id);
            if (!isSuccess) {
                if (reason == 0) { url = url.replace("__TYPE__", "101"); }
                else { url = url.replace("__TYPE__", "106"); }
            }
        } else if ("jixin".equals(getAdvertiserId())) {
            // Reason 1 maps to code 0 with the low-price message. Every other reason, 0 included,
            // maps to code 4 with the timeout message. Messages are URL-encoded as UTF-8; if
            // encoding throws, the message stays empty while the code is already set.
            int fail_code = 0;
            String fail_msg = "";
            if (reason == 1) {
                try {
                    fail_code = 0;
                    fail_msg = URLEncoder.encode("low_price", "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    fail_code = 4;
                    fail_msg = URLEncoder.encode("tiem_out", "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both placeholders are always replaced for this advertiser, so neither is left
            // unfilled.
            url = url.replace("__fail_code__", String.valueOf(fail_code))
                    .replace("__fail_msg__", fail_msg);
        }

        // The generic fail placeholder is filled only on losses. Reason 2 takes timeoutValue and
        // other reasons take failValue, with null written as "". For qhapi, a failValue of "low"
        // and a price of 350 produce "low_350".
        if (!isSuccess && macros != null && !TextUtils.isEmpty(macros.failMacro)) {
            if (reason == 2) {
                // 超时
                url = url.replace(macros.failMacro, adData.timeoutValue == null ? "" : adData.timeoutValue);
            } else {
                if ("qhapi".equals(getAdvertiserId())) {
                    // 360特殊处理，附带价格
                    url = url.replace(macros.failMacro, adData.failValue + "_" + price);
                } else {
                    url = url.replace(macros.failMacro, adData.failValue == null ? "" : adData.failValue);
                }
            }
        }

        return url;
    }

    /**
     * 上报浮层点击信息
     */
    private void reportAdLayout() {
        // Only one advertiser gets this extra report, and which id qualifies depends on the config
        // manager's new-flow flag.
        if (AdManager.getInstance().getConfigManager().isNewFlow()) {
            if (!"xhlyapi".equals(getAdvertiserId())) {
                return;
            }
        } else {
            if (!"xxlyapi".equals(getAdvertiserId())) {
                return;
            }
        }
        // Nothing is sent without an interaction listener and a layout URL. adData is reached only
        // after the advertiser check, which already returned early for missing data because
        // getAdvertiserId then gives "".
        if (interactionListener == null || TextUtils.isEmpty(adData.layoutUrl)) return;

        String layoutUrl = adData.layoutUrl;

        // Coordinates are truncated to whole pixels before being stored as text, so a down X of
        // 212.8 is recorded as "212".
        AdClickRecord record = new AdClickRecord();
        record.width = String.valueOf(interactionListener.getWidth());
        record.height = String.valueOf(interactionListener.getHeight());
        record.downX = String.valueOf((int) interactionListener.getDownX());
        record.downY = String.valueOf((int) interactionListener.getDownY());
        record.upX = String.valueOf((int) interactionListener.getUpX());
        record.upY = String.valueOf((int) interactionListener.getUpY());
        record.clickElement = getTitle();

        // sid and creative_id are taken from the layout URL's own query when present and
        // non-empty. For example, "?sid=7&creative_id=&x=1" sets sid to "7" and leaves creativeId
        // untouched.
        Map<String, String> params = parseQuery(layoutUrl);
        if (params.containsKey("sid") && !TextUtils.isEmpty(params.get("sid"))) {
            record.sid = params.get("sid");
        }
        if (params.containsKey("creative_id") && !TextUtils.isEmpty(params.get("creative_id"))) {
            record.creativeId = params.get("creative_id");
        }

        // Sent with the same headers as every other report, so the ad's own user agent is used
        // when it has one.
        AdUrlHelper.reportClick(layoutUrl, getHeaders(), record);
    }

    /**
     * The agent delivered with the ad; getHeaders falls back to the device agent when this is
     * empty.
     */
    private String getUserAgent() {
        if (adData == null) return "";
        return adData.userAgent;
    }

    /**
     * Splits the text after the first "?" (or the whole string when there is none) on "&" and "="
     * into an ordered map. "+" becomes a space, but no percent-decoding is done. A pair without
     * "=" or with nothing after it maps to null, so "a?x=1&flag&y=" gives {x=1, flag=null,
     * y=null}. A repeated key overwrites the value but keeps its first position. Any exception,
     * such as a null query, is printed, and the entries gathered so far are returned.
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> kv = new LinkedHashMap<>(); // use LinkedHashMap to keep param order
        try {
            int firstIndex = query.indexOf("?");
            String firstQuery = query.substring(firstIndex + 1);
            String[] pairs = firstQuery.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                // A pair that starts with "=" has idx 0, so the whole pair, "=" included, becomes
                // the key.
                String k = idx > 0 ? pair.substring(0, idx) : pair;
                if (k.contains("+")) {
                    k = k.replace("+"," ");
                }
                String v = idx > 0 && pair.length() > idx + 1 ? pair.substring(idx + 1) : null;
                if (v != null && v.contains("+")) {
                    v = v.replace("+"," ");
                }
                kv.put(k, v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kv;
    }

    /**
     * 是否为竞价广告
     *
     * @return true 是竞价广告， false 不是
     */
    private boolean isBiddingAd() {
        // Bid mode 2 marks a bidding ad. Any other mode, or missing data, counts as non-bidding.
        if (adData == null) return false;
        return (adData.bidMode == 2);
    }

    /**
     * Three advertisers always get whole-number coordinates; the others get them only when the
     * ad's coordFlag is 1.
     */
    private boolean isIntegerCoordPlatform(String platform) {
        if ("yj".equals(platform) || "bx".equals(platform) || "oppo".equals(platform)) return true;
        if (adData == null) return false;
        return (adData.coordFlag == 1);
    }

    /**
     * Encrypts the decimal price text with AES in ECB mode with PKCS5 padding and returns the
     * ciphertext as hex. A price such as "1234" fills one 16-byte block and so yields 32 hex
     * characters. The key is AES_KEY in the platform's default byte encoding, and init accepts
     * only 16, 24 or 32 bytes. Any exception prints its trace, and "0" is returned.
     */
    private String encryptPrice(String price) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(AES_KEY.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] bytes = cipher.doFinal(price.getBytes());
            return HexUtils.toHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "0";
    }

    // 按下发的模式替换点击/摇一摇的坐标宏
    private String replaceClickCoords(String url) {
        // Fills the four down/up coordinate placeholders according to the interaction. Shakes use
        // the shake mode, clicks with no recorded position use the click mode, and other clicks
        // use the measured values. Without macros or a listener the URL is returned unchanged.
        if (TextUtils.isEmpty(url)) return "";
        if (adData == null || adData.macros == null || interactionListener == null)
            return url;

        YYLog.logD(TAG_POSITION, "@3坐标替换前url:" + url + " ClickType:" + interactionListener.getEventType());

        Macros macros = adData.macros;

        String value;

        //摇一摇的点击场景
        if (2 == interactionListener.getEventType()) {
            // Event type 2 is a shake. Shake mode 0, or the oppo advertiser, leaves the coordinate
            // placeholders untouched in this method.
            YYLog.logD(TAG_POSITION, "@4摇一摇类型  replaceShakeMacro" + adData.shakeMode);
            if (adData.shakeMode != 0 && !"oppo".equals(getAdvertiserId())) {
                YYLog.logD(TAG_POSITION, "@5 摇一摇类型，需要宏替换");
                // Mode 1 writes "-999", mode 3 writes "", and modes 0, 2 or any other value write
                // "0"; kdxf always gets "". So a mode-1 shake turns each coordinate placeholder
                // into "-999".
                value = "0";
                if (adData.shakeMode == 0) {
                    value = "0";
                } else if (adData.shakeMode == 1) {
                    value = "-999";
                } else if (adData.shakeMode == 2) {
                    value = "0";
                } else if (adData.shakeMode == 3) {
                    value = "";
                }
                if ("kdxf".equals(getAdvertiserId())) {
                    value = "";
                }

                // The same value goes into all four coordinate placeholders, each only if the ad
                // defines it.
                if (!TextUtils.isEmpty(macros.downXMacro)) {
                    url = url.replace(macros.downXMacro, value);
                }
                if (!TextUtils.isEmpty(macros.downYMacro)) {
                    url = url.replace(macros.downYMacro, value);
                }
                if (!TextUtils.isEmpty(macros.upXMacro)) {
                    url = url.replace(macros.upXMacro, value);
                }
                if (!TextUtils.isEmpty(macros.upYMacro)) {
                    url = url.replace(macros.upYMacro, value);
                }
                YYLog.logD(TAG_POSITION, "@6摇一摇替换坐标后url：" + url);
            }
        } else if (interactionListener.getDownX() == 0
                && interactionListener.getDownY() == 0
                && interactionListener.getUpX() == 0
                && interactionListener.getUpY() == 0) {
            //普通点击场景
            YYLog.logD(TAG_POSITION, "@7点击类型未取到坐标");
            //未取到点击坐标的情况下
            if (adData.clickMode != 0) {
                // A click whose four coordinates are all exactly 0 counts as having no position.
                // Click mode 0 leaves the placeholders; other modes map as the shake modes do (1
                // gives "-999", 3 gives "", anything else "0"), with no kdxf override.
                YYLog.logD(TAG_POSITION, "@8");
                value = "0";
                if (adData.clickMode == 0) {
                    value = "0";
                } else if (adData.clickMode == 1) {
                    value = "-999";
                } else if (adData.clickMode == 2) {
                    value = "0";
                } else if (adData.clickMode == 3) {
                    value = "";
                }
                if (!TextUtils.isEmpty(macros.downXMacro)) {
                    YYLog.logD(TAG_POSITION, "点击替换坐标前url："+url);
                    url = url.replace(macros.downXMacro, value);
                }
                if (!TextUtils.isEmpty(macros.downYMacro)) {

                    url = url.replace(macros.downYMacro, value);
                }
                if (!TextUtils.isEmpty(macros.upXMacro)) {

                    url = url.replace(macros.upXMacro, value);
                }
                if (!TextUtils.isEmpty(macros.upYMacro)) {
                    url = url.replace(macros.upYMacro, value);

                    YYLog.logD(TAG_POSITION, "点击替换坐标后url："+url);
                }
            }
        } else {
            // Measured coordinates: integer-coordinate platforms get truncated values and others
            // get the float text, so a down X of 123.7 becomes "123" or "123.7".
            YYLog.logD(TAG_POSITION, "@9正常点击类型");
            //正常点击坐标返回
            if (!TextUtils.isEmpty(macros.downXMacro))
                url = url.replace(macros.downXMacro,
                        String.valueOf
                                (isIntegerCoordPlatform(getAdvertiserId()) ?
                                        (int) interactionListener.getDownX() : interactionListener.getDownX()));

            if (!TextUtils.isEmpty(macros.downYMacro))
                url = url.replace(macros.downYMacro,
                        String.valueOf
                                (isIntegerCoordPlatform(getAdvertiserId()) ?
                                        (int) interactionListener.getDownY() : interactionListener.getDownY()));

            if (!TextUtils.isEmpty(macros.upXMacro))
                url = url.replace(macros.upXMacro,
                        String.valueOf
                                (isIntegerCoordPlatform(getAdvertiserId()) ?
                                        (int) interactionListener.getUpX() : interactionListener.getUpX()));

            if (!TextUtils.isEmpty(macros.upYMacro))
                url = url.replace(macros.upYMacro,
                        String.valueOf
                                (isIntegerCoordPlatform(getAdvertiserId()) ?
                                        (int) interactionListener.getUpY() : interactionListener.getUpY()));

        }
        YYLog.logD(TAG_POSITION, "@10 替换坐标后url:" + url);
        return url;
    }

    /**
     * 广告点击
     * @param activity 广告点击所在页面
     * @param behavior 点击行为
     */
    @Override
    public void handleClick(Activity activity, int behavior) {
        // The base class handles the click first. Each view-click tracker is then filled through
        // getClickUrl, so interaction and coordinate values are included, and the floating-layout
        // report comes last.
        super.handleClick(activity, behavior);
        if (adData == null || adData.trackers == null || adData.trackers.viewClickUrls == null)
            return;

        for (String viewClickUrl : adData.trackers.viewClickUrls) {
            YYLog.logD(TAG_NATIVE_AD, "onAdViewClick before: " + viewClickUrl);

            String newUrl = getClickUrl(viewClickUrl);

            // URLs that come out empty are skipped rather than reported.
            if (TextUtils.isEmpty(newUrl)) continue;

            YYLog.logD(TAG_NATIVE_AD, "onAdViewClick after: " + newUrl);

            getReport(newUrl, "ViewClick", getHeaders());
        }

        reportAdLayout();
    }

    @Override
    public AdStateListener getSchemeListener() {
        // Returns a new listener on each call. Only the mini-program success hooks and the three
        // app-launch hooks send reports; the deep-link, page and dialog hooks do nothing.
        return new AdStateListener() {
            @Override
            public void onDeeplinkOpen() {

            }
            @Override
            public void onDeeplinkFail() {

            }
            @Override
            public void onWeChatAppletSuccess() {
                if (adData == null || adData.trackers == null || adData.trackers.wechatAppletUrls == null)
                    return;

                for (String wechatAppletUrl : adData.trackers.wechatAppletUrls) {
                    String newUrl = getEventUrl(wechatAppletUrl);

                    if (TextUtils.isEmpty(newUrl)) continue;

                    // For kdxf the result placeholder becomes MP_RESULT=1 here. The alternate
                    // success hook below writes MP_RESULT=0 into the same URL list and reports
                    // under the same label.
                    if ("kdxf".equals(getAdvertiserId())) {
                        newUrl = newUrl.replace("__MP_RESULT__", "MP_RESULT=1");
                    }

                    getReport(newUrl, "onOpenWeChatAppletSuccess", getHeaders());
                }
            }

            @Override
            public void onWeChatAppletSuccessAlt() {
                if (adData == null || adData.trackers == null || adData.trackers.wechatAppletUrls == null)
                    return;

                for (String wechatAppletUrl : adData.trackers.wechatAppletUrls) {
                    String newUrl = getEventUrl(wechatAppletUrl);

                    if (TextUtils.isEmpty(newUrl)) continue;

                    if ("kdxf".equals(getAdvertiserId())) {
                        newUrl = newUrl.replace("__MP_RESULT__", "MP_RESULT=0");
                    }

                    getReport(newUrl, "onOpenWeChatAppletSuccess", getHeaders());
                }
            }

            @Override
            public void onPageLoaded() {

            }
            @Override
            public void onPageClosed() {

            }
            @Override
            public void onDialogShow() {

            }
            @Override
            public void onDialogDismiss() {

            }
            @Override
            public void onStartAppSuccess() {
                if (adData == null || adData.trackers == null || adData.trackers.launchSuccessUrls == null)
                    return;

                for (String launchSuccessUrl : adData.trackers.launchSuccessUrls) {
                    String newUrl = getEventUrl(launchSuccessUrl);

                    if (TextUtils.isEmpty(newUrl)) continue;

                    getReport(newUrl, "onStartAppByPackageNameSuccess", getHeaders());
                }
            }

            @Override
            public void onStartAppFail() {
                if (adData == null || adData.trackers == null || adData.trackers.launchFailUrls == null)
                    return;

                for (String launchFailUrl : adData.trackers.launchFailUrls) {
                    YYLog.logD(TAG_NATIVE_AD, "onStartAppByPackageNameFail before: " + launchFailUrl);

                    String newUrl = getEventUrl(launchFailUrl);

                    if (TextUtils.isEmpty(newUrl)) continue;

                    YYLog.logD(TAG_NATIVE_AD, "onStartAppByPackageNameFail after: " + newUrl);

                    getReport(newUrl, "onStartAppByPackageNameFail", getHeaders());
                }
            }

            @Override
            public void onStartAppSuccessAlt() {
                // Reads a URL list separate from onStartAppSuccess but reports under the same
                // label.
                if (adData == null || adData.trackers == null || adData.trackers.launchSuccessAltUrls == null)
                    return;

                for (String launchSuccessAltUrl : adData.trackers.launchSuccessAltUrls) {
                    YYLog.logD(TAG_NATIVE_AD, "onStartAppByPackageNameSuccess before: " + launchSuccessAltUrl);

                    String newUrl = getEventUrl(launchSuccessAltUrl);

                    if (TextUtils.isEmpty(newUrl)) continue;

                    YYLog.logD(TAG_NATIVE_AD, "onStartAppByPackageNameSuccess after: " + newUrl);

                    getReport(newUrl, "onStartAppByPackageNameSuccess", getHeaders());
                }
            }
        };
    }

    @Override
    public VideoPlayListener getVideoListener() {
        // A new listener is built on each call, but the quartile flags and playSecond live on the
        // ad, so all listeners from this instance share them.
        return new VideoPlayListener() {
            @Override
            public void onPlay(boolean auto) {
                // Play, pause, resume and finish each report their own tracker list. Stop, error,
                // replay, mute, buffering and stalled send nothing.
                if (adData == null || adData.trackers == null || adData.trackers.playUrls == null)
                    return;

                for (String playUrl : adData.trackers.playUrls) {
                    YYLog.logD(TAG_NATIVE_AD, "onPlay before: " + playUrl);

                    String newUrl = getEventUrl(playUrl);

                    if (TextUtils.isEmpty(newUrl)) continue;

                    YYLog.logD(TAG_NATIVE_AD, "onPlay after: " + newUrl);

                    getReport(newUrl, "onVideoPlay", getHeaders());
                }
            }

            @Override
            public void onPause() {
                if (adData == null || adData.trackers == null || adData.trackers.pauseUrls == null)
                    return;

                for (String pauseUrl : adData.trackers.pauseUrls) {
                    YYLog.logD(TAG_NATIVE_AD, "onPause before: " + pauseUrl);

                    String newUrl = getEventUrl(pauseUrl);

                    if (TextUtils.isEmpty(newUrl)) continue;

                    YYLog.logD(TAG_NATIVE_AD, "onPause after: " + newUrl);

                    getReport(newUrl, "onVideoPause", getHeaders());
                }
            }

            @Override
            public void onResume() {
                if (adData == null || adData.trackers == null || adData.trackers.resumeUrls == null)
                    return;

                for (String resumeUrl : adData.trackers.resumeUrls) {
                    YYLog.logD(TAG_NATIVE_AD, "onResume before: " + resumeUrl);

                    String newUrl = getEventUrl(resumeUrl);

                    if (TextUtils.isEmpty(newUrl)) continue;

                    YYLog.logD(TAG_NATIVE_AD, "onResume after: " + newUrl);

                    getReport(newUrl, "onResume", getHeaders());
                }
            }

            @Override
            public void onStop() {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFinish() {
                if (adData == null || adData.trackers == null || adData.trackers.finishUrls == null)
                    return;

                for (String finishUrl : adData.trackers.finishUrls) {
                    YYLog.logD(TAG_NATIVE_AD, "onFinish before: " + finishUrl);

                    String newUrl = getEventUrl(finishUrl);

                    if (TextUtils.isEmpty(newUrl)) continue;

                    YYLog.logD(TAG_NATIVE_AD, "onFinish after: " + newUrl);

                    getReport(newUrl, "onVideoFinish", getHeaders());
                }
            }

            @Override
            public void onReplay() {

            }

            @Override
            public void onMute() {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onStalled() {

            }

            @Override
            public void onProgress(long second, long progress, long duration) {
                // playSecond is updated before any check, so AdUrlHelper.buildUrl sees the latest
                // position even when the ad has no trackers.
                playSecond = second;

                // 视频播放进度
                if (adData == null || adData.trackers == null) return;

                // The else-if chain lets only one quartile fire per call. A jump from progress 10
                // to 80 reports 25% on that call, 50% on the next call and 75% on the one after,
                // as long as progress stays at or above those values. Each flag is set before its
                // null check, so a missing list still counts as reported.
                if (progress >= 25 && !reported25) {
                    reported25 = true;
                    if (adData.trackers.progress25Urls == null) return;

                    for (String progress25Url : adData.trackers.progress25Urls) {
                        YYLog.logD(TAG_NATIVE_AD, "onProgress before: " + progress25Url);

                        String newUrl = getEventUrl(progress25Url);

                        if (TextUtils.isEmpty(newUrl)) continue;

                        YYLog.logD(TAG_NATIVE_AD, "onProgress after: " + newUrl);

                        getReport(newUrl, "onVideoProgress 25%", getHeaders());
                    }
                } else if (progress >= 50 && !reported50) {
                    reported50 = true;
                    if (adData.trackers.progress50Urls == null) return;

                    for (String progress50Url : adData.trackers.progress50Urls) {
                        YYLog.logD(TAG_NATIVE_AD, "onProgress before: " + progress50Url);

                        String newUrl = getEventUrl(progress50Url);

                        if (TextUtils.isEmpty(newUrl)) continue;

                        YYLog.logD(TAG_NATIVE_AD, "onProgress after: " + newUrl);

                        getReport(newUrl, "onVideoProgress 50%", getHeaders());
                    }
                } else if (progress >= 75 && !reported75) {
                    reported75 = true;
                    if (adData.trackers.progress75Urls == null) return;

                    for (String progress75Url : adData.trackers.progress75Urls) {
                        YYLog.logD(TAG_NATIVE_AD, "onProgress before: " + progress75Url);

                        String newUrl = getEventUrl(progress75Url);

                        if (TextUtils.isEmpty(newUrl)) continue;

                        YYLog.logD(TAG_NATIVE_AD, "onProgress after: " + newUrl);

                        getReport(newUrl, "onVideoProgress 75%", getHeaders());
                    }
                }
            }
        };
    }

    @Override
    public String getAdSourceName() {
        // Taken from the first video's creativeDesc; null when there is no first video.
        if (adData == null || adData.videos == null || adData.videos.size() == 0 || adData.videos.get(0) == null)
            return null;

        return adData.videos.get(0).creativeDesc;
    }

    @Override
    public int getTemplateType() {
        // A template type delivered on the response object takes precedence over the base class
        // default.
        if (adObject != null && adObject.template != null) {
            return adObject.template.type;
        }
        return super.getTemplateType();
    }

    @Override
    public int getAdType() {
        if (adData == null) return 0;

        return adData.adType;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        ApiAppInfo info = null;

        // Built from the first app entry only. null is returned unless that entry has at least one
        // of a package name, a download URL or an APK URL.
        if (adData == null || adData.appInfos == null || adData.appInfos.isEmpty()
                || adData.appInfos.get(0) == null)
            return null;

        AppInfo appInfo = adData.appInfos.get(0);

        if (TextUtils.isEmpty(appInfo.packageName) && TextUtils.isEmpty(appInfo.downloadUrl)
                && TextUtils.isEmpty(appInfo.apkUrl)) return null;

        Map<String, String> extras = new HashMap<>();
        // Extras keep only entries whose key and value are both non-empty; a repeated key keeps
        // its last value.
        if (appInfo.extras != null && !appInfo.extras.isEmpty()) {
            for (AppExtra extra : appInfo.extras) {
                if (!TextUtils.isEmpty(extra.key) && !TextUtils.isEmpty(extra.value))
                    extras.put(extra.key, extra.value);
            }
        }

        info = new ApiAppInfo(
                getAdvertiserId(),
                appInfo.appName,
                appInfo.packageName,
                appInfo.downloadUrl,
                appInfo.versionName,
                appInfo.apkUrl,
                appInfo.versionCode,
                extras
        );

        info.setIntroduceUrl(appInfo.introduceUrl);
        info.setIntroduceText(appInfo.introduceText);

        return info;
    }

    @Override
    public int getBehavior() {
        if (adData == null) return 0;

        // 10 H5落地页 13 下载 14 微信小程序/联运 15 wap (NativeAdBase.handleClick's codes)

        if (adData.actionType == 1) return 10;

        // Action types map to the click codes noted above: 1 gives 10, 2 and 4 give 14, 3 gives 13
        // and 7 gives 15. Any other type, 6 included, falls back to 10.
        if (adData.actionType == 2) return 14;

        if (adData.actionType == 3) return 13;

        if (adData.actionType == 4) return 14;
        if (adData.actionType == 7) return 15;

        return 10;
    }

    @Override
    public int getBookId() {
        // Only yytsapi ads carry a book id, which AdUrlHelper parses from the bookKey returned by
        // getAdTag.
        if (!"yytsapi".equals(getAdvertiserId())) return 0;

        return AdUrlHelper.parseBookId(getAdTag());
    }

    @Override
    public String getDesc() {
        if (adData == null || adData.desc == null) return "";

        // A null desc has already returned "". yytsapi joins desc and subDesc with "|", so "Read"
        // and "Free" give "Read|Free" and a null subDesc gives "Read|". Other advertisers use desc
        // unless it is empty, and then subDesc.
        if ("yytsapi".equals(getAdvertiserId()))
            return adData.desc + "|" + (adData.subDesc == null ? "" : adData.subDesc);
        else
            return (!TextUtils.isEmpty(adData.desc)) ? adData.desc : adData.subDesc;
    }

    @Override
    public int getImageType() {
        // 100 is returned when there is no data; otherwise the delivered display ratio is returned
        // as is.
        if (adData == null) return 100;


        return adData.displayRatio;
    }

    @Override
    public int getEcpm() {
        if (adData == null) return 0;
       // The delivered price is returned without conversion and logged with the advertiser id.
       YYLog.logD(TAG_NATIVE_AD, "yydsp cp:" + getAdvertiserId() + " 返回的原始价格: "+adData.price);
        return adData.price;
    }

    @Override
    public String getExtra() {
        if (adData == null) return "";

        return adData.extra;
    }

    @Override
    public String getIconUrl() {
        if (adData == null || adData.appInfos == null || adData.appInfos.size() == 0 || adData.appInfos.get(0) == null)
            return null;

        return adData.appInfos.get(0).iconUrl;
    }

    @Override
    public String getId() {
        if (adData == null)  return "";
        YYLog.logD("crequestid","getId: " + adData.id);
        return adData.id;
    }

    @Override
    public List<String> getImageUrls() {
        // Null entries and entries without a URL are dropped, and the result is an empty list
        // rather than null when nothing remains.
        List<String> urls = new ArrayList<>();

        if (adData == null || adData.images == null) return urls;

        for (ImageInfo image : adData.images) {
            if (image == null || TextUtils.isEmpty(image.url)) continue;

            urls.add(image.url);
        }

        return urls;
    }

    @Override
    public int getImageHeight() {
        if (adData == null) return 0;

        // getMaterialType returns 2 only when videos is non-empty, so the first video can be read
        // without a size check. A null entry there still gives 0.
        if (getMaterialType() == 2) {
            VideoInfo info = adData.videos.get(0);
            if (info == null) return 0;

            YYLog.logD(TAG_NATIVE_AD, "cp:" + getAdvertiserId() + " video height: " + info.height);

            return info.height;
        }

        if (adData.images == null || adData.images.size() == 0 || adData.images.get(0) == null)
            return 0;

        YYLog.logD(TAG_NATIVE_AD, "cp:" + getAdvertiserId() + " pic height: " + adData.images.get(0).height);

        return adData.images.get(0).height;
    }

    @Override
    public int getImageWidth() {
        if (adData == null) return 0;

        if (getMaterialType() == 2) {
            VideoInfo info = adData.videos.get(0);
            if (info == null) return 0;

            YYLog.logD(TAG_NATIVE_AD, "cp:" + getAdvertiserId() + " video width: " + info.width);

            return info.width;
        }

        if (adData.images == null || adData.images.size() == 0 || adData.images.get(0) == null)
            return 0;

        YYLog.logD(TAG_NATIVE_AD, "cp:" + getAdvertiserId() + " pic width: " + adData.images.get(0).width);

        return adData.images.get(0).width;
    }

    // 0 无素材 1 图片 2 视频
    @Override
    public int getMaterialType() {
        // isNoContent from the base class takes precedence over everything. materialType 2 counts
        // as video only when at least one video is present; every other case, including 2 without
        // videos, is reported as an image.
        if (adData == null || isNoContent()) return 0;

        if (adData.materialType == 2 &&
                adData.videos != null && adData.videos.size() > 0) {
            return 2;
        }

        return 1;
    }

    @Override
    public String getLogoUrl() {
        if (adData == null) return "";

        return adData.logoUrl;
    }

    @Override
    public String getScore() {
        if (adData == null) return "";

        return adData.score;
    }

    @Override
    public String getTitle() {
        if (adData == null || adData.title == null) return "";

        return adData.title;
    }

    @Override
    public String getBrandName() {
        if (adData == null || adData.videos == null || adData.videos.size() == 0 || adData.videos.get(0) == null)
            return null;

        // Returns the first video's URL, or null when there is no first video.
        return adData.videos.get(0).url;
    }

    @Override
    public AdActionListener getInstallListener() {
        // Only onActionStart reports; cancel, failure and success send nothing.
        return new AdActionListener() {
            @Override
            public void onActionStart() {
                if (adData == null || adData.trackers == null || adData.trackers.installUrls == null)
                    return;

                for (String installUrl : adData.trackers.installUrls) {
                    YYLog.logD(TAG_NATIVE_AD, "onStartInstall before: " + installUrl);

                    String newUrl = getEventUrl(installUrl);

                    if (TextUtils.isEmpty(newUrl)) continue;

                    YYLog.logD(TAG_NATIVE_AD, "onStartInstall after: " + newUrl);

                    getReport(newUrl, "onStartInstall", getHeaders());
                }
            }

            @Override
            public void onActionCancel() {

            }

            @Override
            public void onInstallFail() {

            }

            @Override
            public void onActionSuccess() {

            }
        };
    }

    @Override
    public boolean isValid() {
        if (adData == null) return false;

        // The ad expires expireMinutes after createTime. With 30 minutes the limit is 1,800,000
        // ms, and an expireMinutes of 0 or less makes it invalid at once. The 60000L literal keeps
        // the product in long arithmetic.
        return (System.currentTimeMillis() - createTime) < adData.expireMinutes * 60000L;
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        // Only download start and completion report; pause, cancel, error and progress send
        // nothing.
        return new DownloadListener2() {
            @Override
            public void onStartDownload() {
                if (adData == null || adData.trackers == null || adData.trackers.startDownloadUrls == null)
                    return;

                for (String startDownloadUrl : adData.trackers.startDownloadUrls) {
                    YYLog.logD(TAG_NATIVE_AD, "onStartDownload before: " + startDownloadUrl);

                    String newUrl = getEventUrl(startDownloadUrl);

                    if (TextUtils.isEmpty(newUrl)) continue;

                    YYLog.logD(TAG_NATIVE_AD, "onStartDownload after: " + newUrl);

                    getReport(newUrl, "onStartDownload", getHeaders());
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCancelDownload() {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onProgress(int progress, long downloadedSize) {

            }

            @Override
            public void onCompleted() {
                if (adData == null || adData.trackers == null || adData.trackers.completedUrls == null)
                    return;

                for (String completedUrl : adData.trackers.completedUrls) {
                    YYLog.logD(TAG_NATIVE_AD, "onCompleted before: " + completedUrl);

                    String newUrl = getEventUrl(completedUrl);

                    if (TextUtils.isEmpty(newUrl)) continue;

                    YYLog.logD(TAG_NATIVE_AD, "onCompleted after: " + newUrl);

                    getReport(newUrl, "onCompleted", getHeaders());
                }
            }
        };
    }

    @Override
    public String getDeepLinkUrl() {
        if (adData == null) return null;

        return adData.deepLink;
    }

    @Override
    public String getLandingUrl() {
        if (adData == null) return null;

        // The delivered appPackage field is what this returns as the landing URL.
        return adData.appPackage;
    }

    @Override
    public String getMiniProgramId() {
        if (adData == null || adData.appInfos == null || adData.appInfos.size() == 0)
            return "";

        // The mini-program id is read from the first app entry's authorName.
        return adData.appInfos.get(0).authorName;
    }

    @Override
    public String getFallbackText() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();

        // A fresh map is built per call. user-agent is the ad's own agent, or the device agent
        // when that is empty.
        String ua = getUserAgent();
        if (TextUtils.isEmpty(ua)) ua = DeviceInfo.getUserAgent();

        headers.put("user-agent",ua);

        if ("shidaiapi".equals(getAdvertiserId())) {
            // 置空 X-Requested-With 请求头
            headers.put("X-Requested-With", "");
        }

        return headers;
    }

    @Override
    public String getAdSource() {
        if (adData == null || adData.source == null) return "";

        return adData.source;
    }

    @Override
    public String getAdTag() {
        if (adData == null || adData.bookKey == null) return "";

        return adData.bookKey;
    }

    public int getShakeSensitivity() {

        // Sensitivity is returned only for show type 1; any other show type, or no data, gives 0.
        if (adData == null || adData.showType != 1) return 0;
        YYLog.logD(TAG_NATIVE_AD, "yydsp cp"+getAdvertiserId()+" 灵敏度："+adData.sensitivity);
        return adData.sensitivity;
    }

    @Override
    public void reportExposure(View view) {
        YYLog.logD(TAG_NATIVE_AD, "onAdViewExposed");
        // Exposure trackers go through getTrackUrl, which here is getEventUrl. They get the shared
        // macros but not the click-only interaction and acceleration values.
        if (adData == null || adData.trackers == null || adData.trackers.exposureUrls == null)
            return;

        for (String exposureUrl : adData.trackers.exposureUrls) {
            YYLog.logD(TAG_NATIVE_AD, "onAdViewExposed cp:" + getAdvertiserId() + " before: " + exposureUrl);

            String newUrl = getTrackUrl(exposureUrl);

            if (TextUtils.isEmpty(newUrl)) continue;

            YYLog.logD(TAG_NATIVE_AD, "onAdViewExposed after: " + newUrl);

            getReport(newUrl, "ViewExposed", getHeaders());
        }
    }

    @Override
    public boolean isNeedRedirect() {
        // Action type 6 is the only one that asks for a redirect.
        return adData != null && adData.actionType == 6;
    }

    @Override
    public int getShowType() {
        if (adData == null) return 0;

        return adData.showType;
    }

    @Override
    public int getSplashLogoRes() {
        return 0;
    }

    @Override
    public int getCompanyLogoRes() {
        return 0;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public String getPackageName() {
        if (adData == null) return null;

        // Delegates to getDownloadUrl, so the result is null whenever getAppInfo is null.
        return getDownloadUrl();
    }

    /** The partner's slot id for this ad. */
    public String getSlotId() {
        if (adData == null) return null;

        return adData.slotId;
    }

    @Override
    public String getEventUrl(String url) {
        // Empty input gives "". Otherwise every event URL goes through replaceMacros, so all
        // trackers share the time, device, price and coordinate handling and the final
        // AdUrlHelper.buildUrl step.
        if (TextUtils.isEmpty(url)) return "";

        url = replaceMacros(url);

        return url;
    }

    @Override
    public String getProgressUrl(String url, int pro) {
        String newUrl = getEventUrl(url);

        return newUrl;
    }

    @Override
    public  String getTrackUrl(String url){
        return getEventUrl(url);
    }

    @Override
    public boolean isNeedBidding() {
        return isBiddingAd();
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public String getClickUrl(String url) {
        YYLog.logD(TAG_POSITION, "=============================替换开始=================================");
        YYLog.logD(TAG_POSITION, "替换前url:" + url+" interactionListener:"+interactionListener);
        if (TextUtils.isEmpty(url)) return "";

        if (adData == null || adData.macros == null)
            return url;

        // 替换互动模式宏
        YYLog.logD(TAG_POSITION, "dataBean.macro:" + new Gson().toJson(adData.macros));
        YYLog.logD(TAG_POSITION, "@1 clickMacro:" + adData.clickMacroValue
                + " shakeMacro:" + adData.shakeMacroValue + " interactiveMode:" + adData.macros.interactiveMacro);
        // Click URLs get the shared macros first, then the interaction-type value, then the
        // coordinates and, for shakes, the accelerations.
        url = getEventUrl(url);

        Macros macros = adData.macros;
        // isShake is false without a listener, so a missing listener is handled as a plain click.
        boolean isShake = interactionListener != null && 2 == interactionListener.getEventType();

        if (!TextUtils.isEmpty(macros.interactiveMacro)) {
            // The interaction placeholder is filled only when both the click and shake values are
            // delivered: the shake value for event type 2, the click value otherwise.
            if (!TextUtils.isEmpty(adData.clickMacroValue) && !TextUtils.isEmpty(adData.shakeMacroValue)) {
                YYLog.logD(TAG_POSITION, "@2开始点击类型替换，点击类型宏:"+(interactionListener == null ? "" : interactionListener.getEventType()));
                if (isShake) {
                    url = url.replace(macros.interactiveMacro, adData.shakeMacroValue);
                } else {
                    url = url.replace(macros.interactiveMacro, adData.clickMacroValue);
                }
            }
        }

        url = replaceClickCoords(url);
        if (isShake) {
            if (!TextUtils.isEmpty(macros.accelXMacro)
                    && !TextUtils.isEmpty(macros.accelYMacro)
                    && !TextUtils.isEmpty(macros.accelZMacro)) {
                // 加速度值乘以 100 取整，三轴全为 0 时替换为 -999
                int ax = (int) (interactionListener.getAccelX() * 100);
                int ay = (int) (interactionListener.getAccelY() * 100);
                int az = (int) (interactionListener.getAccelZ() * 100);

                // Scaling truncates toward zero, so an X of 0.128 becomes 12 and -0.057 becomes
                // -5. Readings under 0.01 in magnitude become 0.
                if (ax == 0 && ay == 0 && az == 0) {
                    ax = -999;
                    az = -999;
                    ay = -999;
                }

                YYLog.logD(TAG_POSITION, "@11 x加速度:" + ax + " y加速度:" + ay + " z加速度:" + az);
                url = url.replace(macros.accelXMacro, String.valueOf(ax))
                        .replace(macros.accelYMacro, String.valueOf(ay))
                        .replace(macros.accelZMacro, String.valueOf(az));
            }
        }
        // 非摇一摇点击时，oppo 清空加速度宏并替换为点击类型值
        if (!isShake) {
            // For oppo plain clicks the acceleration placeholders are emptied. The interaction
            // placeholder takes the click value even when the shake value is missing, which the
            // earlier step required.
            if ("oppo".equals(getAdvertiserId())) {
                if (!TextUtils.isEmpty(macros.accelXMacro)) url = url.replace(macros.accelXMacro, "");
                if (!TextUtils.isEmpty(macros.accelYMacro)) url = url.replace(macros.accelYMacro, "");
                if (!TextUtils.isEmpty(macros.accelZMacro)) url = url.replace(macros.accelZMacro, "");
                if (!TextUtils.isEmpty(macros.interactiveMacro) && adData.clickMacroValue != null)
                    url = url.replace(macros.interactiveMacro, adData.clickMacroValue);
            }
        }

        YYLog.logD(TAG_POSITION, "@12 替换后url:" + url);

        return url;
    }

    @Override
    public String getDownloadUrl() {
        // A non-null getAppInfo implies a non-null first app entry, so that check guards this
        // read.
        return getAppInfo() == null ? null : adData.appInfos.get(0).downloadUrl;
    }

    @Override
    public boolean isClickable() {
        return adData != null;
    }

    @Override
    public String getMiniProgramPath() {
        if (adData == null || adData.appInfos == null || adData.appInfos.isEmpty())
            return null;

        if (adData.appInfos.get(0) == null) {
            return null;
        }

        // The path is read from the first app entry's appName.
        return adData.appInfos.get(0).appName;
    }

    @Override
    public void setPrice(int price) {
        // The base class records the price first. Each win tracker then gets the shared macros via
        // getEventUrl, followed by the auction macros with success set and reason 0.
        super.setPrice(price);

        YYLog.logD(TAG_NATIVE_AD, "biddingSuccess price:" + price);

        if (adData == null || adData.trackers == null
                || adData.trackers.biddingSuccessUrls == null
                || adData.trackers.biddingSuccessUrls.size() == 0)
            return;

        for (String biddingSuccessUrl : adData.trackers.biddingSuccessUrls) {
            YYLog.logD(TAG_NATIVE_AD, "biddingSuccess before: " + biddingSuccessUrl);

            // 先替换通用宏
            String newUrl = getEventUrl(biddingSuccessUrl);
            if (TextUtils.isEmpty(newUrl)) continue;

            newUrl = replaceBiddingMacros(newUrl, price, true, 0);

            YYLog.logD(TAG_NATIVE_AD, "biddingSuccess after: " + newUrl);

            getReport(newUrl, "biddingSuccess", getHeaders());
        }
    }

    @Override
    public String getAdvertiserId() {
        if (adData == null) return "";

        // Every advertiser-specific branch compares this id. Without data it is "", which matches
        // none of them.
        return adData.cpId;
    }

    public long getVideoSize() {
        if (adData != null && adData.videos != null && adData.videos.size() != 0
                && adData.videos.get(0) != null) {
            return adData.videos.get(0).size;
        }
        return 0;
    }

    @Override
    public int getBidType() {
        if (adData != null && adData.videos != null && adData.videos.size() > 0) {
            // Returns the first video's duration when any video exists, otherwise the base class
            // value.
            return adData.videos.get(0).duration;
        }
        return super.getBidType();
    }

    @Override
    public String getSplashImageUrl() {
        if (adData != null && adData.videos != null && adData.videos.size() != 0
                && adData.videos.get(0) != null) {
            return adData.videos.get(0).coverUrl;
        }
        return null;
    }

    public int getBannerRefresh() {
        if (adData == null) return 0;
        YYLog.logD(TAG_NATIVE_AD, "isBiddingAd(): " + isBiddingAd());

        YYLog.logD(TAG_NATIVE_AD, "yydsp cp"+getAdvertiserId()+" banner bidding刷新时间: "+adData.bidRefresh);

        // A bidding ad with a positive bidRefresh uses that interval. Every other case, including
        // a bidding ad with bidRefresh 0, uses refresh.
        if (isBiddingAd() && adData.bidRefresh > 0) {
            YYLog.logD(TAG_NATIVE_AD, "yydsp cp"+getAdvertiserId()+" banner bidding刷新时间: "+adData.bidRefresh);

            return adData.bidRefresh;
        } else {
            YYLog.logD(TAG_NATIVE_AD, "yydsp cp"+getAdvertiserId()+" banner 刷新时间: "+adData.refresh);

            return adData.refresh;
        }
    }

    @Override
    public void notifyBidFail(int price, int reason, String winAd) {
        // Missing or empty loss trackers are only logged. Otherwise each URL gets the shared
        // macros, then the auction macros with the loss flag and the caller's reason code.
        if (adData == null || adData.trackers == null
                || adData.trackers.biddingFailUrls == null
                || adData.trackers.biddingFailUrls.size() == 0) {
            YYLog.logD(TAG_NATIVE_AD, "biddingFail cp:"+getAdvertiserId()+" 连接为空: ");

            return;
        }

        YYLog.logD(TAG_NATIVE_AD, "biddingFail cp:"+getAdvertiserId());


        for (String biddingFailUrl : adData.trackers.biddingFailUrls) {
            YYLog.logD(TAG_NATIVE_AD, "biddingFail before: " + biddingFailUrl);

            String newUrl = getEventUrl(biddingFailUrl);
            if (TextUtils.isEmpty(newUrl)) continue;

            newUrl = replaceBiddingMacros(newUrl, price, false, reason);

            YYLog.logD(TAG_NATIVE_AD, "biddingFail after: " + newUrl);

            getReport(newUrl, "biddingFail", getHeaders());
        }
    }

    @Override
    public String replaceMacros(String url) {
        if (adData == null || adData.macros == null)
            return url;

        Macros macros = adData.macros;
        // The clock is read once, so every millisecond placeholder in one URL carries the same
        // value and the seconds placeholders carry it divided by 1000; for example, 12345 ms gives
        // 12.
        long millis = System.currentTimeMillis();
        int second = (int) (millis / 1000);

        if (!TextUtils.isEmpty(macros.tsMacro)) {
            url = url.replace(macros.tsMacro, millis + "");
        }

        // Width and height come from the interaction listener. Without one they are skipped and
        // their placeholders stay.
        if (!TextUtils.isEmpty(macros.widthMacro) && interactionListener != null) {
            url = url.replace(macros.widthMacro, interactionListener.getWidth() + "");
        }

        if (!TextUtils.isEmpty(macros.heightMacro) && interactionListener != null) {
            url = url.replace(macros.heightMacro, interactionListener.getHeight() + "");
        }

        if (!TextUtils.isEmpty(macros.tsMacro2)) {
            url = url.replace(macros.tsMacro2, millis + "");
        }

        if (!TextUtils.isEmpty(macros.secMacro)) {
            url = url.replace(macros.secMacro, second + "");
        }

        if (!TextUtils.isEmpty(macros.tsMacro3)) {
            url = url.replace(macros.tsMacro3, millis + "");
        }

        if (!TextUtils.isEmpty(macros.secMacro2)) {
            url = url.replace(macros.secMacro2, second + "");
        }

        // Device identifier placeholders follow. The IMEI, Android id and MAC ones, and their MD5
        // forms, are filled only when the identifier is non-empty; otherwise the placeholder
        // stays.
        if (!TextUtils.isEmpty(macros.oaidMacro)) {
            url = url.replace(macros.oaidMacro, DeviceIdentifiers.getOaid() + "");
        }

        if (!TextUtils.isEmpty(macros.uaMacro)) {
            url = url.replace(macros.uaMacro, DeviceInfo.getUserAgent() + "");
        }

        // pdd 和 qhapi 不替换 priceMacro
        if (!TextUtils.isEmpty(macros.priceMacro) && !"pdd".equals(getAdvertiserId()) && !"qhapi".equals(getAdvertiserId())) {
            // priceMode 0 writes the integer price; any other mode writes the bidPrice text.
            if (adData.priceMode == 0) {
                url = url.replace(macros.priceMacro, adData.price + "");
            } else {
                url = url.replace(macros.priceMacro, adData.bidPrice + "");
            }
        }

        String deviceId = DeviceIdentifiers.getImei();

        if (!TextUtils.isEmpty(macros.imeiMacro) && !TextUtils.isEmpty(deviceId)) {
            url = url.replace(macros.imeiMacro, deviceId + "");
        }

        if (!TextUtils.isEmpty(macros.imeiHashMacro) && !TextUtils.isEmpty(deviceId)) {
            url = url.replace(macros.imeiHashMacro, CryptoUtils.md5(deviceId) + "");
        }

        String androidId = DeviceIdentifiers.getAndroidId();
        if (!TextUtils.isEmpty(macros.androidIdMacro) && !TextUtils.isEmpty(androidId)) {
            url = url.replace(macros.androidIdMacro, androidId);
        }

        String mac = DeviceIdentifiers.getMac();
        if (!TextUtils.isEmpty(macros.macMacro) && !TextUtils.isEmpty(mac)) {
            url = url.replace(macros.macMacro, mac);
        }

        if (!TextUtils.isEmpty(macros.macHashMacro) && !TextUtils.isEmpty(mac)) {
            url = url.replace(macros.macHashMacro, CryptoUtils.md5(mac));
        }

        if (!TextUtils.isEmpty(macros.macroMacro) && !TextUtils.isEmpty(macroValue)) {
            url = url.replace(macros.macroMacro, macroValue);
        }

        // Coordinates are filled here for every event URL, so exposure and video trackers also
        // receive interaction coordinates when a listener exists.
        url = replaceClickCoords(url);

        // The qhapi auction-price placeholder is filled from getPrice2, encrypted by
        // AdxPriceCalculator, so event trackers carry it outside the bid notices too; a null
        // result leaves the placeholder.
        if ("qhapi".equals(getAdvertiserId())) {
            // 替换竞价价格宏
            String encryptedPrice = AdxPriceCalculator.encryptPrice(getPrice2(), "YOUR_QHAPI_PRICE_KEY");
            if (encryptedPrice != null) {
                url = url.replace("${AUCTION_PRICE}", encryptedPrice);
            }
        }


        // The URL is passed, with the play position, macro value, slot, eCPM, bid price, request
        // id and listener, to AdUrlHelper.buildUrl, whose result is what every event report sends.
        String newUrl = AdUrlHelper.buildUrl(url, getAdvertiserId(), playSecond, macroValue, apiSlot, getEcpm(), adData.bidPrice, getRequestId(), interactionListener);

        return newUrl;
    }

    // 替换视频播放进度与时长宏
    @Override
    public String getVideoUrl(String url, long currentPosition, long duration) {
        // Without macros the URL is returned unchanged. Otherwise the shared macros are filled
        // first, and progress and duration are filled only for video material.
        if (adData == null || adData.macros == null)
            return url;

        url = replaceMacros(url);

        if (getMaterialType() != 2) return url;

        // The position is divided by 1000 and truncated, so 12500 gives "12". The duration is
        // written as given, without conversion.
        String playedSeconds = (currentPosition == 0) ? "0" : (currentPosition / 1000) + "";

        Macros macros = adData.macros;

        if (!TextUtils.isEmpty(macros.progressMacro)) {
            url = url.replace(macros.progressMacro, playedSeconds + "");
        }

        if (!TextUtils.isEmpty(macros.durationMacro)) {
            url = url.replace(macros.durationMacro, duration + "");
        }

        if (!TextUtils.isEmpty(macros.progressMacro2)) {
            url = url.replace(macros.progressMacro2, playedSeconds + "");
        }

        if (!TextUtils.isEmpty(macros.durationMacro2)) {
            url = url.replace(macros.durationMacro2, duration + "");
        }

        YYLog.logD("positionTest", "替换后url:" + url);

        return url;
    }
}
