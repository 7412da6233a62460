/*
 * Binds an SDK native ad into the mixture across-screen template. onInflate looks up the button
 * and coupon views once the base layout exists. onBindView attaches the native ad to the media
 * view and, for a positive video duration, shows three overlays and adds them to the clickable
 * views. The mediaShown flag set during binding controls whether onResume and onPause call
 * ActivityHook. Inflation, then binding, then lifecycle is the order these members rely on.
 */
package app.ad.partner.huichuan.screen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.noah.api.MediaView;
import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import ad.live.ScreenMixtureBase;
import ad.huichuan.nativeapi.NativeAdApi;

public class MixtureScreenAd extends ScreenMixtureBase<NativeAdApi> {

    /**
     * Set in onBindView only for a video duration above zero; it is never reset afterwards.
     */
    public boolean mediaShown;
    /**
     * The next six fields are filled by onInflate from fixed ids in the mixture layout, so they
     * stay null until inflation runs.
     */
    public ViewGroup btnContainer;
    public AppCompatImageView btnIcon;
    public TextView btnText;
    public ViewGroup couponContainer;
    public TextView couponAmount, couponFlag;

    public MixtureScreenAd(Context context, NativeAdApi ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_mixture_across;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_hc_video_height_wrap_layout;
    }

    @Override
    public void onInflate() {
        // Has to run before the lookups, since the layout these ids belong to is inflated by the
        // base class.
        super.onInflate();
        // The casts assume the layout declares each id with the matching widget type; a different
        // type there throws ClassCastException during inflation.
        btnContainer = (ViewGroup) findView(R.id.ad_mix_screen_mixture_across_btn);
        btnIcon = (AppCompatImageView) findView(R.id.ad_mix_screen_mixture_across_btn_left);
        btnText = (TextView) findView(R.id.ad_mix_screen_mixture_across_btn_text);

        // The coupon container and its amount and flag texts are looked up the same way as the
        // button group.
        couponContainer = (ViewGroup) findView(R.id.ad_mix_screen_mixture_across_live_coupon);
        couponAmount = (TextView) findView(R.id.ad_mix_screen_mixture_across_live_coupon_amount);
        couponFlag = (TextView) findView(R.id.ad_mix_screen_mixture_across_live_coupon_flag);
    }

    @Override
    public void onBindView() {
        // Runs the base binding so mediaView, the extra views and clickViews are ready before use.
        super.onBindView();

        if (mediaView instanceof MediaView) {
            ((MediaView) mediaView).setNativeAd(nativeAd.getNativeAd());
        }
        // Video ads reveal their overlay views and make them clickable
        if (nativeAd.getAdContent().getVideoDuration() > 0) {
            mediaShown = true;
            extraView1.setVisibility(View.VISIBLE);
            extraView2.setVisibility(View.VISIBLE);
            extraView3.setVisibility(View.VISIBLE);
            // Putting the overlays in clickViews makes taps on them count as ad clicks, in
            // addition to the views the base class registered.
            clickViews.add(extraView1);
            clickViews.add(extraView2);
            clickViews.add(extraView3);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A video ad must also have been shown, per the base shown flag, before a resume makes the
        // call.
        if (mediaShown && shown) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Here the video flag alone is enough, unlike in onResume.
        if (mediaShown) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_hc;
    }
}
