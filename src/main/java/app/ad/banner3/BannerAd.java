/*
 * Declares a banner ad contract on top of the render model: an image address, a view to show,
 * click binding with a listener, and showing from an Activity.
 */
package app.ad.banner3;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;

import ad.render.api.AdRenderModel;

public interface BannerAd extends AdRenderModel {
    String getImageUrl();
    View getView(Context context);

    void bindViews(View clickView, List<View> clickViews, BannerAdListener listener);

    void showBanner(Activity activity);
}
