package ad.render.api;

/**
 * Base of the API ads rendered by the app; holds the listener the app registered.
 */
public abstract class BaseAdRender<L extends AdRenderListener2> implements AdRenderModel {
}
