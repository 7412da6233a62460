// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: what every locally built ad holds: the request it came from, a plain title view, and the
// bidding notices it received.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

class LocalAd implements TTClientBidding {
    static final int INTERACTION_LANDING_PAGE = 3;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    final Context context;
    final AdSlot slot;
    final String requestId;
    final String title;
    final Map<String, Object> mediaExtraInfo = new HashMap<>();
    TTAppDownloadListener downloadListener;
    View view;

    Double price;
    Double winPrice;
    Double lossPrice;
    String lossAdnId;
    String lossRemark;

    LocalAd(Context context, AdSlot slot, String requestId, int index) {
        this.context = context;
        this.slot = slot;
        this.requestId = requestId;
        this.title = "CSJ ad " + slot.codeId + " #" + (index + 1);
        mediaExtraInfo.put("request_id", requestId);
    }

    /** The plain view that stands for the creative: a text view with the ad's title. */
    View view() {
        if (view == null) {
            TextView text = new TextView(context);
            text.setText(title);
            view = text;
        }
        return view;
    }

    static void addTo(ViewGroup container, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public int getInteractionType() {
        return INTERACTION_LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    @Override
    public void loss(Double secondPrice, String adnId, String remark) {
        lossPrice = secondPrice;
        lossAdnId = adnId;
        lossRemark = remark;
    }

    @Override
    public void setPrice(Double price) {
        this.price = price;
    }

    @Override
    public void win(Double nextHighestPrice) {
        winPrice = nextHighestPrice;
    }
}
