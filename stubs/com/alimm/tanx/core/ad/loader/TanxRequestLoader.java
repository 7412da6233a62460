// Stand-in for the Tanx (Alimama) ad SDK (com.alimm.tanx): answers a feed request on the main looper with ads built from the slot (position id,
// count; image ads titled after the slot), or with an error before init or without a position. Reward
// and splash requests answer the same way with one ad. A shown reward video is a text view with its
// title over the activity's content: the show is reported, a tap is a click, the video ends and
// rewards after its time, a long press closes it; a splash shows, then finishes after five seconds.
package com.alimm.tanx.core.ad.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.ad.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.view.TanxAdView;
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
        // No network request is made: ads are built locally on the next main-loop turn, so
        // onTimeOut never fires here, unlike the SDK.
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

                    @Override
                    public void bindFeedAdView(TanxAdView adView, ITanxFeedInteractionListener interactionListener) {
                        ITanxFeedAd ad = this;
                        adView.setOnClickListener(v -> interactionListener.onAdClicked(adView, ad));
                        new Handler(Looper.getMainLooper()).post(() -> interactionListener.onAdShow(ad));
                    }
                });
            }
            listener.onSuccess(ads);
        });
    }

    /** The error of a request made before init or without a position id; null when it can be answered. */
    private static TanxError check(TanxAdSlot slot) {
        if (!TanxCoreSdk.getSDKManager().isInitialized()) return new TanxError(ERROR_NOT_INIT, "sdk not initialized");
        if (slot == null || TextUtils.isEmpty(slot.getPid())) return new TanxError(ERROR_NO_PID, "no position id");
        return null;
    }

    @Override
    public void requestReward(TanxAdSlot slot, ITanxRequestListener<ITanxRewardVideoAd> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            TanxError error = check(slot);
            if (error != null) {
                listener.onError(error);
                return;
            }
            BidInfo bid = new BidInfo(new CreativeItem("Tanx reward " + slot.getPid()));
            List<ITanxRewardVideoAd> ads = new ArrayList<>();
            ads.add(new ITanxRewardVideoAd() {
                @Override
                public BidInfo getBidInfo() {
                    return bid;
                }

                @Override
                public void showAd(android.app.Activity activity, ITanxRewardInteractionListener interactionListener) {
                    if (activity == null) {
                        main.post(() -> interactionListener.onError("no activity"));
                        return;
                    }
                    android.view.ViewGroup content = activity.findViewById(android.R.id.content);
                    // A text view with the title stands in for the video player; nothing plays,
                    // and completion and reward come on a fixed 15-second timer.
                    android.widget.TextView view = new android.widget.TextView(activity);
                    view.setText(bid.getCreativeItem().getTitle());
                    boolean[] closed = {false};
                    view.setOnClickListener(v -> interactionListener.onAdClicked());
                    // Long press is this stub's close gesture, since no close button is drawn.
                    view.setOnLongClickListener(v -> {
                        content.removeView(view);
                        closed[0] = true;
                        interactionListener.onAdClose();
                        return true;
                    });
                    content.addView(view);
                    main.post(interactionListener::onAdShow);
                    main.postDelayed(() -> {
                        if (closed[0]) return;
                        interactionListener.onVideoComplete();
                        interactionListener.onRewardArrived();
                    }, 15000);
                }
            });
            listener.onSuccess(ads);
        });
    }

    @Override
    public void requestSplash(TanxAdSlot slot, ITanxRequestListener<ITanxSplashExpressAd> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            TanxError error = check(slot);
            if (error != null) {
                listener.onError(error);
                return;
            }
            BidInfo bid = new BidInfo(new CreativeItem("Tanx splash " + slot.getPid()));
            List<ITanxSplashExpressAd> ads = new ArrayList<>();
            ads.add(new ITanxSplashExpressAd() {
                @Override
                public BidInfo getBidInfo() {
                    return bid;
                }

                @Override
                public void showAd(android.view.ViewGroup container, ITanxSplashInteractionListener interactionListener) {
                    if (container == null) return;
                    // The splash view is an empty container with no creative, and it always
                    // finishes after a fixed five seconds.
                    TanxAdView view = new TanxAdView(container.getContext());
                    view.setOnClickListener(v -> interactionListener.onAdClicked());
                    container.addView(view);
                    main.post(interactionListener::onAdShow);
                    main.postDelayed(() -> {
                        container.removeView(view);
                        interactionListener.onAdFinish();
                    }, 5000);
                }
            });
            listener.onSuccess(ads);
        });
    }
}
