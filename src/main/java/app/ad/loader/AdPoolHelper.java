/*
 * Static hooks to set up and release a listener's ad pool.
 */
package app.ad.loader;

public final class AdPoolHelper {

    public static void initAdPool(AdLoadListener loadListener) {}

    public static void releaseAdPool(AdLoadListener listener) {}
}
