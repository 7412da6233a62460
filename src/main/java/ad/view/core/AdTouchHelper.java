package ad.view.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.common.YYUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import device.ScreenState;
import tc.t2.t0.report.AdUtils;
import app.ad.core.track.AdTracker;

/**
 * 广告触摸事件处理工具类。
 *
 * <p>管理广告视图的触摸监听、上下文绑定等操作，
 * 包括上滑广告的检测与处理。
 */
public final class AdTouchHelper {

    /**
     * 绑定触摸事件监听器到顶部空间视图列表。
     *
     * <p>为每个顶部空间视图设置触摸监听器，检测上滑操作并触发广告点击上报。
     *
     * @param adController 广告控制器
     * @param topSpaceList 顶部空间视图列表
     * @param touchSwipe   上滑触发距离（dp），0表示不启用上滑检测
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void bindTouchListeners(@NonNull AdController adController, List<View> topSpaceList,
                                          int touchSwipe) {
        // Listeners are bound only when the controller is ready and touchSwipe is non-zero.
        // touchSwipe is in dp and is turned into pixels once, before the loop.
        if (adController.isReady() && touchSwipe != 0) {
            final int requiredTouchSwipe = YYUtils.dp2px(touchSwipe);
            // One set of atomics is captured by every listener, so the band width and the down
            // flag are shared across all views in the list.
            AtomicInteger viewWidth = new AtomicInteger();
            AtomicInteger lastViewWidth = new AtomicInteger();
            AtomicBoolean isDownMotionInner = new AtomicBoolean(false);
            for (final View view : topSpaceList) {
                view.setOnTouchListener((v, touchEvent) -> {
                    if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        // Width is read from whichever view first sees a down. If that width is 0,
                        // it is read again on the next down.
                        if (viewWidth.get() == 0 || lastViewWidth.get() == 0) {
                            viewWidth.set(view.getWidth());
                            lastViewWidth.set(view.getWidth());
                        }
                        // The band spans the full width and reaches requiredTouchSwipe pixels down
                        // from the view's top edge.
                        RectF rectF = new RectF(0, 0, viewWidth.get(), requiredTouchSwipe);
                        // A negative touchSwipe still binds listeners, but a down is never marked
                        // as landing in the band.
                        // Every down sets the flag afresh, so it only affects the up that follows it.
                        isDownMotionInner.set(touchSwipe > 0 && rectF.contains(touchEvent.getX(), touchEvent.getY()));
                    } else if (touchEvent.getAction() == MotionEvent.ACTION_UP &&
                            !isDownMotionInner.get() &&
                            AdUtils.isTouchInsideView(view, touchEvent) &&
                            !adController.getAdInfo().getAdSlot().forbidEventAnalysis) {
                        // A click counts only on an up inside the view, when no down landed in the
                        // band and the slot allows event analysis.
                        AdTracker.trackClick(adController);
                    }
                    // Returning false leaves the event to the view's own touch handling. Android
                    // only sends the later up here if something in this view consumes the down.
                    return false;
                });
            }
        }
    }

    /**
     * 绑定上下文时更新屏幕广告的展示状态。
     *
     * @param adController 广告控制器
     * @param context      上下文
     */
    public static void initContext(AdController adController, Context context) {
        // A null context changes nothing.
        if (context == null) {
            return;
        }
        // hasShown is sticky. Once true, screen state is not queried again, and it is only queried
        // for ads that can show a screen ad.
        if (!adController.getAdInfo().getExtra().hasShown &&
                adController.canShowScreenAd()) {
            adController.getAdInfo().getExtra().hasShown = ScreenState.isShown(context);
        }
    }

    /**
     * 视图挂载时绑定上下文。
     *
     * <p>已渲染的广告仅上报一次打点。
     *
     * @param adController 广告控制器
     * @param container    广告容器视图
     */
    public static void handleViewAttached(AdController adController, View container) {
        if (container != null) {
            // The context is attached on every attach, before the one-time check below.
            adController.attachContext(container.getContext());
        }
        // hasClosed doubles as the "attach already tracked" flag. The first attach of a rendered
        // ad sets it and tracks, and later attaches skip tracking.
        if (adController.isRendered() && !adController.getAdInfo().getExtra().hasClosed) {
            adController.getAdInfo().getExtra().hasClosed = true;
            AdTracker.trackAttach(adController);
        }
    }

    /**
     * 广告显示后的回调处理，默认不做处理。
     *
     * @param adController 广告控制器
     */
    public static void onAdShow(AdController adController) {
    }

    /**
     * 广告点击时的回调处理：记下广告的点击次数。
     *
     * @param adController 广告控制器
     */
    public static void onAdClick(AdController adController) {
        adController.getAdInfo().getExtra().clickCount++;
    }

    /**
     * 广告隐藏时的回调处理，默认不做处理。
     *
     * @param adController 广告控制器
     */
    public static void onAdHide(AdController adController) {
    }

    /**
     * 广告释放时的回调处理，默认不做处理。
     *
     * @param adController 广告控制器
     */
    public static void onAdRelease(AdController adController) {
    }

    /**
     * 判断广告是否应该跳过关闭操作。
     *
     * @param adController 广告控制器
     * @return 始终返回 false，表示不跳过
     */
    public static boolean isSkipClose(AdController adController) {
        // These checks return constants for every ad and read nothing from the controller.
        return false;
    }

    /**
     * 判断是否可以显示关闭按钮。
     *
     * @param adController 广告控制器
     * @return 始终返回 true
     */
    public static boolean canShowClose(AdController adController) {
        return true;
    }

    /**
     * 判断是否可以显示倒计时。
     *
     * @param adController 广告控制器
     * @return 始终返回 true
     */
    public static boolean canShowCountdown(AdController adController) {
        return true;
    }

    /**
     * 判断广告是否被拦截（不允许交互）。
     *
     * @param adController 广告控制器
     * @return 始终返回 false
     */
    public static boolean isInteractionBlocked(AdController adController) {
        return false;
    }

    /**
     * 判断广告是否被触摸拦截（不允许触摸交互）。
     *
     * @param adController 广告控制器
     * @return 始终返回 false，表示允许触摸交互
     */
    public static boolean isTouchBlocked(AdController adController) {
        return false;
    }

    /**
     * 判断是否可以显示结束卡片。
     *
     * @param adController 广告控制器
     * @return 始终返回 true
     */
    public static boolean canShowEndCard(AdController adController) {
        return true;
    }


    /** Binds the app's context, for an ad that is given none of its own. */
    public static void initContext(AdController adController) {
        initContext(adController, app.ads.AdManager.getContext());
    }
}
