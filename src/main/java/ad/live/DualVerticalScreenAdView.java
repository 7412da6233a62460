/*
 * Builds a native ad card half the screen width wide in a 9:16 portrait frame. The frame shows
 * either an inflated video view or a loaded image, with a title, a description, an icon, a logo
 * and optional close and reward-video controls. onInflate looks up every child view and sets the
 * layout on the video stub. onBindView then sizes the root and media, fills in text and images,
 * collects click targets in clickViews and ends with the base binding, which hands them to
 * registerClick. getVideoView inflates the stub lazily, so it relies on onInflate having run
 * first.
 */
package ad.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.ad.R;
import com.evveza.ad.reader.view.ShakeViewWithoutSensor;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import ad.view.core.base.AdDownloadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import reader.ad.core.api.view.base.AdBaseView;
import app.ad.nativead.NativeAdListener2;
import app.bean.TimedAdCount;
import reader.ad.cache.AdCacheStore;
import ad.reward.endpopup.AdRewardController;
import app.ad.core.AppContext;
import tc.t2.t0.report.AdUtils;

/**
 * T is the ad model; nativeAd, clickViews, adContainer, mediaWidth and mediaHeight are inherited
 * fields this class fills or reads.
 */
public abstract class DualVerticalScreenAdView<T extends NativeAd2> extends AdBaseView<T> {

    public AppCompatImageView image;
    public ViewStub videoStub;
    /**
     * Null until getVideoView first inflates videoStub; registerClick passes it as it stands, so
     * it may still be null there for image creatives.
     */
    public View videoView;
    public TextView descText;
    public AppCompatImageView logoView;
    public AppCompatImageView iconView;
    public TextView titleText;
    public AppCompatImageView titlePendant;
    public TextView ecomText;

    public ViewGroup shakeGroup;
    public ShakeViewWithoutSensor shakeView;
    public TextView shakeTipText;

    public View closeLayout;
    public View closeButton;
    public ViewGroup maskLayout;
    public ViewGroup rootView;
    public View clickCover;

    public DualVerticalScreenAdView(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public View getVideoView() {
        // A ViewStub can be inflated only once, because inflate replaces the stub in its parent,
        // so the result is cached and later calls return the same view.
        if (videoView == null) {
            videoView = videoStub.inflate();
        }
        return videoView;
    }

    @Override
    public void onInflate() {
        rootView = (ViewGroup) findView(R.id.ad_mix_screen_dual_vertical_root);

        clickCover = findView(R.id.ad_mix_screen_dual_vertical_click_cover);

        closeLayout = findView(R.id.ad_mix_screen_dual_vertical_close_layout);
        closeButton = findView(R.id.ad_mix_screen_dual_vertical_close);
        closeButton.setOnClickListener(this::onCloseClick);

        // The reward-video entry is visible only when the controller both enables and allows a
        // request for 14 and no TimedAdCount is cached; the show event is then reported once per
        // inflate.
        boolean isOpenSplashReward = AdRewardController.getInstance().isAdEnabled(14);
        boolean isReady = isOpenSplashReward && AdRewardController.getInstance().canRequestAd(14);
        TimedAdCount timedAdCount = AdCacheStore.getTimedAdCount();
        TextView rewardTip = (TextView) findView(R.id.ad_mix_screen_dual_vertical_reward_video);
        if (isReady && timedAdCount == null) {
            rewardTip.setVisibility(View.VISIBLE);
            AppContext.reportEvent("12-66-1", "show");
        } else {
            rewardTip.setVisibility(View.GONE);
        }
        // The listener is attached either way; a GONE view receives no clicks, so it only matters
        // when the tip is shown.
        rewardTip.setOnClickListener(this::onRewardClick);

        image = (AppCompatImageView) findView(R.id.ad_mix_screen_dual_vertical_image);

        videoStub = (ViewStub) findView(R.id.ad_mix_screen_dual_vertical_video_stub);
        // The layout resource has to be set before getVideoView inflates the stub, which is why it
        // is assigned during inflation.
        videoStub.setLayoutResource(getVideoLayoutRes());

        descText = (TextView) findView(R.id.ad_mix_screen_dual_vertical_desc);
        logoView = (AppCompatImageView) findView(R.id.ad_mix_screen_dual_vertical_logo);
        iconView = (AppCompatImageView) findView(R.id.ad_mix_screen_dual_vertical_icon);
        titleText = (TextView) findView(R.id.ad_mix_screen_dual_vertical_title);

        maskLayout = (ViewGroup) findView(R.id.ad_mix_screen_dual_vertical_mask);
        titlePendant = (AppCompatImageView) findView(R.id.ad_mix_screen_dual_vertical_title_pendant);
        ecomText = (TextView) findView(R.id.ad_mix_screen_dual_vertical_ecom);

        shakeGroup = (ViewGroup) findView(R.id.ad_mix_screen_dual_vertical_shake_group);
        shakeView = (ShakeViewWithoutSensor) findView(R.id.ad_mix_screen_dual_vertical_shake_view);
        shakeTipText = (TextView) findView(R.id.ad_mix_screen_dual_vertical_shake_tip);
    }

    @Override
    public void applySkinTheme(int type) {

    }

    private void onCloseClick(View view) {
        nativeAd.onAdClose();
    }

    private void onRewardClick(View view) {
        nativeAd.showRewardVideo();
        AppContext.reportEvent("12-66-1", "click");
    }

    @Override
    public void onBindView() {
        logoView.setBackgroundResource(getLogoRes());
        clickViews.add(rootView);
        clickViews.add(adContainer);
        clickViews.add(logoView);

        // Half the screen width minus a 27 dp margin, with height at 16:9 of that width; for a
        // 1080 px screen where dip2px returns 81, the width is 540 - 81 = 459 and the height is
        // 459 * 16 / 9 = 816.
        mediaWidth = YYScreenUtil.getWidth(getHostContext()) / 2 - YYUtils.dip2px(getHostContext(), 27);
        mediaHeight = (mediaWidth * 16) / 9;
        clickCover.setLayoutParams(new FrameLayout.LayoutParams(mediaWidth, mediaHeight));

        // The root gets LayoutParams of its parent's own class, because a parent casts its
        // children's params to that type; any other parent type keeps the existing params.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent instanceof RelativeLayout) {
            rootView.setLayoutParams(new RelativeLayout.LayoutParams(mediaWidth, mediaHeight));
        } else if (parent instanceof FrameLayout) {
            rootView.setLayoutParams(new FrameLayout.LayoutParams(mediaWidth, mediaHeight));
        } else if (parent instanceof LinearLayout) {
            rootView.setLayoutParams(new LinearLayout.LayoutParams(mediaWidth, mediaHeight));
        } else if (parent instanceof ConstraintLayout) {
            rootView.setLayoutParams(new ConstraintLayout.LayoutParams(mediaWidth, mediaHeight));
        }

        // material type 2 is a video creative
        if (nativeAd.getAdInfo().getMaterialType() == 2) {
            // The lines below use the videoView field directly, so it has to be non-null once this
            // call returns.
            prepareVideoView();
            // Vertical material fills the whole 9:16 frame; other material keeps the full width,
            // wraps its height and is centred in the frame.
            if (nativeAd.isVerticalMaterial()) {
                videoView.setLayoutParams(new FrameLayout.LayoutParams(mediaWidth, mediaHeight));
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mediaWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                videoView.setLayoutParams(params);
            }
            clickViews.add(videoView);
            setMediaView(videoView);
        } else {
            if (nativeAd.isVerticalMaterial()) {
                image.setLayoutParams(new FrameLayout.LayoutParams(mediaWidth, mediaHeight));
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mediaWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                image.setLayoutParams(params);
            }
            // Only the first image URL is loaded, with the default screen mipmap handed to the
            // loader; with no URLs the image view is left as inflated.
            if (null != nativeAd.getImageUrls() && nativeAd.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getImageContext(), nativeAd.getImageUrls().get(0), image, R.mipmap.yyad_default_screen);
            }
            clickViews.add(image);
            setMediaView(image);
        }

        // Layout value 419 or a close flag of 1 shows the close control; otherwise its visibility
        // stays as inflated.
        if (nativeAd.getLayout() == 419) {
            closeLayout.setVisibility(View.VISIBLE);
        } else if (nativeAd.getCloseButtonFlag() == 1) {
            closeLayout.setVisibility(View.VISIBLE);
        }

        String desc = nativeAd.getDesc();
        String title = nativeAd.getTitle();

        // Two entries fill the title and a clickable description, and one entry fills the title
        // and hides the description; any other length leaves both texts as inflated, while the
        // title stays a click target.
        String[] titleAndDesc = AdUtils.getTitleAndDescFallback(getHostContext(), title, desc, 0);
        clickViews.add(titleText);
        if (titleAndDesc.length == 2) {
            descText.setText(titleAndDesc[1]);
            titleText.setText(titleAndDesc[0]);
            clickViews.add(descText);
        } else if (titleAndDesc.length == 1) {
            descText.setVisibility(View.GONE);
            titleText.setText(titleAndDesc[0]);
        }

        // An empty or null icon URL falls back to the subclass icon resource, set as a background
        // rather than an image.
        if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
            YYImageUtil.loadImage(getImageContext(), nativeAd.getIconUrl(), iconView);
        } else {
            iconView.setBackgroundResource(getIconRes());
        }
        clickViews.add(iconView);

        // The cover, sized to the media frame above, becomes clickable only when the ad's click
        // config allows it.
        if (nativeAd.getAdInfo().getAdConfig().clickConfig.isCoverClickable()) {
            clickViews.add(clickCover);
        }
        // The base binding registers the views filled above with the ad (registerClick).
        super.onBindView();
    }

    @Override
    public void registerClick(AdDownloadListener listener) {
        // The registration comes first and bindContext follows, both using the host context.
        nativeAd.registerViewForInteraction(adContainer, videoView, null, clickViews, creativeViews, directDownloadViews, listener);
        nativeAd.bindContext(getHostContext());
    }
}
