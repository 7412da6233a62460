package app.ad.manager;

/**
 * The platform id and debug flag are always set together. platId is 0 until setPlatId runs.
 */
public class PlatformConfig {

    private int platId = 0;
    private boolean debug;

    public int getPlatId() {
        return platId;
    }

    public void setPlatId(int platId, boolean debug) {
        this.platId = platId;
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    /** Logging follows the debug flag. */
    public boolean isLogEnabled() {
        return debug;
    }

    /** The platform id and debug flag come only from setPlatId; there is nothing cached to reload. */
    public void refreshConfig() {
    }

    /** Called once an SDK has started; nothing to load, the id and flag come with setPlatId. */
    public void init() {
    }

    /** The app runs the old layout-report flow: no setting turns the new one on. */
    public boolean isNewFlow() {
        return false;
    }
}
