/*
 * Highlight-style ad view. Binding reports the ad ready, lets the base bind, and, for a nonzero
 * interaction type, reveals three extra views, makes them clickable and sets adVisible. For that
 * ad, pausing clears ActivityHook's hold-in-read-activity flag, and resuming does too once the
 * view is shown.
 */
package app.ad.feed.mixed;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import ad.live.BaseHighLightAd;
import ad.provider.NativeAdCallback;

/**
 * 高亮样式ADView
 */
public class HighLightAdView extends BaseHighLightAd<NativeAdCallback> {
    /**
     * True only after onBindView took the nonzero-interaction branch; this class does not clear it
     * afterwards.
     */
    public boolean adVisible;

    public HighLightAdView(Context context, NativeAdCallback nativeAd, NativeAdListener2 nativeAdListener2) {
        super(context, nativeAd, nativeAdListener2);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_high_light;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_ruishi;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public void onBindView() {
        // prepare() precedes super.onBindView(); keep that order.
        nativeAd.onAdReady();
        super.onBindView();
        // For example, interactionType 0 stops here with no extra views; 1 or any other value
        // shows them.
        if(nativeAd.getAdInfo().getExtra().interactionType == 0){
            return;
        }
        adVisible = true;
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
        if(adVisible && shown) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Unlike onResume, this does not wait for shown, so a paused ad clears the flag even when
        // shown is false.
        if (adVisible) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }
}
