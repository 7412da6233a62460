/*
 * Declares coordinate-based touch handlers, an enabled check, and cancel and finish notifications.
 */
package app.animation.callback;

public interface GestureCallbacks {
    boolean isEnabled();

    void onCancel();

    void onFinish();

    boolean onDown(float x, float y);

    void onScroll(float x, float y);

    void onUp(float x, float y);

    void onClick(float x, float y);

    void onMove(float x, float y);
}
