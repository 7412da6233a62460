/*
 * Listener that is told when an ad is shown and when it is closed.
 */
package app.ad.render;

public interface AdShowListener {
    void onShow();

    void onClose();
}
