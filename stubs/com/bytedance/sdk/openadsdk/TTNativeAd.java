// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: a self-rendered (native) ad; the app lays it out and registers its views.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public interface TTNativeAd extends TTClientBidding {
    void destroy();

    Bitmap getAdLogo();

    View getAdView();

    int getAppCommentNum();

    int getAppScore();

    int getAppSize();

    String getButtonText();

    ComplianceInfo getComplianceInfo();

    String getDescription();

    TTAdDislike getDislikeDialog(Activity activity);

    TTAdDislike getDislikeDialog(TTDislikeDialogAbstract dialog);

    DislikeInfo getDislikeInfo();

    DownloadStatusController getDownloadStatusController();

    TTImage getIcon();

    List<TTImage> getImageList();

    int getImageMode();

    int getInteractionType();

    Map<String, Object> getMediaExtraInfo();

    String getSource();

    String getTitle();

    TTImage getVideoCoverImage();

    void registerViewForInteraction(ViewGroup adLayer, View clickView, AdInteractionListener listener);

    void registerViewForInteraction(ViewGroup adLayer, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void registerViewForInteraction(ViewGroup adLayer, List<View> clickViews, List<View> creativeViews,
                                    View aisleView, AdInteractionListener listener);

    void registerViewForInteraction(ViewGroup adLayer, List<View> clickViews, List<View> creativeViews,
                                    List<View> materialViews, View aisleView, AdInteractionListener listener);

    void registerViewForInteraction(ViewGroup adLayer, List<View> clickViews, List<View> creativeViews,
                                    List<View> materialViews, List<View> logoViews, View closeView,
                                    AdInteractionListener listener);

    void render();

    void setActivityForDownloadApp(Activity activity);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setDislikeDialog(TTDislikeDialogAbstract dialog);

    void setDownloadListener(TTAppDownloadListener listener);

    void setExpressRenderListener(ExpressRenderListener listener);

    void showInteractionExpressAd(Activity activity);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    interface ExpressRenderListener {
    }
}
