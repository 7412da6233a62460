/*
 * Wraps a Window so each touch event passes through dispatchTouchEvent before reaching the wrapped
 * callback. A horizontal drag that starts and ends inside the bottom view's on-screen rectangle is
 * reported as a swipe direction to the SwipeListener on ACTION_UP. setBottomView must be called
 * before the first ACTION_DOWN, because the bounds are read from it there.
 */
package ad.insert.adapter.swipe;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.Window;

import com.evveza.ad.partner.yyvir.insert.InsertBottomView;

import app.sdk.popup.window.WindowWrapper;

public class SwipeDetectWindow extends WindowWrapper {
    public float downX;
    public float downY;
    public boolean swiped;
    public RectF downRect;
    /**
     * The platform's scaled touch slop in pixels, the horizontal travel needed before a move
     * counts as a swipe.
     */
    public int touchSlop;

    public SwipeListener listener;

    public interface SwipeListener {
        //direction : 1 右滑 2左滑
        void onSwipe(int direction);
    }


    public InsertBottomView bottomView;

    public SwipeDetectWindow(Window real, Window.Callback callback) {
        super(real, callback);
        this.touchSlop = ViewConfiguration.get(real.getContext()).getScaledTouchSlop();
    }

    public void setBottomView(InsertBottomView bottomView) {
        this.bottomView = bottomView;
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    // 记录底部区域内的横向滑动，再把事件交给原 Callback
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result;
        float eventX = event.getX();
        float eventY = event.getY();
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            int []location = new int[2];
            // The bottom view's bounds are taken fresh on each ACTION_DOWN, so a moved or resized
            // view is measured per gesture.
            bottomView.getLocationOnScreen(location);
            int width = bottomView.getWidth();
            int height = bottomView.getHeight();
            downRect = new RectF(location[0],location[1],location[0] + width,location[1] + height);
            downX = eventX;
            downY = eventY;
            swiped = false;
        }else if(event.getAction() == MotionEvent.ACTION_MOVE){
            if(!swiped){
                // Only horizontal distance counts, and swiped stays true until the next
                // ACTION_DOWN. Example: with slop 24, a down at x=100 and a move to x=130 gives 30
                // > 24, so swiped is set.
                if(Math.abs(downX - eventX) > touchSlop){
                    swiped = true;
                }
            }
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            // Both the down point and the up point must fall inside the rectangle; vertical drift
            // is not checked.
            if(listener !=null && swiped && (downRect.contains(downX,downY)) && (downRect.contains(eventX,eventY))){
                // A finger that passed the slop and came back to exactly downX reports 1, since
                // the test is >=.
                if(eventX>= downX){
                    listener.onSwipe(1);
                }else if(eventX < downX){
                    listener.onSwipe(2);
                }
            }
        }
        // Every event is forwarded, even after a swipe is reported, so the wrapped callback still
        // sees the whole gesture.
        result = wrapped.dispatchTouchEvent(event);
        return result;
    }
}
