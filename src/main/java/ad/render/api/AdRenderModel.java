package ad.render.api;

/**
 * Data of an API ad rendered by the app, as the view factories read it.
 */
public interface AdRenderModel {

    int getMaterialType();

    int getBehavior();
}
