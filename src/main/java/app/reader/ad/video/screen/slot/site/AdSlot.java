package app.reader.ad.video.screen.slot.site;

/**
 * What AdRegistry.loadAd is asked for: the site whose provider serves it and the layout type
 * (5001 to 5005 for the local screen ads).
 */
public class AdSlot {
    public int siteId;
    public int layoutType;

    public AdSlot(int siteId, int layoutType) {
        this.siteId = siteId;
        this.layoutType = layoutType;
    }
}
