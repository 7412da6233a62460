package app.reader.ad.page.event;

/**
 * Posted on the app's event bus when an ad shown in the reading page is closed; siteId says which
 * slot (15 for the between-page ad).
 */
public class AdCloseEvent {
    public final int siteId;

    public AdCloseEvent(int siteId) {
        this.siteId = siteId;
    }
}
