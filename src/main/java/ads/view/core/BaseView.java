/*
 * Base ad view that implements ViewHandler on top of an Android root view, tracking hit areas,
 * window bounds, an anchor view for positioning and the currently active view. Lifecycle calls
 * such as onShow, onHide, onClick, onDismiss and attach are forwarded to an AdEventHandler.
 * reset() creates that handler, replaces the hit-area list and sets the anchor to rootView.
 * Subclasses supply the layout resource, inflation and binding, and must set rootView: findView
 * and setBackgroundColor dereference it directly, while getContext and updateBounds handle it
 * being null.
 */
package ads.view.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.List;

import app.ad.manager.AdManager;
import app.ad.core.AppContext;
import app.ad.AdEventHandler;
import ad.view.core.base.AdExtra;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import ads.view.Callback2;
import ads.view.ViewHandler;

public abstract class BaseView implements ViewHandler {
    public int priority;
    /**
     * Within this class only reset() assigns it, so the forwarding methods (attach, onClick,
     * onDismiss, onHide, onShow) need reset() or an outside assignment first.
     */
    public AdEventHandler controller;
    public int delay;
    public int type;
    public int offsetY;
    /**
     * Set to this by onShow through setActive; unbind releases its response and clears it.
     */
    public ViewHandler activeView;
    public boolean activated;
    public float lastWidth, lastHeight;
    public View rootView;//根部view
    public List<HitArea> hitAreas;
    public boolean supportsHover;//是否支持悬停窗口
    public boolean specialView; //是否为特殊界面
    public ViewGroup container;
    public View anchor;   //定位的锚点view
    public RectF bounds;  //矩形bounds

    public boolean unDependRect;//是否与rect解除绑定
    public int topMargin; //距离顶部间距
    public int rectHeight;//矩形框真实高度
    public boolean shown; //界面是否已经显示

    public BaseView() {
        activeView = null;
        activated = false;
        hitAreas = new ArrayList<>();
    }

    @Override
    public HitArea findHitArea(float x, float y) {
        // Returns the first area in insertion order that contains the point, so overlapping areas
        // resolve to the earliest one added; returns null when none matches.
        for (HitArea area : hitAreas) {
            if (area.bounds.contains(x, y)) {
                return area;
            }
        }
        return null;
    }

    @Override
    public RectF getBounds() {
        // Recomputed on every call, so the result follows any layout change since the last call.
        updateBounds();
        return bounds;
    }

    @Override
    public void unbind() {
        if (activeView != null) {
            releaseResponse(activeView.getResponse());
            // Only when the config reports debug mode is the active view's background also made
            // transparent.
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                activeView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        activeView = null;
    }

    @Override
    public void measure(MotionEvent event, int childWidth, int childHeight,
                        int[] parentLocation, Callback2 callback) {
        // Only records the size; the callback is not invoked here, so a subclass that needs it
        // must override this method.
        lastWidth = childWidth;
        lastHeight = childHeight;
    }

    public void addHitArea(HitArea area) {
        hitAreas.add(area);
    }

    public void setActive() {
        activeView = this;
    }

    public <V extends View> V findView(int resId) {
        return rootView.findViewById(resId);
    }

    public Context getContext() {
        return rootView == null ? null : rootView.getContext();
    }

    //Activity已销毁时退回到应用Context
    public Context getSafeContext() {
        Context context = getContext();
        // Falls back to the application context for a destroyed Activity, and also when the
        // context is null or not an Activity.
        if (context instanceof Activity && !((Activity) context).isDestroyed()) {
            return context;
        }
        return AppContext.getContext();
    }

    public void reset() {
        // Discards the earlier handler and hit areas, and re-anchors to rootView so that fillSize
        // and fillLocation read the root view.
        controller = new AdEventHandler();
        setAnchorView(rootView);
        hitAreas = new ArrayList<>();
    }

    public void updateBounds() {
        if (rootView == null) {
            // An empty RectF contains no point, so containsPoint returns false while there is no
            // root view.
            bounds = new RectF();
        } else {
            int[] location = new int[2];
            // Window coordinates: a 300 by 100 view at (20, 500) gives bounds (20, 500, 320, 600).
            rootView.getLocationInWindow(location);
            float x = location[0];
            float y = location[1];
            float width = rootView.getWidth();
            float height = rootView.getHeight();
            bounds = new RectF(x, y, x + width, y + height);
        }
    }

    public boolean canInteract(AdExtra adExtra) {
        // True while a countdown should show; otherwise only a screen-insert ad that has not yet
        // been shown can interact.
        if (adExtra.isShouldShowCountDown()) {
            return true;
        }
        return adExtra.isScreenInsertAd() && !adExtra.isScreenAdShowed();
    }

    public boolean hasFlag(AdExtra adExtra) {
        return adExtra.flag;
    }

    public void releaseResponse(NativeAdResponse response) {
        if (response == null) {
            return;
        }
        // Clears the countdown flag before resetting the response; a null response is ignored.
        response.getAdInfo().getExtra().countDownFlag = 0;
        response.reset();
    }

    @Override
    public void setSpecialView(boolean value) {
        specialView = value;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        updateBounds();
        return bounds.contains(x, y);
    }

    @Override
    public boolean isSpecialView() {
        return specialView;
    }

    @Override
    public void attach(ViewHandler control) {
        controller.onAdShow(control);
    }

    @Override
    public void onClick() {
        controller.onAdCancel(this);
    }

    public void resetSpecialView() {
        setSpecialView(false);
    }

    @Override
    public void setBackgroundColor(int color) {
        if (rootView instanceof CardView) {
            ((CardView) rootView).setCardBackgroundColor(color);
        } else {
            rootView.setBackgroundColor(color);
        }
    }

    @Override
    public boolean isShowed() {
        return shown;
    }

    @Override
    public void onDismiss() {
        controller.onAdEnd(this);
    }

    @Override
    public void setSupportHover(boolean value) {
        supportsHover = value;
    }

    public void setRectOptions(boolean unDependRect, int topMargin, int rectHeight) {//是否解绑rect
        this.unDependRect = unDependRect;
        this.topMargin = topMargin;
        this.rectHeight = rectHeight;
    }

    @Override
    public int getTime() {
        return delay;
    }

    @Override
    public void onHide() {
        controller.onAdStart(this);
    }

    @Override
    public void onShow() {
        setActive();
        controller.onAdResume(this);
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onAttachView(ViewGroup parent) {

    }

    @Override
    public int[] getOffset() {
        // Returns a new array on each call, so the caller may modify it.
        return new int[] {0, 0};
    }

    @Override
    public void fillSize(int[] ints) {
        // Leaves the caller's array untouched when there is no anchor; otherwise it needs at least
        // two slots.
        if (anchor == null) {
            return;
        }
        ints[0] = anchor.getWidth();
        ints[1] = anchor.getHeight();
        // When unbound from the rect and anchored on rootView, the height is replaced: a 600-high
        // root with rectHeight 400 reports 400.
        if (unDependRect && anchor == rootView) {
            ints[1] = rectHeight;
        }
    }

    public void setAnchorView(View view) {
        anchor = view;
    }

    @Override
    public void setShowed(boolean value) {
        shown = value;
    }

    @Override
    public void fillLocation(int[] locations) {
        if (anchor == null) {
            return;
        }
        anchor.getLocationInWindow(locations);
        if (unDependRect && anchor == rootView) {
            // Shifts y down by topMargin: an anchor at y 200 with topMargin 40 reports 240; x is
            // left as measured.
            locations[1] += topMargin;
        }
    }

    @Override
    public void setDuration(int time) {
        delay = time;
    }

    public abstract int getLayoutRes();

    public abstract void onInflate();

    public abstract void onBindView();

    @Override
    public boolean supportsHover() {
        return supportsHover;
    }

    /**
     * Values for the state field below.
     */
    public interface State {
        int STATE_ONE = 1;
        int STATE_TWO = 2;
        int STATE_THREE = 3;
    }

    /** The view's display state (see State), kept by views that track it. */
    public int state;
}
