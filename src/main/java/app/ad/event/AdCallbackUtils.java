/*
 * Static helper for passing events to an AdLifecycleCallback.
 */
package app.ad.event;

public final class AdCallbackUtils {

    public static void dispatchEvent(AdLifecycleCallback callback) {}
}
