/*
 * Base for controllers that request ads for one site, book and chapter and receive the loader's
 * callbacks. It holds the loader, the view, the result listener and the host activity. pause,
 * resume and release forward the activity's lifecycle to adView; release also releases the loader
 * and drops the activity. onAdShow looks up the registry's loader for siteId, consumes its
 * configReady flag, and then hands off to onAdRefresh or onAdRequest depending on needsRedirect
 * and whether the two site ids match. Subclasses supply onAdsLoaded.
 */
package ad.controller.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.ad.callback.AdCallback;
import ads.view.ViewHandler;
import app.ad.loader.AdLoadListener;
import app.ad.loader.AdLoaderRegistry;
import app.ad.loader.AdPoolHelper;
import app.ad.loader.BaseAdManager;
import ad.view.core.AdController;

public abstract class AbstractAdController<T extends AdController, L extends AdCallback>
        implements AdLoadListener<T> {

    public int siteId;
    public int bookId;
    public int chapterId;
    public L handleListener;
    public BaseAdManager<? extends AdController> adLoader;

    public ViewHandler adView;
    public AdRequestParams.AdRequestBuilder requestBuilder;
    public List<ViewHandler> pendingViews = new ArrayList<>();
    public List<ViewHandler> activeViews = new ArrayList<>();
    public int skinTheme;
    public Activity activity;

    /**
     * Leaves siteId, bookId and chapterId at 0.
     */
    @Deprecated
    public AbstractAdController() {
        super();
    }

    public AbstractAdController(int siteId, int bookId, int chapterId) {
        super();
        this.siteId = siteId;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    /**
     * setActivity, attachActivity and bindActivity all write the same field.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 写入到activity的onDestroy()中调用
     */
    public void release() {
        if (adLoader != null) {
            adLoader.release();
        }
        if (adView != null) {
            adView.onDestroy();
        }
        // Cleared so the controller stops referring to the activity once it is destroyed.
        activity = null;
    }

    /**
     * 写入到activity的onPause()中调用
     */
    public void pause() {
        if (adView == null) {
            return;
        }
        adView.onPause();
    }

    /**
     * 写入到activity的onResume()中调用
     */
    public void resume() {
        if (adView == null) {
            return;
        }
        adView.onResume();
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void setHandleListener(L l) {
        this.handleListener = l;
    }

    public void setAdLoader(BaseAdManager<? extends AdController> adLoader) {
        this.adLoader = adLoader;
    }

    public void setSkinTheme(int theme) {
        // The theme is kept even without a view; only a view that already exists is updated right
        // away.
        this.skinTheme = theme;
        if (adView == null) {
            return;
        }
        adView.setState(theme);
    }

    @Override
    public void onLoadStart() {
        // The ad pool is set up for this controller each time a load starts.
        AdPoolHelper.initAdPool(this);
    }

    @Override
    public abstract void onAdsLoaded(List<T> ads);

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onAdShow(Context context) {
        BaseAdManager<? extends AdController> loader = AdLoaderRegistry.getInstance().getLoader(siteId);
        if (loader == null || !loader.configReady || adLoader == null) {
            return;
        }
        // The flag is consumed, so only the first show after the config becomes ready reacts.
        loader.configReady = false;
        // If needsRedirect is true and the site ids match, the ad is refreshed. If it is false and
        // the ids differ, a new request is made. The other two cases do nothing.
        if (loader.needsRedirect()) {
            if (loader.siteId == adLoader.siteId) {
                onAdRefresh(context, false, true);
            }
        } else {
            if (loader.siteId != adLoader.siteId) {
                onAdRequest(context);
            }
        }
    }

    @Override
    public boolean isAdReady() {
        // Always true at this level.
        return true;
    }

    /** The load came back without ads; controllers that wait on one handle it. */
    public void onLoadEmpty() {
    }

    /** The load timed out; controllers that wait on an ad handle it, the others need nothing. */
    @Override
    public void onAdTimeout() {
    }
}
