/*
 * Hands an ad's load or render response to a listener; both handleResponse overloads have empty
 * bodies, and the default handler only forwards to one of them, so nothing happens.
 */
package ad.view.core.base;

import ad.view.core.AdController;

/**
 * 广告响应处理工具类，默认实现不做处理。
 */
public final class AdResponseHandler {

    /**
     * Neither argument is read, so null for either does no harm.
     */
    public static void handleResponse(AdDownloadListener listener, AdController controller) {
    }

    /**
     * Empty, as the download-listener form.
     */
    public static void handleResponse(ad.render.api.AdRenderListener2 listener, AdController controller) {
    }

    /** The default handling, as handleResponse. */
    public static void defaultHandleResponse(AdDownloadListener listener, AdController controller) {
        // The argument's static type selects the AdDownloadListener overload, not the
        // render-listener one.
        handleResponse(listener, controller);
    }
}
