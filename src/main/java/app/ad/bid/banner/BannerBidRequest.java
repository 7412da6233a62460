/*
 * Empty subclass of NativeAdImpl, adding no fields or behavior of its own.
 */
package app.ad.bid.banner;

import app.ad.nativead.NativeAdImpl;

public class BannerBidRequest extends NativeAdImpl {
}
