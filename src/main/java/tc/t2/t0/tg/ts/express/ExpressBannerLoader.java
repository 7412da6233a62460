/*
 * Requests one template banner ad from the ad SDK for an AdRequest, sized to the request's width
 * and height, and delivers the outcome to an AdLoadCallback. When the request carries a ttOption
 * with a non-empty label, its sequence and label are added to the slot as load sequence and prime
 * code id. An SDK error or an empty result is reported through both reportEvent and
 * reportEventRaw. Otherwise the first ad is wrapped in a ToutiaoExpressAd, tagged with fixed
 * style, material and behaviour codes and its bidding price, rendered, and passed to onSuccess and
 * then onShown.
 */
package tc.t2.t0.tg.ts.express;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evveza.common.YYLog;

import java.util.List;

import ads.view.factory.AdDispatcher;
import ads.model.Item;
import ad.slot.AdRequest;
import app.sdk.core.ad.callback.notify.AdLoadCallback;
import app.ad.csj.CsjAdUtils;
import app.ad.manager.AdManager;

public class ExpressBannerLoader {

    /**
     * Returns nothing itself; every outcome, success or failure, reaches the caller only through
     * the SDK listener below and the given callback.
     */
    public void loadBannerAd(Context ctx, AdRequest adRequest, AdDispatcher dispatcher, final AdLoadCallback callback) {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adRequest.adContentItem.config.placeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adRequest.width, adRequest.height)
                .setImageAcceptedSize(640, 320);
        Item ttOption = adRequest.ttOption;
        // The label alone decides: with a null ttOption or an empty label, neither sequence nor
        // prime code id is set, whatever sequence holds.
        if (ttOption != null && !TextUtils.isEmpty(ttOption.label)) {
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                YYLog.logD("tt_record", "模板banner：请求前设置请求轮数及代码位，" +
                        "siteId = " + adRequest.siteId + " loadSeq = " + ttOption.sequence + " primeRit = " + ttOption.label);
            }
            builder.setAdloadSeq(ttOption.sequence)
                    .setPrimeRit(ttOption.label);
        }
        TTAdSdk.getAdManager().createAdNative(ctx).loadBannerExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String s) {
                callback.reportEvent(code, s, adRequest);
                callback.reportEventRaw(code, s, adRequest);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    // A null or empty list is reported with code 0 and message "null", through the
                    // same two calls used for an SDK error.
                    callback.reportEvent(0, "null", adRequest);
                    callback.reportEventRaw(0, "null", adRequest);
                    return;
                }
                // Only the first entry is wrapped, matching setAdCount(1); any further entries are
                // ignored.
                ToutiaoExpressAd ad = new ToutiaoExpressAd(list.get(0), adRequest);
                ad.setDispatcher(dispatcher);
                ad.setAdStyle(16);
                ad.setMaterialType(4);
                ad.setBehavior(0);
                ad.setRequestId("toutiao");
                ad.setPreviousRequestId("");
                ad.setEcpmAndSort(CsjAdUtils.getBiddingPrice(list.get(0)));
                // Rendering is started here, before onSuccess and onShown run.
                list.get(0).render();
                callback.onSuccess(ad);
                callback.onShown(ad);
            }
        });
    }
}
