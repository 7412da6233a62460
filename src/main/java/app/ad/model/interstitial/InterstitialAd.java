/*
 * Subclass of AdRequestBase that adds no fields or behaviour of its own.
 */
package app.ad.model.interstitial;

import app.ads.request.base.AdRequestBase;

public class InterstitialAd extends AdRequestBase {
}
