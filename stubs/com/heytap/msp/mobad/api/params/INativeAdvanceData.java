// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): a native ad as the app reads and binds it.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;

import java.util.List;

public interface INativeAdvanceData {
    String getTitle();

    String getDesc();

    String getClickBnText();

    List<AdFile> getIconFiles();

    List<AdFile> getImgFiles();

    int getCreativeType();

    INativeAdvanceComplianceInfo getComplianceInfo();

    int getECPM();

    void setBidECPM(int price);

    void notifyRankWin(int price);

    void notifyRankLoss(int reason, String winner, int price);

    void setInteractListener(INativeAdvanceInteractListener listener);

    void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews);

    void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener);

    void bindToComplianceView(Context context, List<View> privacyViews, INativeComplianceListener privacyListener,
                              List<View> permissionViews, INativeComplianceListener permissionListener,
                              List<View> appInfoViews, INativeComplianceListener appInfoListener);

    void release();

    interface AdFile {
        String getUrl();
    }
}
