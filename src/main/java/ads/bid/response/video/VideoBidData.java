/*
 * Subclass of InsertAdImpl that declares no fields or methods of its own.
 */
package ads.bid.response.video;

import app.ad.insert.InsertAdImpl;

public class VideoBidData extends InsertAdImpl {

}
