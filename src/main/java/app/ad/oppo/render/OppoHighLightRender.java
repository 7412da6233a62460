/*
 * Renders the highlight screen style for an ad wrapped in NativeComplianceBinder, supplying
 * layout, logo, icon and video layout ids and extending click registration. After the base
 * registerClick runs, a download ad that has app info gets one extra group of views made visible
 * and handed to bindComplianceViews. Which group is used depends on whether the ad is a video.
 */
package app.ad.oppo.render;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import java.util.ArrayList;
import java.util.List;

import ad.view.core.base.AdDownloadListener;
import app.ad.nativead.NativeAdListener2;
import ad.live.BaseHighLightAd;
import app.ad.oppo.nativead.NativeComplianceBinder;

public class OppoHighLightRender extends BaseHighLightAd<NativeComplianceBinder> {

    public OppoHighLightRender(Context context, NativeComplianceBinder nativeAd, NativeAdListener2 listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_op;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_oppo_video_height_wrap_layout;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_oppo;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_oppo_screen_high_light;
    }

    @Override
    public void registerClick(AdDownloadListener listener) {
        // Base registration runs first, and everything below only adds to it; the early return
        // does not undo it.
        super.registerClick(listener);

        // Only download ads qualify, and a null ad skips everything after the base registration.
        if (nativeAd != null && nativeAd.getDownloadInfo().isDownload()) {
            // Without app info, the extra views keep whatever visibility they had and no
            // compliance binding happens.
            if (nativeAd.getAppInfo() == null) {
                return;
            }

            // Each list receives exactly one view: an icon for clicks, a title, and a second icon.
            List<View> clickViews = new ArrayList<>();
            List<View> titleViews = new ArrayList<>();
            List<View> iconViews = new ArrayList<>();

            // Video ads use the primary and secondary views and other ads the fallback and
            // alternate ones, so only one group is shown per call.
            if (nativeAd.isVideoAd()) {
                primaryView.setVisibility(View.VISIBLE);
                primaryIcon.setVisibility(View.VISIBLE);
                clickViews.add(primaryIcon);
                primaryTitle.setVisibility(View.VISIBLE);
                titleViews.add(primaryTitle);
                secondaryView.setVisibility(View.VISIBLE);
                secondaryIcon.setVisibility(View.VISIBLE);
                iconViews.add(secondaryIcon);
            } else {
                fallbackView.setVisibility(View.VISIBLE);
                fallbackIcon.setVisibility(View.VISIBLE);
                clickViews.add(fallbackIcon);
                fallbackTitle.setVisibility(View.VISIBLE);
                titleViews.add(fallbackTitle);
                alternateView.setVisibility(View.VISIBLE);
                alternateIcon.setVisibility(View.VISIBLE);
                iconViews.add(alternateIcon);
            }

            // Binds with the context of contentView rather than the context given to the
            // constructor.
            nativeAd.bindComplianceViews(contentView.getContext(), clickViews, titleViews, iconViews);
        }
    }
}
