package ad.tracking.events;

/**
 * One tracking URL of an ad event; its macros are filled by the ad before it is reported.
 */
public class TrackingUrl {
    public String url;
}
