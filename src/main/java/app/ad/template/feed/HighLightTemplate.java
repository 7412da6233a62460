/*
 * Highlight-style ad view for a NativeAd2 on top of BaseHighLightAd. Its overrides return the
 * high-light screen layout, the common logo, the default icon and the wrap-height video layout.
 * After the base listener initialization, it sets an insert-ad listener. It has no state beyond
 * what the base view keeps.
 */
package app.ad.template.feed;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import ad.view.core.AdController;
import ad.insert.InsertAdListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.live.BaseHighLightAd;

/**
 * 高亮
 */
public class HighLightTemplate
        extends BaseHighLightAd<NativeAd2> {

    /**
     * Passes the context, data and callback unchanged to BaseHighLightAd.
     */
    public HighLightTemplate(Context context, NativeAd2 data, NativeAdListener2 callback) {
        super(context, data, callback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_high_light;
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
        // The base listener setup runs first, then this listener is set. Every callback body is
        // empty, so insert-ad events trigger nothing extra here.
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
