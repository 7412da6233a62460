/*
 * Builds an overlay container from an XML element, paints an optional bitmap or colour background
 * under its children, and filters touch events. parseFromXml reads the attributes, may register a
 * one-shot global layout listener that reports an "onGlobalLayout" event to the engine, sets the
 * background, then parses the children. dispatchTouchEvent drops events while the clickable flag
 * is off or when the touch falls inside the bounds of the view named "jump", which are captured at
 * each ACTION_DOWN. onDetachedFromWindow clears the visibility listener, unregisters any pending
 * layout listener and removes the children.
 */
package ui.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import app.animation2.AnimationEngine;
import app.listener.ImageInfo;

public class OverlayView extends BaseView {

    private boolean clickable = true;

    /**
     * Refreshed on each ACTION_DOWN and reused for the later events of the same gesture; null
     * means no target was found.
     */
    private Rect touchTarget = null;

    private ImageInfo background;
    private VisibilityListener visibilityListener;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public OverlayView(AnimationEngine engine) {
        super(engine);
    }

    /**
     * Returns null for any other view type, and for null, since instanceof is false for null.
     */
    private Rect findViewBounds(View view) {
        if (view instanceof BaseView) {
            return ViewLookup.getBaseViewBounds((BaseView) view);
        } else if (view instanceof VideoContainerView) {
            return ViewLookup.getVideoViewBounds((VideoContainerView) view);
        }
        return null;
    }

    // Touches inside the "jump" view's bounds are not passed on to this view's children.
    private boolean isTouchInTarget(MotionEvent motionEvent) {
        // Only ACTION_DOWN refreshes the target, so moves and ups are tested against the bounds
        // found when the gesture started.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            touchTarget = findViewBounds(ViewLookup.findViewByName("jump"));
        }
        if (touchTarget != null) {
            // Coordinates are truncated, so x 10.9 is tested as 10.
            return touchTarget.contains((int)motionEvent.getX(), (int)motionEvent.getY());
        } else {
            return false;
        }
    }

    private void setupLayoutListener(String value) {
        try {
            // Only the exact value "1" enables the listener; null, empty or "true" leave it off.
            if (!TextUtils.isEmpty(value) && ("1".equals(value))) {
                this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        try {
                            if (engine != null && (engine.eventListener != null)) {
                                Map<String, Object> map = new HashMap<>();
                                if (!TextUtils.isEmpty(viewName)) {
                                    map.put("name", viewName);
                                }
                                map.put("type", "onGlobalLayout");
                                engine.eventListener.onEvent(OverlayView.this, map);
                                // Removing itself after the first delivery makes the event fire
                                // once; if the engine or its listener is null, it stays registered
                                // and tries again on the next layout pass.
                                getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                                globalLayoutListener = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) { 
        if (!clickable) {
            // Returning false tells the parent the event was not consumed, so no child of this
            // view sees any touch.
            return false;
        }
        if (isTouchInTarget(motionEvent)) {
            return false;
        } else {
            return super.dispatchTouchEvent(motionEvent);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn unscaled at the top-left before super.draw, so the view's own content and children
        // paint over it.
        if (background != null && background.getBitmap() != null) {
            canvas.drawBitmap(background.getBitmap(), 0, 0, null);
        }
        super.draw(canvas);
    }

    @Override
    public void setClickableState(String state) {
        // Any other string leaves the flag unchanged; "toggle" twice from true ends at true.
        if (state.equals("true")) {
            this.clickable = true;
        } else if (state.equals("false")) {
            this.clickable = false;
        } else if (state.equals("toggle")) {
            this.clickable = !this.clickable;
        }
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    public boolean parseFromXml(XmlPullParser xpp, String elementName) {
        try {
            parseAttributes(xpp);

            setupLayoutListener(xpp.getAttributeValue(null, "viewlistener"));

            String bg = xpp.getAttributeValue(null, "bg");
            if (bg != null) {
                // An empty bg makes charAt throw; the catch below then makes the parse report
                // failure.
                if (bg.charAt(0) == '#') {
                    setBackgroundColor(Color.parseColor(bg));
                } else {
                    background = ViewLookup.loadImageInfo(bg, this, 3);
                }
            }
            boolean parsed = parseChildren(xpp, elementName);

            if (!parsed) {
                return false;
            }

        } catch (Exception e) {
            // Any failure, such as a bad colour string, is reported as false instead of
            // propagating.
            return false;
        }

        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        visibilityListener = null;
        if (globalLayoutListener != null) {
            // Needed because the one-shot listener may never have fired, for example if the engine
            // had no event listener.
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        try {
            if (this.getChildCount() > 0) {
                this.removeAllViews();
            }
        } catch (Throwable thr) {
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reports this view's own visibility, not the visibility argument, which may belong to an
        // ancestor changedView.
        int currentVisibility = getVisibility();
        if (visibilityListener != null) {
            visibilityListener.onViewVisibilityChanged(changedView, currentVisibility);
        }
    }

    public void setFrameVisibilityChanged(VisibilityListener visibilityListener) {
        // Only one listener is held; a new call replaces the previous one, and null clears it.
        this.visibilityListener = visibilityListener;
    }

    public interface VisibilityListener {
        void onViewVisibilityChanged(View changedView, int visibility);
    }
}
