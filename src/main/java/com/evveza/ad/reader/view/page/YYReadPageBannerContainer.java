package com.evveza.ad.reader.view.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ads.view.ViewHandler;

/**
 * The reading page's banner slot. It holds the banner's view handler; while the banner is shown
 * full screen (a non-zero click limit), a tap anywhere in the slot counts as a tap on the ad.
 */
public class YYReadPageBannerContainer extends FrameLayout {

    private ViewHandler childView;
    private int fullScreen;

    public YYReadPageBannerContainer(Context context) {
        super(context);
    }

    public YYReadPageBannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The handler's view takes its place in the slot (the banner empties the slot first). */
    public void setChildView(ViewHandler childView) {
        this.childView = childView;
        android.view.View view = childView == null ? null : childView.getView();
        if (view != null && view.getParent() == null) {
            addView(view);
        }
    }

    public ViewHandler getChildView() {
        return childView;
    }

    /**
     * @param fullScreen the click limit of a full-screen banner; 0 for a normal one
     */
    public void setFullScreen(int fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isFullScreen() && childView != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isFullScreen() && childView != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                childView.onClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
