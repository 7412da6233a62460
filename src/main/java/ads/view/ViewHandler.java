/*
 * Contract for an ad view that the rest of the ad code drives: showing and hiding, timing, bounds
 * and point hit-testing, lifecycle events (pause, resume, show, hide, click, dismiss, destroy),
 * attach and detach, and access to its NativeAdResponse. BaseView implements much of it on top of
 * an Android view. Position and size are written into arrays the caller supplies rather than
 * returned.
 */
package ads.view;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import ads.view.core.HitArea;

public interface ViewHandler {
    void setDisplay(boolean show, int time);

    void setDuration(int time);

    void setBackgroundColor(int color); //设置背景色

    int getTime();

    RectF getBounds();

    boolean isLoaded();

    View getView(); //获取View

    /**
     * BaseView writes the anchor view's window x and y into the caller's array, so it needs at
     * least two slots.
     */
    void fillLocation(int[] locations);

    void setSupportHover(boolean value);

    void onPause();

    void onResume();

    void onShow();

    int getState();//获取状态

    void setState(int state);

    void onHide();

    RectF getRect();

    void measure(MotionEvent event, int childWidth, int childHeight, int[] parentLocation, Callback2 callback);

    void setSpecialView(boolean special);

    HitArea findHitArea(float x, float y);

    boolean isReady();

    void attach(ViewHandler control);

    void onDetach();

    void onAttachView(ViewGroup parent);

    void setContainer(ViewGroup container);

    void onClick();

    void onDismiss();

    boolean containsPoint(float x, float y);

    void onDestroy();

    boolean isSpecialView();

    boolean supportsHover();

    boolean isShowed();

    void setShowed(boolean value);

    void setStatus(int id);

    void unbind();

    NativeAdResponse getResponse();

    void fillSize(int[] ints);

    int[] getOffset();
}
