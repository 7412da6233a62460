/*
 * Partial banner ad built on the base renderer. It reads the first image address from the partner
 * entity held in the inherited nativeAd field. bindViews registers a root view, the listener and
 * the click views with the base click handling, and showBanner runs the base click handling with
 * two inherited click fields preset.
 */
package app.ad.banner3;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ad.render.api.BaseAdRender;

public abstract class BannerAdImpl extends BaseAdRender<BannerAdListener> implements BannerAd {

    public List<View> clickViews = new ArrayList<>();

    @Override
    public String getImageUrl() {
        // Empty string when the entity is missing or has no images; otherwise the first image
        // address.
        return (nativeAd != null && nativeAd.getImageUrls().size() > 0) ? nativeAd.getImageUrls().get(0) : "";
    }

    @Override
    public void bindViews(View clickView, List<View> clickViews, BannerAdListener creativeListener) {
        bindView(clickView);
        setListener(creativeListener);

        // Views accumulate across calls, so a second bindViews adds to the stored list instead of
        // replacing it; a null list is skipped here.
        if(clickViews != null) {
            this.clickViews.addAll(clickViews);
        }

        bindClickViews(clickViews, 1);
    }

    @Override
    public void showBanner(Activity activity) {
        // Both inherited fields are set before handleClick is called, so they are already in place
        // when it runs.
        clickSource = 1;
        clickState = 3;
        handleClick(activity, getBehavior());
    }

    /**
     * 获取要展示的view
     */
    @Override
    public View getView(Context context) {
        return null;
    }
}
