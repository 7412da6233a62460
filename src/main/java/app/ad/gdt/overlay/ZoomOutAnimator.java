/*
 * A process-wide singleton that shrinks a splash view into a small card in a screen corner and
 * then hosts it in a draggable wrapper. attachSplash records the SplashAD, its view, the view's
 * screen position and size, and the decor size. zoomOutFromSplash re-adds that view to the
 * animation container at the same spot and hands it to zoomOutToCorner. That method animates scale
 * and position and, when the animation finishes, moves the view into a DraggableFrameLayout inside
 * the zoom-out container. zoomOutToCorner clears the stored ad and view first, so getSplashAd
 * returns null once a zoom has started.
 */
package app.ad.gdt.overlay;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.util.YYViewUtil;

import app.ad.core.AppContext;

public class ZoomOutAnimator {

    @SuppressLint("StaticFieldLeak")
    private static final ZoomOutAnimator INSTANCE = new ZoomOutAnimator();

    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;

    // 动画目标宽度
    public int zoomWidth;

    // 动画目标高度
    public int zoomHeight;

    // 边距
    public int cornerMargin;
    public int bottomMargin;

    // 动效居左居右: 0 居左, 其他 居右
    public int alignment;

    // 动画时长
    public int animDuration;

    private SplashAD splashAd;
    private View splashView;
    private int splashWidth;
    private int splashHeight;
    public int[] splashLocation = new int[2];
    private int decorWidth;
    private int decorHeight;
    public boolean isShowing = false;

    /**
     * Sizes come from the shorter screen side: a 1080x2340 screen gives zoomWidth
     * round(1080*0.3)=324 and zoomHeight round(324*16/9)=576.
     */
    private ZoomOutAnimator() {
        Context context = AppContext.getContext();
        int screenWidth = YYScreenUtil.getWidth(context);
        int screenHeight = YYScreenUtil.getHeight(context);
        int baseWidth = Math.min(screenWidth, screenHeight);
        zoomWidth = Math.round(baseWidth * 0.3f);
        zoomHeight = Math.round(zoomWidth * 16f / 9f);
        cornerMargin = YYUtils.dp2px(context, 6);
        bottomMargin = YYUtils.dp2px(context, 100);
        alignment = 1;
        animDuration = 300;
    }

    public static ZoomOutAnimator getInstance() {
        return INSTANCE;
    }

    public void reset() {
        splashAd = null;
        splashView = null;
    }

    public SplashAD getSplashAd() {
        return splashAd;
    }

    public void removeSplashView() {
        try {
            if (splashView == null) {
                return;
            }
            if (splashView.getParent() != null) {
                ((ViewGroup) splashView.getParent()).removeView(splashView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void attachSplash(SplashAD splashAd, View splashView, View decorView) {
        // Detaches the previously stored view, if there is one, before the new one replaces it.
        removeSplashView();

        this.splashAd = splashAd;
        this.splashView = splashView;

        // Position and size are read now, so the view must already be laid out; zoomOutFromSplash
        // later uses them to put the view back in the same place.
        splashView.getLocationOnScreen(splashLocation);
        splashWidth = splashView.getWidth();
        splashHeight = splashView.getHeight();
        decorWidth = decorView.getWidth();
        decorHeight = decorView.getHeight();
    }

    public interface ZoomCallback {
        void onZoomStart(int animDuration);
        void onZoomEnd();
    }

    public ViewGroup zoomOutToCorner(final View targetView, final ViewGroup animationContainer,
                                 final ViewGroup zoomOutContainer, final ZoomCallback callBack) {
        // Clears the stored ad and view; zoomOutFromSplash still passes the view in as an
        // argument, so the animation is unaffected.
        reset();
        if (targetView == null || zoomOutContainer == null) {
            return null;
        }

        Context context = zoomOutContainer.getContext();

        // 1. 获取视图位置
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);

        final int sWidth = targetView.getWidth();
        final int sHeight = targetView.getHeight();
        int parentWidth = animationContainer.getWidth();
        int parentHeight = animationContainer.getHeight();
        // A container that has not been measured yet reports 0, so the decor size captured by
        // attachSplash is used instead.
        if (parentWidth == 0) {
            parentWidth = decorWidth;
        }
        if (parentHeight == 0) {
            parentHeight = decorHeight;
        }

        // 2. 计算缩放比例
        final float scaleX = (float) zoomWidth / sWidth;
        // Each axis gets its own factor, so the shape changes to 9:16: a 1080x2340 view with a
        // 324x576 target scales by 0.3 and about 0.246.
        final float scaleY = (float) zoomHeight / sHeight;

        // 3. 计算动画结束时的目标位置
        final float targetX, targetY;
        if (alignment == 0) { // 居左
            targetX = cornerMargin;
        } else { // 居右
            // With a parent width of 1080, cornerMargin 18 and zoomWidth 324, the card's left edge
            // lands at 738.
            targetX = parentWidth - cornerMargin - zoomWidth;
        }
        // With a parent height of 2340, bottomMargin 300 and zoomHeight 576, the top edge lands at
        // 1464.
        targetY = parentHeight - bottomMargin - zoomHeight;

        // 4. 从开屏父布局提出
        YYViewUtil.removeFromParent(targetView);
        // Re-added at its unscaled size so the animation starts from the full view.
        animationContainer.addView(targetView, new FrameLayout.LayoutParams(sWidth, sHeight));

        // Created now so it can be returned at once, but it is only added to zoomOutContainer when
        // the animation ends.
        final ViewGroup wrapper = new DraggableFrameLayout(context, cornerMargin);
        
        // 5. 设置动画
        targetView.setPivotX(0);
        // A top-left pivot makes x and y the final top-left corner of the scaled view.
        targetView.setPivotY(0);
        // OvershootInterpolator with tension 0 gives a decelerating curve with no overshoot.
        targetView.animate()
                .scaleX(scaleX)
                .scaleY(scaleY)
                .x(targetX)
                .y(targetY)
                .setInterpolator(new OvershootInterpolator(0))
                .setDuration(animDuration)
                .setListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (callBack != null) {
                                    callBack.onZoomStart(animDuration);
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // 6. 动画结束后，将开屏内容移动到缩放的背景图上
                                YYViewUtil.removeFromParent(targetView);
                                // Scale and position are undone because the view now fills the
                                // wrapper, which is itself sized zoomWidth by zoomHeight.
                                targetView.setScaleX(1f);
                                targetView.setScaleY(1f);
                                targetView.setX(0);
                                targetView.setY(0);

                                int[] bgLocation = new int[2];
                                zoomOutContainer.getLocationOnScreen(bgLocation);
                                int[] animLocation = new int[2];
                                animationContainer.getLocationOnScreen(animLocation);

                                // Wrapper position in zoomOutContainer: targetX shifted by the
                                // animation container's screen x minus the container's screen x.
                                final float finalContentX = targetX - bgLocation[0] + animLocation[0];
                                // Example: with the animation container at screen y 0 and the
                                // zoom-out container at y 72, targetY 1464 becomes 1392.
                                final float finalContentY = targetY - bgLocation[1] + animLocation[1];

                                wrapper.addView(targetView, -1, -1);
                                zoomOutContainer.addView(wrapper, new FrameLayout.LayoutParams(
                                        zoomWidth, zoomHeight));
                                // Translation places the wrapper, and DraggableFrameLayout's drags
                                // read getX and getY, which include this translation.
                                wrapper.setTranslationX(finalContentX);
                                wrapper.setTranslationY(finalContentY);
                                if (callBack != null) {
                                    callBack.onZoomEnd();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }
                );

        return wrapper;
    }

    public ViewGroup zoomOutFromSplash(final ViewGroup animationContainer,
                                    final ViewGroup zoomOutContainer, final ZoomCallback callBack) {
        if (animationContainer == null || zoomOutContainer == null ||
                splashAd == null || splashView == null) {
            return null;
        }

        int[] parentLocation = new int[2];
        animationContainer.getLocationOnScreen(parentLocation);

        // Screen coordinates become container-relative: a splash at screen y 0 and a container at
        // y 72 give splashY -72, so the view stays visually in place.
        final int splashX = splashLocation[0] - parentLocation[0];
        final int splashY = splashLocation[1] - parentLocation[1];

        YYViewUtil.removeFromParent(splashView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(splashWidth, splashHeight);
        animationContainer.addView(splashView, layoutParams);
        splashView.setX(splashX);
        splashView.setY(splashY);

        return zoomOutToCorner(splashView, animationContainer, zoomOutContainer,
                callBack);
    }
}
