/*
 * Two-image vertical ad view for a NativeAd2, extending DualVerticalScreenAdView. It supplies the
 * dual-vertical screen layout, the shared logo and default icon, and the wrap-height video layout
 * through the base hooks. It also sets an insert-ad listener once the base listener setup has run,
 * and it keeps no fields.
 */
package app.ad.template.feed;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import ad.view.core.AdController;
import ad.insert.InsertAdListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.live.DualVerticalScreenAdView;

/**
 * 双图竖版
 */
public class DualVerticalTemplate
        extends DualVerticalScreenAdView<NativeAd2> {

    /**
     * Only forwards its arguments; the base DualVerticalScreenAdView owns the data and the
     * callback.
     */
    public DualVerticalTemplate(Context context, NativeAd2 data, NativeAdListener2 callback) {
        super(context, data, callback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_vertical;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_fl;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_gdt_video_height_wrap_layout;
    }

    @Override
    public void initAdListener() {
        super.initAdListener();
        // The insert listener is set after the base initAdListener. Its error, download, dialog,
        // exposure, click and close callbacks are all empty.
        setInsertAdListener(new InsertAdListener() {
            @Override
            public void onAdError(int code, String message) {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onAdExposed(AdController baseAdController) {

            }

            @Override
            public void onAdClick(AdController baseAdController) {

            }

            @Override
            public void onAdClosed(AdController baseAdController) {

            }
        });
    }
}
