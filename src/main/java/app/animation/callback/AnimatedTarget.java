/*
 * Declares what an animated element accepts: show, hide and reset calls, visibility and active
 * levels, named actions, and extra alpha, rotation, translation, scale and pivot values, plus its
 * AnimationEngine.
 */
package app.animation.callback;

import app.animation2.AnimationEngine;

public interface AnimatedTarget {
    AnimationEngine getEngineUtil();

    void reset();

    void onShow();

    void setActive(float active);

    void onHide();

    void setExtraAlpha(float alpha);

    void setExtraRotation(float rotation);

    void setExtraRotationX(float rotationX);

    void setExtraRotationY(float rotationY);

    void applyAction(String action);

    void setVisibility(float visibility);

    void setExtraTranslation(float x, float y);

    void setExtraScale(float x, float y);

    void setExtraPivot(float x, float y);
}
