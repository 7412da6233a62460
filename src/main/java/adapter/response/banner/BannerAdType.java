/*
 * Empty subclass of NativeAdImpl, adding no fields or methods.
 */
package adapter.response.banner;

import app.ad.nativead.NativeAdImpl;

public class BannerAdType extends NativeAdImpl {
}
