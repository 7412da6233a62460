// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api): one native ad built from the request: a title, no images or app; its eCPM level is the
// bid floor the request set. registerViewForInteraction turns taps on the given views into
// clicks; recordImpression reports the exposure once. Bidding results are recorded and
// answered through their callbacks.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeResponse {
    static final int ACTION_LANDING_PAGE = 1;

    private final String title;
    private final int bidFloor;
    private AdInteractionListener listener;
    private AdDownloadWindowListener privacyListener;
    private boolean exposed;

    Map<String, Object> biddingSuccessInfo;
    Map<String, Object> biddingFailInfo;

    NativeResponse(String title, int bidFloor) {
        this.title = title;
        this.bidFloor = bidFloor;
    }

    public enum MaterialType {
        NORMAL, VIDEO
    }

    public String getTitle() {
        return title;
    }

    /**
     * From here to getAppSize, this stub gives fixed empty strings, an empty list and zeros,
     * whereas the real SDK fills these from the ad it was served.
     */
    public String getDesc() {
        return "";
    }

    public String getBrandName() {
        return "";
    }

    public String getActButtonString() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    public int getMainPicWidth() {
        return 0;
    }

    public int getMainPicHeight() {
        return 0;
    }

    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    public int getAdActionType() {
        return ACTION_LANDING_PAGE;
    }

    public int getDownloadStatus() {
        return 0;
    }

    public String getECPMLevel() {
        return String.valueOf(bidFloor);
    }

    public String getPublisher() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getAppPackage() {
        return "";
    }

    public String getAppPermissionLink() {
        return "";
    }

    public String getAppPrivacyLink() {
        return "";
    }

    public String getAppFunctionLink() {
        return "";
    }

    public long getAppSize() {
        return 0;
    }

    public View renderShakeView(int width, int height, AdShakeViewListener listener) {
        return null;
    }

    public void registerViewForInteraction(View container, List<View> directDownloadViews, List<View> clickViews,
                                           AdInteractionListener listener) {
        this.listener = listener;
        View.OnClickListener click = v -> {
            if (this.listener != null) this.listener.onAdClick();
        };
        if (directDownloadViews != null) for (View v : directDownloadViews) if (v != null) v.setOnClickListener(click);
        if (clickViews != null) for (View v : clickViews) if (v != null) v.setOnClickListener(click);
    }

    public void recordImpression(View view) {
        if (!exposed && listener != null) {
            exposed = true;
            listener.onADExposed();
        }
    }

    public void setAdPrivacyListener(AdDownloadWindowListener listener) {
        privacyListener = listener;
    }

    public void biddingSuccess(Map<String, Object> info, BiddingCallback callback) {
        biddingSuccessInfo = info;
        if (callback != null) callback.onResult(true, "", null);
    }

    /**
     * Like biddingSuccess, this stub only keeps the map and at once reports success to the
     * callback, whereas the real SDK passes the bidding result on to its servers.
     */
    public void biddingFail(Map<String, Object> info, BiddingCallback callback) {
        biddingFailInfo = info;
        if (callback != null) callback.onResult(true, "", null);
    }

    public interface BiddingCallback {
        void onResult(boolean success, String message, Map<String, Object> extraInfo);
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onAdClick();

        void onAdUnionClick();

        void onADStatusChanged();
    }

    public interface AdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPrivacyClick();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADFunctionClick();
    }

    /** Callback of the shake view; the callers pass a no-argument lambda. */
    public interface AdShakeViewListener {
        void onDismiss();
    }
}
