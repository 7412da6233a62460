/*
 * Subclass of InsertAdImpl that adds no members or overrides.
 */
package app.ad.bid.response.video;

import app.ad.insert.InsertAdImpl;

public class BidResponseVideo extends InsertAdImpl {

}
