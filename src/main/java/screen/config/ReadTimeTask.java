package screen.config;

/**
 * One tier of the read-time interstitial: shown once today's reading reaches readMinutes.
 */
public class ReadTimeTask {
    /** Minutes read today that open this tier. */
    public int readMinutes;
    /** The tier's state from the server; 2 means already taken and never shown. */
    public int state;
    /** Coins the tier gives, offered in the read-time task dialog. */
    public int gold;

    @Override
    public String toString() {
        return "ReadTimeTask{readMinutes=" + readMinutes + ", state=" + state + ", gold=" + gold + '}';
    }
}
