/*
 * Shows a view loaded by a SplashPlayer: the constructor derives a load path by appending close/
 * to the given directory, then show creates the player once, loads its view with an internal
 * listener, adds it and attaches this frame to the parent view. The listener ignores everything
 * except the anim_end event value, which runs the callback set through setAnimEndRunable.
 * Measuring and layout hand the frame's own specs to the loaded view and its children and pin it
 * to the top-left.
 */
package app.splash;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import app.listener.ViewActionListener;

public class SplashFrameView extends FrameLayout {
    public ViewActionListener actionListener;
    public String closeUrl;
    public View contentView;
    /**
     * Run at most once: cleared after the first anim_end, so a later event needs a new
     * setAnimEndRunable call.
     */
    private Runnable endCallback;
    public Context context;
    private View parentView;
    public SplashPlayer player;

    public SplashFrameView(Context context, View parent, String path) {
        super(context);
        this.contentView = null;
        this.closeUrl = null;
        this.actionListener = new ViewActionListener() {
            @Override
            public void onViewShown(View shownView, Map map) {
            }

            @Override
            public void onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            }

            @Override
            public void onEvent(String name) {
            }

            @Override
            public void onTrackStart(String url, int i, int i2, int i3, Map map) {
            }

            @Override
            public void onTrackEnd(String url, int i, int i2, int i3, Map map) {
            }

            @Override
            public void onTrackUpdate(String url, int i, int i2, int i3, Map map) {
            }

            @Override
            public void onTouchDown(MotionEvent motionEvent, int i, int i2) {
            }

            @Override
            public void onTouchUp(MotionEvent motionEvent, int i, int i2) {
            }

            @Override
            public void onReport(String url, int i, int i2, Map map) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onEventValue(String name, int i, String data) {
                // Events arriving while no callback is set are dropped; show runs inside the
                // constructor, so any anim_end sent before registration is lost.
                if (name == null || !name.equals("anim_end") || SplashFrameView.this.endCallback == null) {
                    return;
                }
                SplashFrameView.this.endCallback.run();
                SplashFrameView.this.endCallback = null;
            }
        };
        this.context = context;
        try {
            // Either form ends in one separator: /a/b and /a/b/ both give /a/b/close/.
            if (path.endsWith("/")) {
                StringBuilder sb = new StringBuilder();
                sb.append(path);
                sb.append("close/");
                this.closeUrl = sb.toString();
            } else {
                this.closeUrl = path + "/close/";
            }
            this.parentView = parent;
            setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        View view = this.contentView;
        if (view != null) {
            // Placed at the top-left with its measured size, regardless of the bounds given to
            // this frame.
            view.layout(0, 0, view.getMeasuredWidth(), this.contentView.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        try {
            View view = this.contentView;
            if (view != null) {
                // The content and each direct child get this frame's own specs; content that is
                // not a ViewGroup fails the cast after being measured, and the error is only
                // printed.
                view.measure(i, i2);
                ViewGroup viewGroup = (ViewGroup) this.contentView;
                for (int i3 = 0; i3 < viewGroup.getChildCount(); i3++) {
                    viewGroup.getChildAt(i3).measure(i, i2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAnimEndRunable(Runnable runnable) {
        this.endCallback = runnable;
    }

    public void initView() {
        show();
    }

    public synchronized void show() {
        try {
            if (this.player == null) {
                this.player = new SplashPlayer(this.context, 1, 0, 0);
            }
            View view = this.player.loadView(this.closeUrl, this.actionListener);
            this.contentView = view;
            // Only a detached view is added, since a View can have one parent.
            if (view != null && view.getParent() == null) {
                addView(this.contentView);
                invalidate();
            }
            // The parent must be a ViewGroup; otherwise the cast fails and the error is only
            // printed.
            if (this.parentView != null) {
                ((ViewGroup) this.parentView).addView(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when show never created a player.
     */
    public synchronized void stop() {
        if (this.player == null) {
            return;
        }
        this.player.stop();
    }

    /**
     * Only stops playback; this frame stays in its parent.
     */
    public void close() {
        stop();
    }
}
