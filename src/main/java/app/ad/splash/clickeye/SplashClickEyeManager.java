/*
 * Shrinks a splash ad view into a small floating window and moves it to a screen corner. One
 * shared instance holds the ad, its view and a cached decor size, all stored by setSplashAd.
 * showClickEye then hands them to moveToClickEye. That method animates the view inside the decor
 * and, when the animation ends, moves it into a new FrameLayout on the root view. The target size
 * comes from the ad's own dp size when the ad gives one, otherwise from the screen, and reset
 * clears the stored ad and view.
 */
package app.ad.splash.clickeye;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.evveza.common.YYUtils;

import app.ad.core.AppContext;

public class SplashClickEyeManager {

    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built object.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile SplashClickEyeManager instance = null;

    private CSJSplashAd splashAd;
    private View splashView;

    /**
     * Decor size captured in setSplashAd; moveToClickEye uses it when the decor passed in reports
     * a width or height of 0.
     */
    private int decorWidth;
    private int decorHeight;

    /**
     * Screen position of the splash view, filled in place by setSplashAd.
     */
    public int[] splashLocation = new int[2];
    /**
     * Target size of the mini window in pixels, recomputed by calculateSize.
     */
    public int splashWidth;
    public int splashHeight;

    private boolean clickEyeSupported = false;

    /**
     * Side and bottom margins of the mini window, 16 dp and 100 dp; at a density of 3 these are 48
     * px and 300 px.
     */
    public int marginPx;
    public int bottomMarginPx;
    private static final int GRAVITY_LEFT = 0;
    private static final int GRAVITY_RIGHT = 1;
    /**
     * Any value other than GRAVITY_LEFT places the window at the right edge.
     */
    public int gravityMode;
    public int animDuration;

    private SplashClickEyeManager() {
        //初始化一些数据
        Context context = AppContext.getContext();
        // splashAd is still null here, so the size always comes from the screen-based fallback.
        calculateSize(context);
        marginPx = YYUtils.dp2px(context, 16);
        bottomMarginPx = YYUtils.dp2px(context, 100);
        gravityMode = GRAVITY_RIGHT;
        animDuration = 300;
    }

    public static SplashClickEyeManager getInstance() {
        if (instance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (instance == null) {
                    instance = new SplashClickEyeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 计算miniView宽高，如果广告内配置了宽高，则使用广告内配置
     */
    private void calculateSize(Context context) {
        // Uses the shorter screen side, so the result is the same in portrait and landscape.
        int screenMinsize = Math.min(YYUtils.getScreenHeightInPx(context), YYUtils.getScreenWidthInPx(context));
        if (splashAd != null && splashAd.getSplashClickEyeSizeToDp() != null) {
            splashWidth = YYUtils.dp2px(context, splashAd.getSplashClickEyeSizeToDp()[0]);
            splashHeight = YYUtils.dp2px(context, splashAd.getSplashClickEyeSizeToDp()[1]);
        } else {
            // Fallback is 30% of the shorter side with a 16:9 height. For a 1080 px side, the
            // width is 324 and the height is 324*16/9 = 576, computed in integer arithmetic.
            splashWidth = Math.round(screenMinsize * 0.3f);
            splashHeight = Math.round(splashWidth * 16 / 9);
        }
    }

    /**
     * Drops the ad and view references without detaching the view; clickEyeSupported and the sizes
     * keep their values.
     */
    public void reset() {
        splashAd = null;
        splashView = null;
    }

    public CSJSplashAd getSplashAd() {
        return splashAd;
    }

    public boolean isClickEyeSupported() {
        return clickEyeSupported;
    }

    public void removeClickEyeView() {
        try {
            if (splashView != null) {
                ViewGroup group = (ViewGroup) splashView.getParent();
                if (group != null) {
                    group.removeView(splashView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void setSplashAd(CSJSplashAd splashAd, View splashView, View decor) {
        // Detaches the previously stored view from its parent while the old reference is still
        // available.
        removeClickEyeView();
        this.splashAd = splashAd;
        this.splashView = splashView;
        splashView.getLocationOnScreen(splashLocation); //屏幕左上角坐标
        decorWidth = decor.getWidth();
        decorHeight = decor.getHeight();
        // Runs after splashAd is stored, so the ad's configured dp size, when present, is used
        // instead of the fallback.
        calculateSize(AppContext.getContext());
    }

    public void setClickEyeSupported(boolean isSupportSplashClickEye) {
        clickEyeSupported = isSupportSplashClickEye;
    }

    public ViewGroup moveToClickEye(final View splashView,  final ViewGroup decor, final ViewGroup rootView, final ClickEyeCallback callback) {
        if (splashView == null || rootView == null) return null;
        int[] beforeAnimLocation = new int[2];
        //animBeginLocation是相对于屏幕左上角
        splashView.getLocationOnScreen(beforeAnimLocation);

        Context context = rootView.getContext();
        final int oldWidth = splashView.getWidth(); //动画前宽高
        final int oldHeight = splashView.getHeight();

        int decorWidth = decor.getWidth();
        int decorHeight = decor.getHeight();
        // A decor that is not laid out yet reports 0, so the size captured in setSplashAd is used
        // instead.
        decorWidth = decorWidth == 0 ? SplashClickEyeManager.this.decorWidth : decorWidth;
        decorHeight = decorHeight == 0 ? SplashClickEyeManager.this.decorHeight : decorHeight;

        // Scale factors that shrink the current view to the target size, for example 324/1080 =
        // 0.3.
        final float scaleX = (float) splashWidth / oldWidth;
        final float scaleY = (float) splashHeight / oldHeight;
        // Target top-left corner in the decor. With right gravity, a 1080 px decor, a 48 px margin
        // and a 324 px width give x = 708; a 2340 px decor, a 300 px bottom margin and a 576 px
        // height give y = 1464.
        final float toX = gravityMode == GRAVITY_LEFT ? marginPx : decorWidth - marginPx - splashWidth; //也可能为负，算偏移量抵消就行
        final float toY = decorHeight - bottomMarginPx - splashHeight;

        // The view is detached first because addView throws IllegalStateException for a view that
        // already has a parent; it keeps its old pixel size so the animation starts from the
        // full-size look.
        YYUtils.removeFromParent(splashView);
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(oldWidth, oldHeight);
        decor.addView(splashView, lp); //先加到decorView

        // Returned to the caller at once, but it stays empty and unattached until the animation
        // ends.
        final FrameLayout container = new FrameLayout(context); //先设个帧布局容器用着
        // Pivot at the top-left, so scaling shrinks toward that corner and x/y put the corner
        // exactly at toX/toY.
        splashView.setPivotX(0);
        splashView.setPivotY(0);
        ViewPropertyAnimator animator = splashView.animate();
        animator.scaleX(scaleX).scaleY(scaleY)
                .x(toX).y(toY).setInterpolator(new OvershootInterpolator(0f))
                .setDuration(animDuration).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (callback != null) {
                            callback.onClickEyeAnimationStart(animDuration);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) { //复位View后重新布局到rootView
                        // Undoes the scale and position so the view fills the mini-sized container
                        // at its natural scale; the container is then positioned instead of the
                        // view.
                        YYUtils.removeFromParent(splashView);
                        splashView.setScaleX(1f);
                        splashView.setScaleY(1f);
                        splashView.setX(0);
                        splashView.setY(0);
                        int[] rootLocation = new int[2];
                        rootView.getLocationOnScreen(rootLocation);
                        // Offset of the container in rootView: the decor target minus the root's
                        // screen origin, plus the view's screen position before the animation.
                        // With toY 1464, the root at y 66 and the view at y 0, offsetY is 1398.
                        float rootX = toX - rootLocation[0];
                        float rootY = toY - rootLocation[1]; //去除状态栏等影响
                        float offsetX = rootX + beforeAnimLocation[0];
                        float offsetY = rootY + beforeAnimLocation[1];
                        container.addView(splashView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        ViewGroup.LayoutParams containerLp = new FrameLayout.LayoutParams(splashWidth, splashHeight);
                        rootView.addView(container, containerLp); //新容器加入rootView
                        container.setTranslationX(offsetX);
                        container.setTranslationY(offsetY);
                        if (callback != null) {
                            callback.onClickEyeAnimationEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
        return container;
    }



    /**
     * 点睛
     */
    public ViewGroup showClickEye(final ViewGroup decor, final ViewGroup rootView, final ClickEyeCallback callBack) {
        // Needs setSplashAd to have run first; returns null if either group or the stored ad or
        // view is missing.
        if (decor == null || rootView == null || splashAd == null || splashView == null)
            return null;
        return moveToClickEye(splashView, decor, rootView, callBack);
    }

    /**
     * Fired from the animator listener: start receives the duration in ms, and end fires once the
     * view sits in its new container on rootView.
     */
    public interface ClickEyeCallback {
        void onClickEyeAnimationStart(int duration);

        void onClickEyeAnimationEnd();
    }

}
