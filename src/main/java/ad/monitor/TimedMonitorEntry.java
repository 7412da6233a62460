package ad.monitor;

/**
 * An exposure monitor url of an ad (macros still in it).
 */
public class TimedMonitorEntry {
    public String url;
}
