/*
 * Declares a paired start and stop notification.
 */
package app.animation.callback;

public interface Lifecycle {
    void onStart();

    void onStop();
}
