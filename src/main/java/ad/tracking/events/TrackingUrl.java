package ad.tracking.events;

/**
 * One event url an ad reports to (macros still in it).
 */
public class TrackingUrl {
    public String url;
}
