/*
 * Wraps one AnimationEngine, built in the constructor from a Context and a ViewEventListener, and
 * forwards lifecycle calls, view lookup and creation, settings and property reads straight to it.
 * The engine is a public field, so callers can also reach it directly; every method here works on
 * that same instance. Beyond forwarding, it fills text and image views only when they are the
 * matching overlay element type, and routes tracking through the engine's tracker only when one is
 * present.
 */
package app.animation2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.listener.ImageInfo;
import app.listener.ViewActionListener;
import app.listener.ViewEventListener;
import ui.overlay.ImageElement;
import ui.overlay.TextElement;
import app.view.sdk.tracking.EventTracker;

public class EngineFacade {
    public AnimationEngine engine;

    public EngineFacade(Context context, ViewEventListener callback) {
        this.engine = new AnimationEngine(context, callback);
    }

    public void startEngine() {
        this.engine.start();
    }

    public void pauseEngine() {
        this.engine.pause();
    }

    public void resumeEngine() {
        this.engine.resume();
    }

    public View findView(String name) {
        return this.engine.findView(name);
    }

    public int getDepth() {
        return this.engine.depth;
    }

    public View createView(String path, ViewActionListener actionListener) {
        return this.engine.createView(path, actionListener);
    }

    public int getState() {
        return this.engine.state;
    }

    /**
     * Null views and views of any other type are ignored silently, so callers get no signal that
     * the text was not applied.
     */
    public void setText(View view, String text) {
        if (view != null && (view instanceof TextElement)) {
            TextElement textElement = (TextElement) view;
            textElement.setText(text);
        }
    }

    public void setImage(View view, String label, Bitmap bitmap) {
        if (view != null && (view instanceof ImageElement)) {
            ImageElement imageElement = (ImageElement) view;
            imageElement.setImage(label, bitmap);
        }
    }

    public int getColumnCount() {
        return this.engine.columnCount;
    }

    public void setCallback(ImageInfo imageInfo) {
        AnimationEngine engine = this.engine;
        engine.setImageInfo(imageInfo);
    }

    public void setDuration(int duration) {
        this.engine.setDuration(duration);
    }

    public float getTranslation() {
        return this.engine.translation;
    }

    public void setMode(int mode) {
        this.engine.setMode(mode);
    }

    public String getLabel() {
        return this.engine.label;
    }

    public float getFloatProperty(String key) {
        return this.engine.getFloatProperty(key);
    }

    public void setTouchEnabled(boolean enabled) {
        this.engine.setTouchEnabled(enabled);
    }

    /**
     * Events are dropped without error when the engine has no tracker.
     */
    public void trackEvent(String key, String value) {
        EventTracker tracker = this.engine.tracker;
        if (tracker != null) {
            tracker.trackEvent(key, value);
        }
    }

    /**
     * A missing tracker also yields null, so null alone does not mean the key was never tracked.
     */
    public String getTrackedValue(String key) {
        EventTracker tracker = this.engine.tracker;
        if (tracker != null) {
            return tracker.getTrackedValue(key);
        }
        return null;
    }
}
