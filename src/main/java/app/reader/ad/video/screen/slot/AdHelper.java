/*
 * Offers a static register hook that takes a provider of any config type.
 */
package app.reader.ad.video.screen.slot;

public final class AdHelper {
    public static void register(AdProvider<?> provider) {
    }
}
