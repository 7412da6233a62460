// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a self-rendered native ad (single image material, landing page) built from the request;
// the app lays it out, registerViewForInteraction reports the show and turns taps on the given
// views into clicks. It carries no video and no app.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAd extends LocalKsAd {
    static final int MATERIAL_SINGLE_IMAGE = 2;
    static final int INTERACTION_LANDING_PAGE = 2;

    private AdInteractionListener listener;
    private boolean shown;

    KsNativeAd(KsScene scene, int index) {
        super(scene, index);
    }

    public int getMaterialType() {
        return MATERIAL_SINGLE_IMAGE;
    }

    public int getInteractionType() {
        return INTERACTION_LANDING_PAGE;
    }

    public String getAdDescription() {
        return description;
    }

    /**
     * This stub always returns an empty list, even though getMaterialType reports a single-image
     * ad; the real SDK returns the ad's images.
     */
    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    public KsImage getVideoCoverImage() {
        return null;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return null;
    }

    public String getAppName() {
        return "";
    }

    public String getAppIconUrl() {
        return "";
    }

    public String getCorporationName() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getAppPackageName() {
        return "";
    }

    public String getPermissionInfoUrl() {
        return "";
    }

    public String getAppPrivacyUrl() {
        return "";
    }

    public String getIntroductionInfoUrl() {
        return "";
    }

    public long getAppPackageSize() {
        return 0;
    }

    public void registerViewForInteraction(ViewGroup adView, List<View> clickViews, AdInteractionListener listener) {
        this.listener = listener;
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) v.setOnClickListener(clicked -> this.listener.onAdClicked(clicked, this));
            }
        }
        MAIN.post(() -> {
            if (!shown && this.listener != null) {
                shown = true;
                this.listener.onAdShow(this);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
