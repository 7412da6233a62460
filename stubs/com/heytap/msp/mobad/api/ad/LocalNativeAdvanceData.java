// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): one native ad built from the request (position id, index): text only, no files, no app.
// bindToView reports the show and turns taps on the click views into clicks; the compliance
// texts report clicks to their listeners. Bid and rank notices are recorded.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.INativeComplianceListener;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.List;

class LocalNativeAdvanceData implements INativeAdvanceData {
    static final int CREATIVE_TEXT = 0;

    private final String title;
    private INativeAdvanceInteractListener listener;
    private boolean shown;
    private boolean released;

    Integer bidEcpm;
    Integer rankWinPrice;
    Integer rankLossReason;
    String rankLossWinner;
    Integer rankLossPrice;

    LocalNativeAdvanceData(String posId, int index) {
        title = "OPPO ad " + posId + " #" + (index + 1);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getClickBnText() {
        return "";
    }

    @Override
    public List<AdFile> getIconFiles() {
        return new ArrayList<>();
    }

    @Override
    public List<AdFile> getImgFiles() {
        return new ArrayList<>();
    }

    @Override
    public int getCreativeType() {
        return CREATIVE_TEXT;
    }

    @Override
    public INativeAdvanceComplianceInfo getComplianceInfo() {
        return null;
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void setBidECPM(int price) {
        bidEcpm = price;
    }

    @Override
    public void notifyRankWin(int price) {
        rankWinPrice = price;
    }

    @Override
    public void notifyRankLoss(int reason, String winner, int price) {
        rankLossReason = reason;
        rankLossWinner = winner;
        rankLossPrice = price;
    }

    @Override
    public void setInteractListener(INativeAdvanceInteractListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) v.setOnClickListener(clicked -> {
                    if (listener != null && !released) listener.onClick();
                });
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!shown && !released && listener != null) {
                shown = true;
                listener.onShow();
            }
        });
    }

    @Override
    public void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener mediaListener) {
        // Every media bind fails here, with code 0, because this stub's ads carry no video. The
        // real SDK plays a video creative in the given MediaView.
        if (mediaListener != null) mediaListener.onVideoPlayError(0, "the ad has no video");
    }

    @Override
    public void bindToComplianceView(Context context, List<View> privacyViews, INativeComplianceListener privacyListener,
                                     List<View> permissionViews, INativeComplianceListener permissionListener,
                                     List<View> appInfoViews, INativeComplianceListener appInfoListener) {
        bindCompliance(privacyViews, privacyListener);
        bindCompliance(permissionViews, permissionListener);
        bindCompliance(appInfoViews, appInfoListener);
    }

    private static void bindCompliance(List<View> views, INativeComplianceListener listener) {
        if (views == null || listener == null) return;
        for (View v : views) if (v != null) v.setOnClickListener(listener::onClick);
    }

    @Override
    public void release() {
        released = true;
        listener = null;
    }
}
