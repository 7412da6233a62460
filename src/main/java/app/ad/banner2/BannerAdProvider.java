/*
 * Subclasses InsertAdImpl with no members, so it behaves exactly as InsertAdImpl.
 */
package app.ad.banner2;

import app.ad.insert.InsertAdImpl;

public class BannerAdProvider extends InsertAdImpl {

}
