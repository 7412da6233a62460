/*
 * Process-wide singleton shared by every callback wrapper and recorder. headHash and tailHash
 * identify which wrapper records which kind of touch. It also holds per-gesture flags, the list of
 * callback class names, and the last three head and tail touches. Two scratch TouchInfo objects
 * are reused, one for each side. reset() only drops the static reference, so the next getInstance
 * builds fresh state while holders of the old object keep using it.
 */
package app.hook.window;

import android.view.Window;

import java.util.LinkedList;

public class TouchState {

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile TouchState instance;
    public int headHash;//最后一个被注入的callback
    public int tailHash;//第一个被注入的callback
    public boolean firstTouch = true;  //第一次被注入
    public boolean readContainerReceived  = false; //阅读页根布局是否接收到事件
    public boolean tailCallbackReceived  = false;  //尾部callback是否接收到事件
    public LinkedList<String> callbacks = new LinkedList<>();
    public TouchInfo touchInfo = new TouchInfo();
    public LinkedList<TouchInfo> headTouches  = new LinkedList<>(); // hookCallback接收到的事件
    private TouchInfo tempTouchInfo = new TouchInfo();
    public LinkedList<TouchInfo> tailTouches = new LinkedList<>(); // 尾部callback接收到的事件


    private TouchState() {}

    public static TouchState getInstance() {
        if (instance == null) {
            // Locks on WindowCallbackHook's class object, so any other code synchronizing on that
            // class contends with this.
            synchronized (WindowCallbackHook.class) {
                if (instance == null) {
                    instance = new TouchState();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only once per instance, which lets the first wrapper built become both head and
     * tail.
     */
    public boolean consumeFirstTouch() {
        if (firstTouch) {
            firstTouch = false;
            return true;
        }
        return false;
    }

    /**
     * Recreated lazily, so callers never get null.
     */
    public TouchInfo getTempTouchInfo() {
        if (tempTouchInfo == null) {
            tempTouchInfo = new TouchInfo();
        }
        return tempTouchInfo;
    }

    /**
     * Same lazy rule as the temp info; this object is the one the head side fills.
     */
    public TouchInfo getTouchInfo() {
        if (touchInfo == null) {
            touchInfo = new TouchInfo();
        }
        return touchInfo;
    }

    public boolean isHeadTouch(int hash) {
        return hash == headHash;
    }

    public boolean isTailTouch(int hash) {
        return hash == tailHash;
    }
    /**
     * Existing references to this object stay valid; only later getInstance calls see new state.
     */
    public void reset() {
        instance = null;
    }


    /**
     * Appends the wrapped callback's class name, then the wrapper's.
     */
    public void recordCallbacks( Window.Callback callback, Window.Callback originCallback) {
        if (callbacks != null) {
            callbacks.add(originCallback.getClass().getName());
            callbacks.add(callback.getClass().getName());
        }
    }

    /**
     * Keeps at most three entries: with three stored, adding a fourth drops the oldest.
     */
    public void addHeadTouch(TouchInfo info) {
        if (headTouches == null) {
            headTouches = new LinkedList<>();
        }
        if (headTouches.size() >= 3) {
            headTouches.removeFirst();
        }
        headTouches.addLast(info.copy());
    }

    /**
     * Same three-entry cap as the head history, applied to touches seen by the tail wrapper.
     */
    public void addTailTouch(TouchInfo info) {
        if (tailTouches == null) {
            tailTouches = new LinkedList<>();
        }
        if (tailTouches.size() >= 3) {
            tailTouches.removeFirst();
        }
        tailTouches.addLast(info.copy());
    }

    public void setReadContainerReceived(boolean down) {
        this.readContainerReceived = down;
    }

    public void setTailCallbackReceived(boolean down) {
        this.tailCallbackReceived = down;
    }

    /**
     * After reset, coordinates are -1 and hashes and times are 0, which marks fields not yet
     * filled.
     */
    public static  class TouchInfo {
        public int hash;
        public int upHash;
        public long downTime;
        public long upTime;
        public float downX;
        public float downY;
        public float upX;
        public float upY;

        public float downRawX;
        public float downRawY;
        public float upRawX;
        public float upRawY;

        public TouchInfo copy() {
            TouchInfo copy = new TouchInfo();
            copy.hash = this.hash;
            copy.upHash = this.upHash;
            copy.downTime = this.downTime;
            copy.upTime = this.upTime;
            copy.downX = this.downX;
            copy.downY = this.downY;
            copy.upX = this.upX;
            copy.upY = this.upY;

            copy.downRawX = this.downRawX;
            copy.downRawY = this.downRawY;
            copy.upRawX = this.upRawX;
            copy.upRawY = this.upRawY;
            return copy;
        }

        public void reset() {
            this.hash = 0;
            this.upHash = 0;
            this.downTime = 0;
            this.upTime = 0;
            this.downX = -1;
            this.downY = -1;
            this.upX = -1;
            this.upY = -1;

            this.downRawX = -1;
            this.downRawY = -1;
            this.upRawX = -1;
            this.upRawY = -1;
        }
    }
}
