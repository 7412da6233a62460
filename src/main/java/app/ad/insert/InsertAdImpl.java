/*
 * Interstitial ad that shows itself by passing this object to ApiInsertActivity and starting that
 * activity on the UI thread. notifyAdClose forwards a close to the listener given to showAd.
 * Clicks run the base handling, then set the clicked flag and tell an optional ClickListener. The
 * video and mute checks read the inherited nativeAd entity and answer true when it is missing.
 */
package app.ad.insert;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evveza.thirdparty.api.ui.activity.ApiInsertActivity;

import java.util.List;

import app.ad.filter.AdFilter;
import ad.render.api.BaseAdRender;

public class InsertAdImpl extends BaseAdRender<InsertAdListener> implements InsertAd, ApiInsertActivity.InsertPage {
    public InsertAdListener adListener;
    public ClickListener clickListener;
    /**
     * Set by both handleClick and markClicked and never cleared in this class, so isClicked stays
     * true once it is set.
     */
    public boolean clicked2 = false;
    
    @Override
    public void notifyAdClose() {
        if (adListener != null) adListener.onAdClose();
    }

    /**
     * Base click handling runs first, then the clicked flag is set and clickListener is
     * notified.
     */
    @Override
    public void handleClick(Activity activity, int behavior) {
        super.handleClick(activity, behavior);
        clicked2 = true;
        if(clickListener != null) clickListener.onClicked();
    }

    public boolean hasSkipFlag() {
        return nativeAd == null ? false : nativeAd.getAdConfig().skipFlag;
    }

    /**
     * 记录点击区域并注册曝光
     */
    public void recordClickViews(View view, List<View> clickViews) {
        bindClickViews(clickViews, 1);
        bindView(view);
        recordImpression(view);
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean isVideoEnabled() {
        // With an entity present, the result is AdFilter's verdict on that entity.
        return nativeAd == null ? true : AdFilter.isFiltered(nativeAd);
    }

    @Override
    public boolean isMuteAvailable() {
        if(nativeAd == null) {
            return true;
        }
        // True only for portrait images: 720 by 1280 gives true, while a square 500 by 500 image
        // gives false.
        return nativeAd.getImageWidth() < nativeAd.getImageHeight();
    }


    @Override
    public boolean isClicked() {
        return clicked2;
    }

    @Override
    public void markClicked() {
        clicked2 = true;
    }

    private void showInsertActivity(Activity activity) {
        // The ad is handed over through a static setter before startActivity, so it is already set
        // when the activity is launched.
        ApiInsertActivity.setAd(this);
        Intent intent = new Intent(activity, ApiInsertActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void showAd(Activity activity, InsertAdListener listener) {
        // The listener is kept twice: the base gets it through setListener, and adListener keeps
        // it for notifyAdClose.
        setListener(listener);
        adListener = listener;
        // Starting the activity is posted to the UI thread, so showAd may be called from a
        // background thread.
        activity.runOnUiThread(() -> showInsertActivity(activity));
    }

    public interface ClickListener {
        void onClicked();
    }

    @Override
    public ad.nativead.NativeAd2 getNativeAd() {
        return nativeAd;
    }
}
