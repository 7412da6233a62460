/*
 * Adds nothing to BannerAdImpl and inherits all of its behavior unchanged.
 */
package app.ads.request.base;

import app.ad.banner3.BannerAdImpl;

public class AdRequestBase extends BannerAdImpl {
}
