package app.meituan.rtb.parser.feed;

import app.ad.insert.InsertAdImpl;

/**
 * A Meituan ad shown as an insert (interstitial) ad.
 */
public class MeituanFeedParser extends InsertAdImpl {
}
