// Stand-in for the Tanx (Alimama) ad SDK (com.alimm.tanx): answers a feed request on the main looper with ads built from the slot (position id,
// count; image ads titled after the slot), or with an error before init or without a position.
package com.alimm.tanx.core.ad.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.bean.CreativeItem;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.ArrayList;
import java.util.List;

public class TanxRequestLoader implements ITanxRequestLoader {
    static final int ERROR_NOT_INIT = 2;
    static final int ERROR_NO_PID = 3;
    static final int AD_TYPE_IMAGE = 10;

    private final Context context;

    public TanxRequestLoader(Context context) {
        this.context = context;
    }

    @Override
    public void request(TanxAdSlot slot, ITanxRequestListener<ITanxFeedAd> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TanxCoreSdk.getSDKManager().isInitialized()) {
                listener.onError(new TanxError(ERROR_NOT_INIT, "sdk not initialized"));
                return;
            }
            if (slot == null || TextUtils.isEmpty(slot.getPid())) {
                listener.onError(new TanxError(ERROR_NO_PID, "no position id"));
                return;
            }
            List<ITanxFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                BidInfo bid = new BidInfo(new CreativeItem("Tanx ad " + slot.getPid() + " #" + (i + 1)));
                ads.add(new ITanxFeedAd() {
                    @Override
                    public BidInfo getBidInfo() {
                        return bid;
                    }

                    @Override
                    public int getAdType() {
                        return AD_TYPE_IMAGE;
                    }
                });
            }
            listener.onSuccess(ads);
        });
    }
}
