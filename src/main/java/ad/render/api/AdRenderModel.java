package ad.render.api;


/**
 * Data and state of an API ad rendered by the app.
 */
public interface AdRenderModel {
}
