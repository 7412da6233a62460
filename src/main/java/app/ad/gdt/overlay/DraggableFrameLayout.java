/*
 * Wraps content in a rounded frame that the user can drag inside its parent, kept edgeMargin away
 * from the edges, and that snaps to the left or right edge on release. All the dragging is done in
 * onInterceptTouchEvent, using bounds that are computed after the view is attached.
 */
package app.ad.gdt.overlay;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DraggableFrameLayout extends FrameLayout {

    /**
     * Offset from the finger's raw screen point to the view's position, set on ACTION_DOWN so the
     * view keeps its grip point while it moves.
     */
    private float touchOffsetX;
    private float touchOffsetY;

    private float totalMoveX;
    private float totalMoveY;

    private final int touchSlop;

    /**
     * Upper bounds for x and y; both stay 0 until the runnable posted in onAttachedToWindow has
     * run.
     */
    private int maxY;
    private int maxX;
    private int edgeMargin;

    public DraggableFrameLayout(Context context, int edgeMargin) {
        super(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(10);
        this.setBackgroundDrawable(gradientDrawable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clips children to the outline of the rounded background; this call needs API 21.
            this.setClipToOutline(true);
        }
        this.edgeMargin = edgeMargin;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted so it runs after layout has given real sizes; a parent 1080 wide, a view 324 wide
        // and a margin of 18 give maxX 738.
        post(new Runnable() {
            @Override
            public void run() {
                View parentView = (View) getParent();
                if (parentView == null) return;
                int parentWidth = parentView.getWidth();
                int parentHeight = parentView.getHeight();
                maxY = parentHeight - DraggableFrameLayout.this.getHeight() - edgeMargin;
                maxX = parentWidth - DraggableFrameLayout.this.getWidth() - edgeMargin;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = getX() - event.getRawX();
                touchOffsetY = getY() - event.getRawY();
                totalMoveX = 0;
                totalMoveY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = touchOffsetX + event.getRawX();
                float endY = touchOffsetY + event.getRawY();
                totalMoveX += Math.abs(endX - getX());
                totalMoveY += Math.abs(endY - getY());
                if (endX < edgeMargin) {
                    endX = edgeMargin;
                } else if (endX > maxX) {
                    endX = maxX;
                }
                if (endY < edgeMargin) {
                    endY = edgeMargin;
                } else if (endY > maxY) {
                    endY = maxY;
                }
                animate().x(endX).y(endY).setDuration(0).start();
                break;
            case MotionEvent.ACTION_UP:
                // Doubling x and testing it against maxX snaps right once x passes half of maxX:
                // with maxX 738, x 400 gives 800 and goes to 738, while x 300 gives 600 and goes
                // to edgeMargin.
                float upX = 2 * (event.getRawX() + touchOffsetX);
                upX = upX > maxX ? maxX : edgeMargin;
                animate().x(upX).setDuration(0).start();
                // A drag longer than touchSlop on either axis is claimed here, so children get
                // ACTION_CANCEL instead of a click.
                if (totalMoveX > touchSlop || totalMoveY > touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
