// Stand-in for the PTG ad SDK (com.torvalia.ptgapi): the base of its feed ad views. It builds the
// view's content through init when created and tells its render listener whether the ad was drawn.
package com.torvalia.ptgapi.component.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.torvalia.adsdk.lib.model.Ad;

public abstract class BaseFeedView extends FrameLayout {

    /** Told once the ad's view is drawn, or why it could not be. */
    public interface AdRenderListener {
        void onAdRenderSuccess(View view);

        void onAdRenderFail(View view, int code, Exception error);
    }

    /** The ad's content and close button, filled by the subclass's init. */
    protected View rootView;
    protected View closeView;
    protected AdRenderListener adRenderListener;

    public BaseFeedView(Context context) {
        super(context);
        init(context);
    }

    public BaseFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setAdRenderListener(AdRenderListener listener) {
        adRenderListener = listener;
    }

    public abstract void setParams(int width, int height);

    public abstract void initAttr(AttributeSet attrs, int defStyle);

    public abstract void init(Context context);

    public abstract void startAnimation();

    public abstract void setAd(Ad ad);

    /** Drops the listener and the content; the view is not used again. */
    public void destroy() {
        adRenderListener = null;
        removeAllViews();
    }
}
