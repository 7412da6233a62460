/*
 * Empty NativeAdImpl subclass, used as the parse target for banner-typed loads.
 */
package ad.request.template.banner;

import app.ad.nativead.NativeAdImpl;

public class BannerTemplate extends NativeAdImpl {
}
