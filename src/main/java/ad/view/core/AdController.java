package ad.view.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

import app.ad.bidding.AdReportBean;

/**
 * Controls one ad's lifecycle and display. The helpers in this package expect getAdInfo to return
 * info with a non-null extra and slot.
 */
public interface AdController {
    void showWithParams(int code, int subCode, String extra, AdReportBean adReportBean);

    boolean isFullScreen();

    boolean isPlaying();

    boolean canShowScreenAd();

    void destroy();

    boolean isReady();

    boolean isValid();

    boolean isLoaded();

    void attachContext(Context context);

    boolean isRendered();

    void onAdClose();

    void pause();

    void resume();

    boolean isDisplayed();

    void attachView(View view);

    int getStatus();

    void dismiss();

    int getCurrentPosition();

    void reset();

    void setStatus(int status);

    boolean isPreloaded();

    void refresh();

    void clearCache();

    boolean isClosed();

    /**
     * AdTouchHelper reads getExtra and getAdSlot from this, so it must not return null.
     */
    AdInfo getAdInfo();

    /**
     * 初始化触摸事件，主要是上滑广告。
     *
     * @param topSpaceList 创建的透明的 view
     * @param touchSwipe   初始化的上滑广告的阈值
     */
    @SuppressLint("ClickableViewAccessibility")
    void bindViews(@NonNull List<View> topSpaceList, int touchSwipe);

    /** Portrait material. */
    boolean isVertical();

    /** The ad's price came from the platform's server bidding. */
    boolean isServerBidding();

    /** The ad bids on the client against the configured price. */
    boolean isClientBidding();

    /**
     * The ad won the bid at this price: the network is told, as showWithParams tells it a loss.
     */
    void sendWinNotice(int price);

    /** Replaces (null: drops) the listener the ad reports its load to; ads without one ignore it. */
    default void setListener(Object listener) {
    }

    /** The ad won at the pool's special (top) bidding level; no level unless the ad says so. */
    default boolean isSpecialLevel() {
        return false;
    }

    /** The ad won at the pool's secondary bidding level. */
    default boolean isSecondaryLevel() {
        return false;
    }
}
