/*
 * Declares start, stop and release, plus building a View from a path and an engine.
 */
package app.animation.callback;

import android.view.View;

import app.animation2.AnimationEngine;

public interface ViewProvider {

    void start();

    void stop();

    void release();

    View createView(String path, AnimationEngine engine);

}
