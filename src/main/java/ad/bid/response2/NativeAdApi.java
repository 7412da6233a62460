/*
 * Declares what one bid candidate ad exposes: raw, effective and settled prices, bid outcome
 * callbacks, lifecycle forwarding, shake settings and descriptive fields; BaseNativeAdResponse
 * implements all of it except getSourceId.
 */
package ad.bid.response2;

public interface NativeAdApi {
    int getBookId();

    int getEcpm();

    String getExtra();

    String getId();

    int getPriority();

    String getRequestId();

    boolean isValid();

    int getSourceId();

    void onDestroy();

    void onPause();

    void onResume();

    int getShakeSensitivity();

    int getBidEcpm();

    int getWeight();

    boolean isNeedBidding();

    String getDspName();

    void notifyBidSuccess(int price);

    int getSettlePrice();

    String getMaterialUrl();

    int getAdSource();

    void notifyWin(int price, int reason, String winAd);

    boolean isShakeEnabled();

    String getTemplateId();

    int getAdType();

    int getAdFlag();
}
