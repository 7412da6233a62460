package app.dsp.nativead;

import android.text.TextUtils;

import com.evveza.common.util.Util;

import java.util.Map;

import ad.fetch.AdClickRecord;
import ad.nativead.AdMetrics;
import app.ad.loader.AdLoadManager;
import app.ads.AdManager;
import app.ads.request.AdRequest;

/**
 * URL helpers of the DSP ads: the click record posted to the layout URL, the book id carried in
 * the ad tag, and the common macros left in a tracking URL after the DSP's own macros.
 */
final class AdUrlHelper {
    private AdUrlHelper() {
    }

    /** Posts the click record as JSON to url; the answer is not read. */
    static void reportClick(String url, Map<String, String> headers, AdClickRecord record) {
        if (TextUtils.isEmpty(url) || record == null) return;
        try {
            AdLoadManager.post(AdManager.getContext(), url, headers,
                    AdLoadManager.createBody(Util.Gson.toJson(record)), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The book key is the book id as text; anything else gives 0. */
    static int parseBookId(String adTag) {
        if (TextUtils.isEmpty(adTag)) return 0;
        try {
            return Integer.parseInt(adTag.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Fills the common macros: times, play second, request, slot, prices and the click size. */
    static String buildUrl(String url, String advertiserId, long playSecond, String macroValue, AdRequest apiSlot,
                           int ecpm, String bidPrice, String requestId, AdMetrics metrics) {
        if (TextUtils.isEmpty(url)) return url;
        long millis = System.currentTimeMillis();
        url = url.replace("__TS__", String.valueOf(millis))
                .replace("__TIMESTAMP__", String.valueOf(millis))
                .replace("__STS__", String.valueOf(millis / 1000))
                .replace("__VIDEO_TIME__", String.valueOf(playSecond))
                .replace("__CP__", advertiserId == null ? "" : advertiserId)
                .replace("__MACRO__", macroValue == null ? "" : macroValue)
                .replace("__REQUEST_ID__", requestId == null ? "" : requestId)
                .replace("__PRICE__", String.valueOf(ecpm))
                .replace("__BIDDING_PRICE__", bidPrice == null ? "" : bidPrice);
        if (apiSlot != null) {
            url = url.replace("__SITE_ID__", String.valueOf(apiSlot.siteId))
                    .replace("__REQ_WIDTH__", String.valueOf(apiSlot.width))
                    .replace("__REQ_HEIGHT__", String.valueOf(apiSlot.height));
        }
        if (metrics != null) {
            url = url.replace("__WIDTH__", String.valueOf(metrics.getWidth()))
                    .replace("__HEIGHT__", String.valueOf(metrics.getHeight()))
                    .replace("__DOWN_X__", String.valueOf((int) metrics.getDownX()))
                    .replace("__DOWN_Y__", String.valueOf((int) metrics.getDownY()))
                    .replace("__UP_X__", String.valueOf((int) metrics.getUpX()))
                    .replace("__UP_Y__", String.valueOf((int) metrics.getUpY()));
        }
        return url;
    }
}
