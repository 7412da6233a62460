/*
 * Subclasses InsertAdImpl and adds no members of its own, so it behaves exactly like its parent.
 */
package app.ad.feed.evveza.download;

import app.ad.insert.InsertAdImpl;

public class FeedDownloadAd extends InsertAdImpl {

}
