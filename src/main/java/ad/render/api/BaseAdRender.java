package ad.render.api;

import ad.nativead.NativeAd2;

/**
 * Base of the API ads rendered by the app: holds the partner's ad entity and the listener the app
 * registered. Like its subclasses, it answers 0 when no entity is set.
 */
public abstract class BaseAdRender<L extends AdRenderListener2> implements AdRenderModel {

    public NativeAd2 nativeAd;
    public L listener;

    public void setListener(L listener) {
        this.listener = listener;
    }

    @Override
    public int getMaterialType() {
        return nativeAd == null ? 0 : nativeAd.getMaterialType();
    }

    @Override
    public int getBehavior() {
        return nativeAd == null ? 0 : nativeAd.getBehavior();
    }

    /** The view the ad was bound to (bindView). */
    public android.view.View adView;

    /** The ad was closed: the entity reports its close. Subclasses also tell their listener. */
    public void notifyAdClose() {
        if (nativeAd != null) nativeAd.onAdClose();
    }

    /** A click on the ad: the entity opens what its behavior names. */
    public void handleClick(android.app.Activity activity, int behavior) {
        if (nativeAd != null) nativeAd.handleClick(activity, behavior);
    }

    public void bindView(android.view.View view) {
        this.adView = view;
    }

    /** The ad is on screen: the entity reports its exposure. */
    public void recordImpression(android.view.View view) {
        if (nativeAd != null) nativeAd.reportExposure(view);
    }

    /** Taps on these views click the ad (type names the click area; 1 is the ad's own views). */
    public void bindClickViews(java.util.List<android.view.View> clickViews, int type) {
        if (clickViews == null) return;
        for (android.view.View view : clickViews) {
            if (view == null) continue;
            view.setOnClickListener(v -> {
                if (v.getContext() instanceof android.app.Activity) {
                    handleClick((android.app.Activity) v.getContext(), getBehavior());
                }
            });
        }
    }

    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getTitle();
    }

    /** The first image of the material, or null. */
    public String getImageUrl() {
        java.util.List<String> urls = nativeAd == null ? null : nativeAd.getImageUrls();
        return urls == null || urls.isEmpty() ? null : urls.get(0);
    }

    // The bid entity's answers (NativeAdApi), read from the partner's entity.

    public int getBookId() {
        return nativeAd == null ? 0 : nativeAd.getBookId();
    }

    public int getEcpm() {
        return nativeAd == null ? 0 : nativeAd.getEcpm();
    }

    public String getExtra() {
        return nativeAd == null ? "" : nativeAd.getExtra();
    }

    public String getId() {
        return nativeAd == null ? "" : nativeAd.getId();
    }

    public int getPriority() {
        return nativeAd == null ? 0 : nativeAd.getPriority();
    }

    public String getRequestId() {
        return nativeAd == null ? "" : nativeAd.getRequestId();
    }

    public boolean isValid() {
        return nativeAd != null && nativeAd.isValid();
    }

    public int getSourceId() {
        return 0;
    }

    public void onDestroy() {
        if (nativeAd != null) nativeAd.onDestroy();
    }

    public void onPause() {
        if (nativeAd != null) nativeAd.onPause();
    }

    public void onResume() {
        if (nativeAd != null) nativeAd.onResume();
    }

    public int getShakeSensitivity() {
        return 0;
    }

    /** The price the entity bid with (set by the bid). */
    public int getBidEcpm() {
        return nativeAd == null ? 0 : nativeAd.getPrice2();
    }

    public int getWeight() {
        return 0;
    }

    public boolean isNeedBidding() {
        return false;
    }

    public String getDspName() {
        return nativeAd == null ? "" : nativeAd.getAdvertiserId();
    }

    /** A won bid: the entity takes the price and sends its win notice. */
    public void notifyBidSuccess(int price) {
        if (nativeAd != null) nativeAd.setPrice(price);
    }

    public int getSettlePrice() {
        return nativeAd == null ? 0 : nativeAd.getPrice2();
    }

    public String getMaterialUrl() {
        return getImageUrl();
    }

    public int getAdSource() {
        return 0;
    }

    /** The bid went to winAd: the entity sends its loss notice with the winning price. */
    public void notifyWin(int price, int reason, String winAd) {
        if (nativeAd != null) nativeAd.notifyBidFail(price, reason, winAd);
    }

    public boolean isShakeEnabled() {
        return false;
    }

    public String getTemplateId() {
        return null;
    }

    public int getAdType() {
        return nativeAd == null ? 0 : nativeAd.getAdType();
    }

    public int getAdFlag() {
        return 0;
    }
}
