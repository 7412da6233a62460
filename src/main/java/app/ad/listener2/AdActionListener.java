package app.ad.listener2;

/**
 * Callbacks for the lifecycle of one action the ad starts, reporting its start, end, cancel or
 * success.
 */
public interface AdActionListener {
    default void onActionStart() {}
    default void onActionEnd() {}
    default void onActionCancel() {}
    default void onActionSuccess() {}
}
