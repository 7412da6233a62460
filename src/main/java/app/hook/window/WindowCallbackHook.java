/*
 * Window.Callback wrapper that forwards every call to the callback it wraps. It also routes touch
 * data to a TouchRecorder. Each new wrapper becomes the head, and the first one built after a
 * state reset is also the tail. dispatchTouchEvent forwards first, then records: the head wrapper
 * runs handleDispatchTouch and the tail wrapper runs handleCallbackTouch. If a later wrapper is
 * built around an earlier one, its forwarding call runs the inner wrappers first, so the tail's
 * records and flags exist before the head reads them.
 */
package app.hook.window;

import android.app.Activity;
import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.evveza.common.YYLog;

/**
 * Window.Callback  代理对象
 */
public class WindowCallbackHook implements Window.Callback {

    public static final String TAG = "window_hook";
    public static int maxRecords = 10;
    /**
     * Increased by each constructor call and set back to zero by resetState.
     */
    public static int instanceCount = 0;
    public final TouchRecorder touchRecorder;
    //原始的callback
    public final Window.Callback originalCallback;

    public WindowCallbackHook(Window.Callback callback, Activity readActivity) {
        YYLog.logE(TAG,"添加自己的callback 原始的callback对象为 --- " + callback);
        instanceCount++;
        TouchState touchState = TouchState.getInstance();
        this.originalCallback = callback;
        // The class does not override hashCode, so this is Object's hash, which isHeadTouch and
        // isTailTouch later compare.
        int currentHash = this.hashCode();
        if (touchState.consumeFirstTouch()) {
            //此时表明第一次被注入
            touchState.headHash = currentHash;
            touchState.tailHash = currentHash;
        } else {
            touchState.headHash = currentHash;
        }
        TouchState.getInstance().recordCallbacks(this, callback);
        // Each wrapper has its own recorder and fail count, so the count starts from zero whenever
        // a newer wrapper becomes head.
        touchRecorder = new TouchRecorder(readActivity);
    }

    /**
     * After this, the next wrapper built sees a new state with firstTouch true and becomes both
     * head and tail.
     */
    public static void resetState() {
        instanceCount = 0;
        TouchState.getInstance().reset();
    }

    /**
     * This and the other forwarding methods return false or null when there is no wrapped
     * callback, so the window then sees every event as unhandled.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (originalCallback != null) {
            return originalCallback.dispatchGenericMotionEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (originalCallback != null) {
            return originalCallback.dispatchKeyEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (originalCallback != null) {
            return originalCallback.dispatchKeyShortcutEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (originalCallback != null) {
            return originalCallback.dispatchPopulateAccessibilityEvent(event);
        }
        return false;
    }

    /**
     * 转发事件，并由首尾两个hook记录触摸信息
     *
     * @param ev 事件对象
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Read before forwarding; the recorder reads raw coordinates from ev itself, after
        // forwarding.
        float x = ev.getX();
        float y = ev.getY();
        int action = ev.getAction();
        int currentHash = ev.hashCode();
        boolean result = false;
        if (originalCallback != null) {
            result = originalCallback.dispatchTouchEvent(ev);
        }
        if (touchRecorder != null) {
            TouchState touchState = TouchState.getInstance();
            // The head is checked first, so a lone wrapper that is both head and tail only records
            // head touches, and the tail history stays empty.
            if (touchState.isHeadTouch(this.hashCode())) {
                touchRecorder.handleDispatchTouch(action, x, y, currentHash, ev);
            } else if (touchState.isTailTouch(this.hashCode())) {
                touchRecorder.handleCallbackTouch(x, y, ev);
            }
        }
        return result;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        if (originalCallback != null) {
            return originalCallback.dispatchTrackballEvent(event);
        }
        return false;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (originalCallback != null) {
            originalCallback.onActionModeFinished(mode);
        }
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (originalCallback != null) {
            originalCallback.onActionModeStarted(mode);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (originalCallback != null) {
            originalCallback.onAttachedToWindow();
        }
    }

    @Override
    public void onContentChanged() {
        if (originalCallback != null) {
            originalCallback.onContentChanged();
        }
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, @NonNull Menu menu) {
        if (originalCallback != null) {
            return originalCallback.onCreatePanelMenu(featureId, menu);
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreatePanelView(int featureId) {
        if (originalCallback != null) {
            return originalCallback.onCreatePanelView(featureId);
        }
        return null;

    }

    @Override
    public void onDetachedFromWindow() {
        if (originalCallback != null) {
            originalCallback.onDetachedFromWindow();
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, @NonNull MenuItem item) {
        if (originalCallback != null) {
            return originalCallback.onMenuItemSelected(featureId, item);
        }
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, @NonNull Menu menu) {
        if (originalCallback != null) {
            return originalCallback.onMenuOpened(featureId, menu);
        }
        return false;
    }

    @Override
    public void onPanelClosed(int featureId, @NonNull Menu menu) {
        if (originalCallback != null) {
            originalCallback.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onPreparePanel(int featureId, @Nullable View view, @NonNull Menu menu) {
        if (originalCallback != null) {
            return originalCallback.onPreparePanel(featureId, view, menu);
        }
        return false;
    }

    @Override
    public boolean onSearchRequested() {
        if (originalCallback != null) {
            return originalCallback.onSearchRequested();
        }
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (originalCallback != null) {
            originalCallback.onWindowAttributesChanged(attrs);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (originalCallback != null) {
            originalCallback.onWindowFocusChanged(hasFocus);
        }
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        if (originalCallback != null) {
            return originalCallback.onWindowStartingActionMode(callback);
        }
        return null;
    }

    /**
     * Adds to the same shared name list that the constructor fills through recordCallbacks.
     */
    public void recordCallback(Window.Callback callback) {
        if (touchRecorder != null) {
            touchRecorder.recordCallbackName(callback);
        }
    }

    /**
     * Overload that exists only from API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        if (originalCallback != null) {
            return originalCallback.onSearchRequested(searchEvent);
        }
        return false;
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int mode) {
        if (originalCallback != null) {
            return originalCallback.onWindowStartingActionMode(callback, mode);
        }
        return null;
    }

}
