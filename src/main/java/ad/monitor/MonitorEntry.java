package ad.monitor;

/**
 * One monitor URL of a DSP ad, reported with the click macros filled.
 */
public class MonitorEntry {
    public String url;
}
