/*
 * Declares BannerSlot as a subclass of InsertAdImpl that adds no members.
 */
package ad.banner;

import app.ad.insert.InsertAdImpl;

public class BannerSlot extends InsertAdImpl {
}
