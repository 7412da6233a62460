/*
 * Passes the ad and listener from launch to the new page through static fields rather than the
 * Intent; onCreate takes and clears them, so each launch feeds one page, and a second launch
 * before that onCreate replaces the pending pair.
 */
package com.evveza.ad.partner.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.insert.InsertAdListener;
import app.ad.sdk.core.model.nativead.NativeAd2;

/**
 * Shows a native ad as a full-screen insert: the ad is bound into the page, its exposure is
 * reported when the page shows and its close when the page goes.
 */
public class SDKInsertActivity extends Activity {

    private static NativeAd2 pendingAd;
    private static InsertAdListener pendingListener;

    private NativeAd2 ad;
    private InsertAdListener listener;
    /**
     * Set on the first onResume, so coming back to the page does not report exposure again.
     */
    private boolean exposed;

    /** Opens the page for the ad; the listener hears its events. */
    public static void launch(Activity activity, NativeAd2 ad, InsertAdListener listener) {
        // Without a live activity or an ad nothing starts, and the listener, if any, gets error
        // code -1 instead.
        if (activity == null || activity.isFinishing() || ad == null) {
            if (listener != null) {
                listener.onAdError(-1, "no activity or ad to show");
            }
            return;
        }
        pendingAd = ad;
        pendingListener = listener;
        activity.startActivity(new Intent(activity, SDKInsertActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = pendingAd;
        listener = pendingListener;
        pendingAd = null;
        pendingListener = null;
        // With no pending ad, for instance a page recreated after the pair was taken, the page
        // closes at once and no callback fires.
        if (ad == null) {
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ad.bindView(container);
        if (listener != null) {
            listener.onAdResponse(ad);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ad != null && !exposed) {
            exposed = true;
            ad.recordImpression(getWindow().getDecorView());
            if (listener != null) {
                listener.onAdExposed(ad);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Close is reported only for a page that received an ad; the fields are cleared afterwards
        // so the page no longer holds the ad or listener.
        if (ad != null && listener != null) {
            listener.onAdClosed(ad);
        }
        ad = null;
        listener = null;
    }
}
