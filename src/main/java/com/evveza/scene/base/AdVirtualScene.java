package com.evveza.scene.base;

import android.app.Activity;

import com.evveza.common.http.base.NewApiListener;

import java.lang.ref.WeakReference;

/**
 * An ad scene of the app (splash, reading, hot splash) with its site id. Entering keeps the
 * page, starting resumes the scene, and each scene loads its own config in load.
 */
public class AdVirtualScene {

    protected final int siteId;
    protected WeakReference<Activity> activityRef = new WeakReference<>(null);

    public AdVirtualScene(int siteId) {
        this.siteId = siteId;
    }

    public int getSiteId() {
        return siteId;
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public void onEnter(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void onExit() {
        activityRef = new WeakReference<>(null);
    }

    /** Starting a scene is its first resume. */
    public void onStart() {
        onResume();
    }

    public void onResume() {
    }

    /** Requests the scene's config; scenes without their own request load nothing. */
    public void load(NewApiListener listener) {
    }
}
