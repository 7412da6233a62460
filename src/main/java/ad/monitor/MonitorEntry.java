package ad.monitor;

/**
 * A click monitor url of an ad (macros still in it).
 */
public class MonitorEntry {
    public String url;
}
