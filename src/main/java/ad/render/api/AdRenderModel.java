package ad.render.api;

/**
 * Data of an API ad rendered by the app, as the view factories read it.
 */
public interface AdRenderModel extends ad.bid.response2.NativeAdApi {

    int getMaterialType();

    int getBehavior();

    // The ad as a render wrapper serves it (BaseAdRender answers from the partner entity).

    default boolean isValid() {
        return false;
    }

    default String getRequestId() {
        return "";
    }

    default int getAdWidth() {
        return 0;
    }

    default int getAdHeight() {
        return 0;
    }

    default int getVideoDuration() {
        return 0;
    }

    default String getClickUrl() {
        return "";
    }

    /** Result of the bidding round: 2 won, 1 lost; price is the winning price. */
    default void sendBidResult(int price, int result, String winAd) {
    }

    default void setBidPrice(int ecpm) {
    }

    default void setActivity(android.app.Activity activity) {
    }

    default void recordImpression(android.view.View view) {
    }

    default void destroy() {
    }

    default void pause() {
    }

    default void resume() {
    }

    default int getEcpm() {
        return 0;
    }

    default String getCreativeId() {
        return "";
    }
}
