package app.ad.api.core.channel.price.response.insert;

import app.ad.insert.InsertAdImpl;

/**
 * An interstitial from the jumo partner: adds nothing to InsertAdImpl and serves only as a
 * separate type name.
 */
public class InsertChannelAdapter extends InsertAdImpl {
}
