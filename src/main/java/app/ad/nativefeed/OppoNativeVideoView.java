/*
 * Fills the BaseBannerAd template for a NativeComplianceBinder ad with fixed layout, icon, logo
 * and video resource ids, and adds compliance binding to click registration. registerClick runs
 * the base registration first. It then binds extra views only when the ad is a download ad and has
 * app info. In that case the click, event and privacy views are made visible, each is wrapped in a
 * one-element list, and the three lists go to bindComplianceViews with the root view's context.
 */
package app.ad.nativefeed;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import java.util.ArrayList;
import java.util.List;

import app.ad.nativead.NativeAdListener2;
import ad.view.core.base.AdDownloadListener;
import app.ad.core.platform.template.style.banner.BaseBannerAd;
import app.ad.oppo.nativead.NativeComplianceBinder;

public class OppoNativeVideoView extends BaseBannerAd<NativeComplianceBinder> {

    public OppoNativeVideoView(Context activity, NativeComplianceBinder nativeAdData, NativeAdListener2 ydNativeCallback) {
        super(activity, nativeAdData, ydNativeCallback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_oppo_banner_normal;
    }

    @Override
    public void registerClick(AdDownloadListener downloadListener) {
        // The base registration runs before the compliance views are bound, so the extra binding
        // is layered on top of it.
        super.registerClick(downloadListener);
        if (nativeAd != null) {
            if (((NativeComplianceBinder) nativeAd).getNativeData().isDownload()) {
                // A download ad without app info, or any non-download ad, skips binding, and the
                // three views keep whatever visibility they already had.
                if (nativeAd.getAppInfo() != null) {
                    clickView.setVisibility(View.VISIBLE);
                    List<View> clickViews = new ArrayList<View>();
                    clickViews.add(clickView);

                    eventView.setVisibility(View.VISIBLE);
                    List<View> eventViews = new ArrayList<View>();
                    eventViews.add(eventView);

                    privacyView.setVisibility(View.VISIBLE);
                    List<View> privacyViews = new ArrayList<View>();
                    privacyViews.add(privacyView);

                    ((NativeComplianceBinder) nativeAd).bindComplianceViews(rootView.getContext(), clickViews, eventViews, privacyViews);
                }
            }
        }
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_oppo;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_op;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_oppo_video_height_wrap_layout;
    }
}
