/*
 * Subclass of NativeAdImpl that adds no members or overrides.
 */
package app.ad.bid.response.item;

import app.ad.nativead.NativeAdImpl;

public class BidResponseItem extends NativeAdImpl {

}
