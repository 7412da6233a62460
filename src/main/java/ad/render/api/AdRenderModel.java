package ad.render.api;

/**
 * Data of an API ad rendered by the app, as the view factories read it.
 */
public interface AdRenderModel extends ad.bid.response2.NativeAdApi {

    int getMaterialType();

    int getBehavior();
}
