/*
 * Records touch gestures for a window callback wrapper and reports repeated touches that the
 * reading page never received. The head wrapper calls handleDispatchTouch, which fills the shared
 * TouchInfo on down and up and copies it into TouchState's head history. The tail wrapper calls
 * handleCallbackTouch, which fills a separate temp TouchInfo and copies it into the tail history.
 * After three unreceived ups in one 5-second window, uploadTouchInfo gathers the callback names,
 * both histories and the deepest touch-target view (found by reflection) and passes them to
 * StatTracker.
 */
package app.hook.window;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evveza.adreader.activity.ReadActivity;
import com.evveza.common.YYLog;
import com.evveza.common.io.YYFileUtils;
import com.evveza.common.util.Util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import app.ad.core.AppContext;
import app.reader.core.stat.trace.StatTracker;

public class TouchRecorder {


    private static final String TAG = "window_hook";
    /**
     * Reflection handles shared by all instances, filled lazily by initReflectionFields and left
     * null if the lookup fails.
     */
    private static Field firstTouchTargetField = null;
    private static Field childField = null;
    /**
     * Weak references, so the recorder does not by itself keep the activity or its decor view
     * reachable.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Stays null when the activity or its window was null at construction; findTouchTarget then
     * returns null.
     */
    private WeakReference<ViewGroup> decorViewRef;

    /**
     * Start of the current counting window in wall-clock ms, moved only on a down while the fail
     * count is zero.
     */
    private long lastTouchTime = 0;
    private int turnPageFailCount = 0;    // 翻页失败次数

    public TouchRecorder(Activity activity) {
        activityRef = new WeakReference<>(activity);
        if (activity != null && activity.getWindow() != null) {
            decorViewRef = new WeakReference<>((ViewGroup)activity.getWindow().getDecorView());
        }
    }

    /**
     * Ad info is read only when the activity is a ReadActivity; otherwise null is passed, and the
     * tracker gets empty strings. Any exception is printed and swallowed, so a failed report never
     * breaks touch dispatch.
     */
    private void uploadTouchInfo( float currentX, float currentY) {
        try{
            TouchState state = TouchState.getInstance();
            String screenAdInfo = null;
            String bannerAdInfo = null;
            if (activityRef.get() instanceof ReadActivity){
                ReadActivity read = (ReadActivity) activityRef.get();
                screenAdInfo = read.getScreenAdInfo();
                bannerAdInfo = read.getBannerAdInfo();
            }
            View target = findTouchTarget();  // 当前触摸的目标控件，可能为null
            HashMap<String, Object> params = new HashMap<>();
            // The lists are stored by reference, so the JSON reflects their contents at
            // serialization time.
            params.put("callbacks", state.callbacks);
            params.put("head", state.headTouches);
            params.put("tail", state.tailTouches);
            if (target != null){
                Map<String, Object> targetInfo = buildTargetInfo(target);
                params.put("target", targetInfo);
            }
            sendReport(params, screenAdInfo, bannerAdInfo);
            // 发送统计日志
            StatTracker.getInstance().track("", Util.Gson.toJson(params), screenAdInfo == null ? "" : screenAdInfo, bannerAdInfo == null ? "" : bannerAdInfo, "");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Example: a 1080x200 view at screen position (0,120) gives "lx*ly" = "0*120" and "w*h" =
     * "1080*200".
     */
    private Map<String, Object> buildTargetInfo( View target) {
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        Map<String, Object> targetInfo = new HashMap<>();
        targetInfo.put("id", target.getId());
        targetInfo.put("lx*ly", location[0] + "*" + location[1]);
        targetInfo.put("w*h", target.getWidth() + "*" + target.getHeight());
        targetInfo.put("class", target.getClass().getName());
        return targetInfo;
    }

    /**
     * Starts at the decor view and keeps following the child of each ViewGroup's
     * mFirstTouchTarget. It stops at a view that is not a ViewGroup or has no touch target, and
     * returns that deepest view. It returns null when reflection or the decor view is unavailable.
     */
    private View findTouchTarget() {
        if (!initReflectionFields() ||decorViewRef == null || decorViewRef.get() == null) {
            return null;
        }

        View target = getChildView(decorViewRef.get());
        if (target == null) {
            return null;
        }

        // Ends because each step moves one level down the view tree.
        while (true) {
            View child = target instanceof ViewGroup ? getChildView((ViewGroup) target) : null;
            if (child == null) {
                break;
            }
            target = child;
        }

        return target;
    }

    /**
     * Expects initReflectionFields to have succeeded. It returns null when there is no touch
     * target, when the child is not a View, or when reflection throws.
     */
    private View getChildView(final ViewGroup parent) {
        try {
            Object touchTarget = firstTouchTargetField.get(parent);
            if (touchTarget != null) {
                Object child = childField.get(touchTarget);
                return child instanceof View ? (View) child : null;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The child field is looked up on the declared type of mFirstTouchTarget, so it can only be
     * resolved after that field. If the first lookup fails, the field stays null and the lookup is
     * retried on every call.
     */
    private boolean initReflectionFields() {
        if (firstTouchTargetField == null) {
            try {
                firstTouchTargetField = Class.forName("android.view.ViewGroup")
                        .getDeclaredField("mFirstTouchTarget");
                firstTouchTargetField.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (firstTouchTargetField != null) {
                    childField = firstTouchTargetField.getType().getDeclaredField("child");
                    childField.setAccessible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return firstTouchTargetField != null && childField != null;
    }


    private void sendReport(HashMap<String, Object> params, String screenAdInfo, String bannerAdInfo) {
    }

    /**
     * Writes params as JSON to YYHook/touch_hook.log and skips the write when YYFileUtils.getFile
     * returns null.
     */
    private static void writeLogFile(HashMap<String ,Object> params){
        File logFile = YYFileUtils.getFile(AppContext.getContext(), "YYHook/touch_hook.log");
        if (logFile != null){
            YYFileUtils.writeStrFile(logFile, Util.Gson.toJson(params));
        }
    }

    /**
     * On ACTION_UP, a failure means readContainerReceived is still false. Example: downs at 0 s, 1
     * s and 2 s, each ending in a failed up, take the count to 1, 2 and 3; the third up reports
     * and resets the count. A down arriving more than 5 s after the window start resets the count
     * and restarts the window.
     */
    public void handleDispatchTouch(int action, float currentX, float currentY, int currentHash, MotionEvent ev) {
        if (action == MotionEvent.ACTION_DOWN) {

            TouchState.TouchInfo touchInfo = TouchState.getInstance().getTouchInfo();
            // The shared TouchInfo is reused for every gesture, so it is cleared before the new
            // down is stored.
            touchInfo.reset();
            touchInfo.hash = currentHash;
            touchInfo.downTime = System.currentTimeMillis();
            touchInfo.downX = currentX;
            touchInfo.downY = currentY;
            touchInfo.downRawX = ev.getRawX();
            touchInfo.downRawY = ev.getRawY();

            // A gap of exactly 5000 ms neither resets here nor counts below.
            if (System.currentTimeMillis() - lastTouchTime > 5000){
                turnPageFailCount = 0;
            }
            if (turnPageFailCount == 0){
                lastTouchTime = System.currentTimeMillis();
            }

            boolean isNewPage = TouchState.getInstance().tailCallbackReceived;
        } else if (action == MotionEvent.ACTION_UP) {
            TouchState.TouchInfo touchInfo = TouchState.getInstance().getTouchInfo();
            touchInfo.upHash = currentHash;
            touchInfo.upTime = System.currentTimeMillis();
            touchInfo.upX = currentX;
            touchInfo.upY = currentY;
            touchInfo.upRawX = ev.getX();
            touchInfo.upRawY = ev.getY();

            // A copy is stored, so resetting the shared TouchInfo on the next down leaves the
            // history intact.
            TouchState.getInstance().addHeadTouch(touchInfo);

            YYLog.logD(TAG,"dispatchTouchEvent: 阅读页根布局是否接收到事件：" + TouchState.getInstance().readContainerReceived);
            // Read before the flags are cleared at the end of this method; clearing them first
            // would make every up count as a failure.
            boolean receive = TouchState.getInstance().readContainerReceived;
            if (!receive) {
                if (System.currentTimeMillis() - lastTouchTime < 5000){
                    turnPageFailCount++;
                    YYLog.logD(TAG,"dispatchTouchEvent: turnPageFailCount：" + turnPageFailCount);
                }

                if (turnPageFailCount >= 3){
                    turnPageFailCount = 0;
                    YYLog.logD(TAG,"dispatchTouchEvent: 达到上报条件，采集信息并发起上报：");

                    uploadTouchInfo(currentX, currentY);
                }
            } else {
                turnPageFailCount = 0;
            }

        }

        // Clears both flags after every up or cancel, so each gesture starts with them false.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            TouchState.getInstance().setReadContainerReceived(false);
            TouchState.getInstance().setTailCallbackReceived(false);
        }
    }


    /**
     * Only down and up are recorded; other actions are ignored. The down also marks
     * tailCallbackReceived for the current gesture.
     */
    public void handleCallbackTouch(float currentX, float currentY, MotionEvent ev) {
        TouchState touchState = TouchState.getInstance();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            TouchState.getInstance().setTailCallbackReceived(true);
            TouchState.TouchInfo touchInfo = touchState.getTempTouchInfo();
            touchInfo.reset();
            touchInfo.hash = ev.hashCode();
            touchInfo.downTime = System.currentTimeMillis();
            touchInfo.downX = currentX;
            touchInfo.downY = currentY;
            touchInfo.downRawX = ev.getRawX();
            touchInfo.downRawY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            TouchState.TouchInfo touchInfo = touchState.getTempTouchInfo();
            touchInfo.upHash = ev.hashCode();
            touchInfo.upTime = System.currentTimeMillis();
            touchInfo.upX = currentX;
            touchInfo.upY = currentY;
            touchInfo.upRawX = ev.getX();
            touchInfo.upRawY = ev.getY();

            // Keeps a copy, because the temp TouchInfo is reset on the next down.
            touchState.addTailTouch(touchInfo);
        }
    }


    /**
     * A null callback throws a NullPointerException from getClass().
     */
    public void recordCallbackName(Window.Callback callback) {
        LinkedList<String> callbacks = TouchState.getInstance().callbacks;
        if (callbacks != null) {
            callbacks.add(callback.getClass().getName());
        }
    }
}
