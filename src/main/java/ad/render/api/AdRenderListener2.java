package ad.render.api;


/**
 * Events of an API ad rendered by the app.
 */
public interface AdRenderListener2 {
}
