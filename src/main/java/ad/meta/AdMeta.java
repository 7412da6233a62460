package ad.meta;

/**
 * Identity of a loaded ad as the views show it.
 */
public interface AdMeta {

    boolean isReady();

    /**
     * The network's id of the ad; empty when it has none.
     */
    String getAdId();
}
