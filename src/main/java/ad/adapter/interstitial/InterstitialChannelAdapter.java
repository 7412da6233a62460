package ad.adapter.interstitial;

import app.ads.request.base.AdRequestBase;

/**
 * A draw ad from the jumo partner: adds nothing to the API banner/draw base and serves only as a
 * separate type name.
 */
public class InterstitialChannelAdapter extends AdRequestBase {
}
