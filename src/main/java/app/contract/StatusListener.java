/*
 * Start, stop and release callbacks plus a readiness query for implementers.
 */
package app.contract;

public interface StatusListener {
    void onStart();
    void onStop();
    boolean isReady();
    void onRelease();
}
