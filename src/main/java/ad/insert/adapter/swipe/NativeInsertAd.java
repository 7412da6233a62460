/*
 * Wraps a FullScreenAdController as a NativeAd2 so a full-screen ad can pass through native-ad
 * code. Showing starts in showInsertAd, which show calls at once and bindView calls 800 ms later
 * on the main thread; the started flag lets only the first call proceed. That call attaches a
 * VideoAdListener to the base class's nativeAd and registers app-wide activity callbacks. When the
 * stub portrait activity is created, an InsertBottomView is added over its lower third after one
 * second. Closing goes through dismiss, which the closed flag runs once; it reports through the
 * download listener, drops activityRef and unregisters the callbacks.
 */
package ad.insert.adapter.swipe;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;
import com.lrz.coroutine.Dispatcher;
import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.evveza.ad.partner.yyvir.insert.InsertBottomView;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

import app.ad.core.AppContext;
import ad.view.core.AdController;
import ad.view.core.AdInfo;
import ad.fullscreen.FullScreenAdController;
import ad.fullscreen.VideoAdListener;
import ad.view.core.base.AdDownloadListener;
import ad.view.core.base.AdResponseHandler;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import app.ad.bidding.AdReportBean;
import app.common.coroutine.task.AsyncRunner;

public class NativeInsertAd extends NativeAdBase<FullScreenAdController, View> {

    /**
     * Set by the first showInsertAd call that passes its null check, so listener attachment and
     * callback registration happen at most once.
     */
    private boolean started = false;
    /**
     * Set at the start of the first dismiss; later calls return early, so onDownloadFinish fires
     * at most once.
     */
    public boolean closed = false;

    /**
     * Captured in onActivityCreated for the stub activity so closeActivity can finish it without
     * holding it alive; cleared to null by dismiss.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Kept so it can be unregistered later; null whenever nothing is registered.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks ;

    public NativeInsertAd(FullScreenAdController fullScreenAdController) {
        // The slot, style, material type, behavior, request ids and ecpm are all copied from the
        // controller's AdInfo, so the wrapper reports the same values.
        super(fullScreenAdController, fullScreenAdController.getAdInfo().getAdSlot());
        AdInfo info = fullScreenAdController.getAdInfo();
        setAdStyle(info.getAdStyle());
        setMaterialType(info.getMaterialType());
        setBehavior(info.getBehavior());
        setRequestId(info.getBidRequestId());
        setPreviousRequestId(info.getPreviousRequestId());
        setEcpm(info.getEcpm());
        setState(1);
    }

    public void dismiss() {
        if(closed) {
            return;
        }
        closed = true;
        // The close is reported through the base class's download listener, passing nativeAd.
        if (downloadListener != null) {
            downloadListener.onDownloadFinish(nativeAd);
        }
        activityRef = null;
        unregisterActivityCallbacks();
    }

    /**
     * Finishes the tracked activity if it is still alive, then dismisses. If the reference was
     * collected or already cleared by an earlier dismiss, only dismiss runs, and it returns early
     * once closed is set.
     */
    private void closeActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
        dismiss();
    }

    private void scheduleClose() {
        // The ad is hidden at once; the activity is finished 500 ms later on the main thread.
        hideAd();
        AsyncRunner.schedule(Dispatcher.MAIN, this::closeActivity, 500L);
    }

    /**
     * Stays registered until dismiss or destroy runs.
     */
    private void registerActivityCallbacks() {
        // Of these callbacks only onActivityCreated acts; the rest are empty.
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

            private void addBottomView(Activity activity) {
                ViewGroup parent = (ViewGroup)  activity.getWindow().getDecorView();
                // Clipping is turned off on the decor view so a child placed by a top margin near
                // the bottom is not cut off.
                parent.setClipChildren(false);
                parent.setClipToPadding(false);
                int height = YYScreenUtil.getHeight(activity);
                int []location = new int[2];
                parent.getChildAt(0).getLocationOnScreen(location);
                InsertBottomView bottomView = new InsertBottomView(activity,null);
                // Whatever code the bottom view reports becomes the close reason in
                // finishWithCode.
                bottomView.setListener(code -> finishWithCode(activity, code));
                // Example: if YYScreenUtil.getHeight gives 2400, the view is 800 tall. With the
                // first child's top at 0 and a status bar of 60, topMargin is 2400 - 0 - 800 + 60
                // = 1660.
                int bottomHeight = height / 3;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, bottomHeight);
                params.topMargin = height - location[1] - bottomHeight + Util.App.getStatusBarHeight();
                parent.addView(bottomView,params);
            }

            // Stores the code as the close reason when a wrapped ad exists, then finishes the
            // activity and dismisses this wrapper.
            private void finishWithCode(Activity activity, int code) {
                if(nativeAd != null){
                    nativeAd.getAdInfo().getExtra().closeReason = code;
                }
                activity.finish();
                dismissFrom(NativeInsertAd.this);
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                // Only the stub portrait activity is tracked. Any later one created while the
                // callbacks stay registered replaces activityRef and gets its own bottom view.
                if (activity instanceof Stub_Standard_Portrait_Activity) {
                    activityRef = new WeakReference<>(activity);
                    // The decor child's screen location is read one second after creation rather
                    // than inside onActivityCreated.
                    AsyncRunner.schedule(Dispatcher.MAIN, () -> addBottomView(activity),1000L);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        };
        // Registered on the application, so it sees every activity the app creates until dismiss
        // or destroy unregisters it.
        AppContext.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * The null check and reset let dismiss and destroy both call this without unregistering twice.
     */
    private void unregisterActivityCallbacks() {
        if (lifecycleCallbacks != null) {
            AppContext.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }


    private void showInsertAd() {
        if (nativeAd == null || started) {
            return;
        }
        // Marks the wrapped ad as showing before the callbacks are registered and the listener
        // attached.
        nativeAd.getAdInfo().getExtra().setShowing(true);
        started = true;
        registerActivityCallbacks();
        // Requires the ad view's root view to belong to an Activity, because the context is cast
        // directly.
        Activity activity = (Activity) getAdView().rootView.getContext();
        nativeAd.attachListener(activity, new VideoAdListener() {
            @Override
            public void onAdError(int code, String msg) {

            }

            @Override
            public void onAdReady(AdController adInfo) {
                // Ready events are passed to AdResponseHandler with this listener.
                AdResponseHandler.handleResponse(this, adInfo);
            }

            @Override
            public void onAdShown(AdController fullScreenAdController) {
                notifyShow();
            }

            @Override
            public void onAdClose(AdController fullScreenAdController) {
                if(nativeAd != null) {
                    // A close from the controller records reason 2; a close from the bottom view
                    // records the view's own code instead.
                    nativeAd.getAdInfo().getExtra().closeReason = 2;
                }
                dismissFrom(NativeInsertAd.this);
            }

            @Override
            public void playCompletion() {
                // When playback completes, the ad is hidden and the activity is closed 500 ms
                // later.
                delayedClose(NativeInsertAd.this);
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onStartDownload() {

            }
        });
    }

    @Override
    public void sendWinNotice(int ecpmRank) {
        if (nativeAd != null) {
            nativeAd.sendWinNotice(ecpmRank);
        }
    }

    @Override
    public void showWithParams(int winBid, int lossBidType, String winAdn, AdReportBean adReportBean) {
        if (nativeAd != null) {
            nativeAd.showWithParams(winBid, lossBidType, winAdn, adReportBean);
        }
    }

    @Override
    public String getAdSource() {
        return null;
    }

    @Override
    public void bindView(View container) {
        if(nativeAd != null) {
            nativeAd.attachView(container);
            nativeAd.getAdInfo().getExtra().useSiteId = getAdInfo().getExtra().useSiteId;
            if (getAdInfo().getExtra().ttOption != 0) {
                nativeAd.getAdInfo().getExtra().ttOption = getAdInfo().getExtra().ttOption;
                nativeAd.getAdInfo().setRealEcpm(getAdInfo().getRealEcpm());
            }
        }
        // Scheduled even when nativeAd is null; showInsertAd then just returns.
        AsyncRunner.schedule(Dispatcher.MAIN, this::showInsertAd,800L);

    }

    @Override
    public void show() {
        // show and the delayed call from bindView can both reach showInsertAd, but only the first
        // sets started and goes on.
        if(nativeAd != null) {
            nativeAd.show();
        }
        showInsertAd();
    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    @Override
    public boolean isValid() {
        // Valid only when a wrapped ad exists and reports itself valid.
        return nativeAd != null && nativeAd.isValid();
    }

    @Override
    public void destroy() {
        // Unregisters the activity callbacks but does not set closed or report through the
        // download listener.
        unregisterActivityCallbacks();
        if(nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void release() {
        if(nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * From here through getAppInfo, the getters return a fixed false, 0 or null rather than
     * reading the wrapped ad.
     */
    @Override
    public boolean isVideoAd() {
        return false;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public int getCreativeType() {
        return 0;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public boolean isDirectDownload() {
        return false;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public View getExtraView() {
        return null;
    }

    @Override
    public Bitmap getLogoBitmap(Context activity) {
        return null;
    }

    @Override
    public View createAdLogoView(Context activity) {
        return null;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public void bindInteraction(View container, View videoContainer, View skipView, List<View> pathViews, List<View> creativeViews, List<View> directDownloadViews, AdDownloadListener downloadListener) {
        super.bindInteraction(container, videoContainer, skipView, pathViews, creativeViews, directDownloadViews, downloadListener);
    }

    @Override
    public boolean isSkippable() {
        return false;
    }

    @Override
    public int getLoseBidType() {
        // Falls back to 0 when there is no wrapped ad.
        return nativeAd == null ? 0 : nativeAd.getAdInfo().getLoseBidType();
    }


    /**
     * Static entry used by the inner listeners to reach dismiss on the outer instance.
     */
    public static void dismissFrom(NativeInsertAd nativeInsertAd) {
        nativeInsertAd.dismiss();
    }

    /**
     * Static entry used by playCompletion to run the hide-then-delayed-close sequence.
     */
    public static void delayedClose(NativeInsertAd nativeInsertAd) {
        nativeInsertAd.scheduleClose();
    }
}
