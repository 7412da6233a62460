/*
 * Empty subclass that takes all behavior from InsertAdImpl unchanged.
 */
package tc.t2.tj.t0.tj.tn.t9.feed;

import app.ad.insert.InsertAdImpl;

public class FeedSlotAdapter extends InsertAdImpl {

}
