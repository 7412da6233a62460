/*
 * Empty subclass of InsertAdImpl, adding no fields or methods.
 */
package adapter.response.feed;

import app.ad.insert.InsertAdImpl;

public class FeedAdType extends InsertAdImpl {

}
