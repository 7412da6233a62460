/*
 * Gives ad adapters a default for every callback entry point: each on* method reports the
 * call-function error to its listener, and canShow and canClick answer false, so a concrete
 * adapter overrides only what its platform supports. Every report goes out twice, through
 * reportEvent and then reportEventRaw, with the same code, message and request. The shared state
 * is the sdkInitialized flag, written by setSdkInitialized and read by checkSdkInitialized, and
 * the adapter dispatcher, which getAdapter builds through the abstract createAdapter the first
 * time it finds it null.
 */
package ad.base;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import app.ad.core.AppContext;
import app.ad.AdCallback;
import app.ad.constant.AdErrorMessages;
import ad.view.core.AdEventDispatcher;
import ad.activity.ActivityAdBinder;
import app.sdk.core.ad.callback.notify.AdLoadCallback;
import ad.express.ExpressAdCallback;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import ad.fullscreen.ListenerBinder;
import ad.insert.InsertAdBinder;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;

public abstract class BaseAdAdapter implements AdCallback {

  /**
   * Starts false, so checkSdkInitialized reports failure until setSdkInitialized(true) runs or
   * this public field is written directly.
   */
  public boolean sdkInitialized = false;
  /**
   * Cached dispatcher that stays null until getAdapter first runs; it is public, so a direct
   * assignment skips createAdapter.
   */
  public AdDispatcher adapter;

  /**
   * The listener types differ per callback, but each one is passed to notifyNotSupported, so each
   * must be an AdEventDispatcher.
   */
  @Override
  public void onLoad(Context context, AdRequest request, AdLoadListener listener) {
    notifyNotSupported(request, listener);
  }

  @Override
  public void onShow(Context context, AdRequest request, AdLoadListener listener) {
    notifyNotSupported(request, listener);
  }

  @Override
  public void onReady(Context context, AdRequest request, AdLoadListener listener) {
    notifyNotSupported(request, listener);
  }

  @Override
  public void onError(Context context, AdRequest request, ListenerBinder listener) {
    notifyNotSupported(request, listener);
  }

  @Override
  public void onConfigLoaded(Context context, AdRequest request, RewardAdCallback listener) {
    notifyNotSupported(request, listener);
  }

  @Override
  public void onClick(Context context, AdRequest request, AdLoadListener listener) {
    notifyNotSupported(request, listener);
  }

  @Override
  public void onClose(Context context, AdRequest request, AdLoadListener listener) {
    notifyNotSupported(request, listener);
  }

  @Override
  public void onReward(Context context, AdRequest request, AdLoadListener listener) {
    notifyNotSupported(request, listener);
  }

  @Override
  public void onSkip(Context context, AdRequest request, ActivityAdBinder listener) {
    notifyNotSupported(request, listener);
  }

  @Override
  public void onDownload(Context context, AdRequest request, AdLoadCallback listener) {
    notifyNotSupported(request, listener);
  }

  @Override
  public void onInstall(Context context, AdRequest request, AdLoadCallback listener) {
    notifyNotSupported(request, listener);
  }

  @Override
  public void onExpose(Context context, AdRequest request, AdLoadListener listener) {
    notifyNotSupported(request, listener);
  }

  @Override
  public void onPause(Context context, AdRequest request, InsertAdBinder listener) {
    notifyNotSupported(request, listener);
  }

  @Override
  public void onResume(Context context, AdRequest request, AdLoadCallback listener) {
    notifyNotSupported(request, listener);
  }

  @Override
  public void onDismiss(Context context, AdRequest request, AdLoadListener listener) {
    notifyNotSupported(request, listener);
  }

  @Override
  public void onRefresh(Context context, AdRequest request, ExpressAdCallback listener) {
    notifyNotSupported(request, listener);
  }

  /**
   * Returns false whatever the request or listener, so a subclass must override this to allow
   * showing.
   */
  @Override
  public boolean canShow(AdRequest request, AdLoadCallback listener) {
    return false;
  }

  @Override
  public boolean canClick(AdRequest request, AdLoadCallback listener) {
    return false;
  }

  /**
   * Uses code 20007 with the shared call-function message; a null listener makes the first call
   * throw NullPointerException before anything is reported.
   */
  public void notifyNotSupported(AdRequest request, AdEventDispatcher listener) {
    String message = AdErrorMessages.MESSAGE_CALL_FUNCTION_ERROR;
    listener.reportEvent(20007, message, request);
    listener.reportEventRaw(20007, message, request);
  }

  // returns true when the context is missing and the error has been reported
  public boolean checkContext(Context context, AdRequest request, AdEventDispatcher listener) {
    // A non-null context reports nothing; only the null case sends code 20006 through both report
    // methods.
    if (context != null) {
      return false;
    }
    String message = AdErrorMessages.MESSAGE_CONTEXT_NULL;
    listener.reportEvent(20006, message, request);
    listener.reportEventRaw(20006, message, request);
    return true;
  }

  /**
   * createAdapter runs only while the cache is null, so if it returns null the next call tries
   * again.
   */
  public AdDispatcher getAdapter() {
    if (adapter == null) {
      adapter = createAdapter();
    }
    return adapter;
  }

  /**
   * Either branch yields an application context; a null argument falls back to the one from
   * AppContext.getContext().
   */
  public Context resolveContext(Context context) {
    return context != null ? context.getApplicationContext() : AppContext.getContext().getApplicationContext();
  }

  /**
   * Reads the secret_key entry; a null map or a missing entry gives an empty string rather than
   * null, while {secret_key=abc} gives abc.
   */
  public String getSecretKey(Map<String, String> settings) {
    String secretKey = "";
    if (settings != null) {
      String value = settings.get("secret_key");
      if (value != null) secretKey = value;
    }
    return secretKey;
  }

  /**
   * Reports code 20010 only when the flag is false and then returns the flag, so a caller can
   * report and bail out with a single test.
   */
  public boolean checkSdkInitialized(AdRequest request, AdEventDispatcher listener) {
    if (!sdkInitialized) {
      listener.reportEvent(20010,
              "init sdk not success",
              request);
      listener.reportEventRaw(20010,
              "init sdk not success",
              request);
    }
    return sdkInitialized;
  }

  public void setSdkInitialized(boolean sdkInitialized) {
    this.sdkInitialized = sdkInitialized;
  }

  public abstract void initSdk(Application application, Context context, String secretKey, Map<String, String> settings, boolean channelTest);

  /**
   * Called by getAdapter only when no dispatcher is cached yet.
   */
  public abstract AdDispatcher createAdapter();
}
