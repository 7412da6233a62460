/*
 * Declares the contract for ad lifecycle callbacks. Every event method takes the Android Context,
 * the AdRequest for the slot, and a listener whose type depends on the event. The two can-queries
 * answer yes or no without a Context.
 */
package app.ad;

import android.content.Context;

import ad.activity.ActivityAdBinder;
import ad.fullscreen.ListenerBinder;
import ad.insert.InsertAdBinder;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import app.sdk.core.ad.callback.notify.AdLoadCallback;
import ad.express.ExpressAdCallback;
import ad.slot.AdRequest;

public interface AdCallback {

    void onLoad(Context context, AdRequest adRequest, AdLoadListener callback);

    void onShow(Context context, AdRequest adRequest, AdLoadListener callback);

    void onReady(Context context, AdRequest adRequest, AdLoadListener callback);

    /**
     * Receives a ListenerBinder rather than the AdLoadListener that most events get.
     */
    void onError(Context context, AdRequest adRequest, ListenerBinder callback);

    void onConfigLoaded(Context context, AdRequest adRequest, RewardAdCallback callback);

    void onClick(Context context, AdRequest adRequest, AdLoadListener callback);

    void onClose(Context context, AdRequest adRequest, AdLoadListener callback);

    void onReward(Context context, AdRequest adRequest, AdLoadListener callback);

    void onSkip(Context context, AdRequest adRequest, ActivityAdBinder callback);

    /**
     * The download, install and resume events get an AdLoadCallback rather than an AdLoadListener.
     */
    void onDownload(Context context, AdRequest adRequest, AdLoadCallback callback);

    void onInstall(Context context, AdRequest adRequest, AdLoadCallback callback);

    void onExpose(Context context, AdRequest adRequest, AdLoadListener callback);

    /**
     * Returns a decision instead of reacting to an event, and gets only the request and an
     * AdLoadCallback; canClick has the same shape.
     */
    boolean canShow(AdRequest adRequest, AdLoadCallback callback);

    void onPause(Context context, AdRequest adRequest, InsertAdBinder callback);

    void onResume(Context context, AdRequest adRequest, AdLoadCallback callback);

    boolean canClick(AdRequest adRequest, AdLoadCallback callback);

    void onDismiss(Context context, AdRequest adRequest, AdLoadListener callback);

    void onRefresh(Context context, AdRequest adRequest, ExpressAdCallback callback);
}
