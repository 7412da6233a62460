package ad.monitor;

/**
 * One monitor URL of a DSP ad reported after the ad has been shown.
 */
public class TimedMonitorEntry {
    public String url;
}
