// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): one native ad built from the request (position id, index, floor price). The app lays it
// out; registerView reports the show and turns taps on the container or the given view into
// clicks. Win/loss notices are recorded.
package com.vivo.ad.nativead;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AppElement;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {
    static final int MATERIAL_IMAGE = 1;
    static final int AD_TYPE_WEB = 1;
    static final int APP_STATUS_NONE = -1;

    private final String title;
    private final int price;
    private final NativeAdListener listener;
    private boolean shown;

    Integer winPrice;
    Integer lossReason;
    Integer lossPrice;
    Integer lossWinnerPlatform;
    String lossWinnerBid;

    public NativeResponse(String positionId, int index, int price, NativeAdListener listener) {
        this.title = "vivo ad " + positionId + " #" + (index + 1);
        this.price = price;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "";
    }

    public List<String> getImgUrl() {
        return new ArrayList<>();
    }

    public String getIconUrl() {
        return "";
    }

    public int getMaterialMode() {
        return MATERIAL_IMAGE;
    }

    public int getAdType() {
        return AD_TYPE_WEB;
    }

    public int getAPPStatus() {
        return APP_STATUS_NONE;
    }

    public AppElement getAppMiitInfo() {
        return null;
    }

    public int getPrice() {
        return price;
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        View.OnClickListener click = v -> listener.onClick(this);
        container.setOnClickListener(click);
        if (clickView != null) clickView.setOnClickListener(click);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!shown) {
                shown = true;
                listener.onAdShow(this);
            }
        });
    }

    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        registerView(container, clickView);
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int reason, int price, int winnerPlatform, String winnerBid) {
        lossReason = reason;
        lossPrice = price;
        lossWinnerPlatform = winnerPlatform;
        lossWinnerBid = winnerBid;
    }
}
