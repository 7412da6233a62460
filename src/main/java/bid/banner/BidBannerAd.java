/*
 * Empty subtype; all behaviour is inherited unchanged from InsertAdImpl.
 */
package bid.banner;

import app.ad.insert.InsertAdImpl;

public class BidBannerAd extends InsertAdImpl {
}
