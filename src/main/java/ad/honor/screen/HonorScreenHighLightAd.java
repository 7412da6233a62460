/*
 * Shows a NativeAd2 in the high-light screen layout through BaseHighLightAd. After inflation it
 * picks between the normal view and the download view from the ad's behavior value.
 */
package ad.honor.screen;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.live.BaseHighLightAd;

public class HonorScreenHighLightAd extends BaseHighLightAd<NativeAd2> {

    public HonorScreenHighLightAd(Context context, NativeAd2 nativeAd2, NativeAdListener2 nativeAdLoadListener) {
        super(context, nativeAd2, nativeAdLoadListener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_honor;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_honor_screen_high_light;
    }


    @Override
    public void onInflate() {
        super.onInflate();
        // The ids are found only after super.onInflate() has inflated the layout. The two
        // inherited fields are then read by the behavior check.
        normalView = findView(R.id.ad_honor_normal); downloadView = findView(R.id.ad_honor_download);
        new StringBuilder().append("荣耀插页广告，行为: ")
                .append(nativeAd.getAdInfo().getBehavior()).append(" 是否是下载: ")
                .append(nativeAd.getAdInfo().getBehavior() == 12).append(" 标题: ").append(nativeAd.getTitle()).append(" 描述: ")
                .append(nativeAd.getDesc()).toString();
        // For behavior 12, ad_honor_normal is hidden, ad_honor_download is shown and then added to
        // clickViews alongside whatever the base class put there. Any other behavior leaves both
        // views as the layout declared them.
        if (nativeAd.getAdInfo().getBehavior()== 12) {
            normalView.setVisibility(View.GONE);
            downloadView.setVisibility(View.VISIBLE);
            clickViews.add(downloadView);
        }
    }




}
