/*
 * Binds a highlight-style video ad. After the base binding, onBindView shows a ready AdMeta's
 * non-empty id in adIdText. For a non-zero shake type, it makes three extra views visible and
 * clickable and sets hasCouponShown. The lifecycle overrides use that flag to pass false to
 * ActivityHook.setHoldInReadActivity: on resume only inside the read page, on pause always.
 */
package app.ad.toutiao.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;

import reader.ad.hook.ActivityHook;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.meta.AdMeta;
import ad.live.BaseHighLightAd;

public class HighLightAd extends BaseHighLightAd<NativeAd2> {
    
    /**
     * Set only by a non-zero shake type in onBindView. Coupons play no part.
     */
    public boolean hasCouponShown;
    
    public HighLightAd(Context context, NativeAd2 nativeAd, NativeAdListener2 adListener) {
        super(context, nativeAd, adListener);
    }
    
    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_high_light;
    }
    
    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_csj;
    }
    
    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_tt;
    }
    
    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }
    
    @Override
    public void onBindView() {
        super.onBindView();
        if (nativeAd instanceof AdMeta) {
            AdMeta adMeta = (AdMeta) nativeAd;
            if (adMeta.isReady()) {
                String adId = adMeta.getAdId();
                if (!TextUtils.isEmpty(adId)) {
                    adIdText.setVisibility(View.VISIBLE);
                    adIdText.setText(adId);
                }
            }
        }
        // Shake type 0 stops binding here, so hasCouponShown stays false and the lifecycle calls
        // do nothing extra.
        if (nativeAd.getAdSlot().getShakeType() == 0) {
            return;
        }
        hasCouponShown = true;
        extraView1.setVisibility(View.VISIBLE);
        extraView2.setVisibility(View.VISIBLE);
        extraView3.setVisibility(View.VISIBLE);
        clickViews.add(extraView1);
        clickViews.add(extraView2);
        clickViews.add(extraView3);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Resume clears the hold only when the ad is in the read page.
        if (hasCouponShown) {
            if (inReadPage) {
                ActivityHook.setHoldInReadActivity(false);
            }
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Pause clears the hold for any ad that enabled shake.
        if (hasCouponShown) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }
    
}
