/*
 * Builds a live-commerce ad card in the same half-width 9:16 frame, showing either a video view
 * supplied by the ad or a poster image. Around it sit the goods name, a sales count, the author, a
 * viewer count, an optional coupon label, an icon, a logo and optional close and reward-video
 * controls. onInflate finds the child views and inflates any extra video layout into the poster
 * frame. onBindView sizes the frame, fills in the content, gathers click targets in clickViews and
 * ends with the base binding, which leads to registerClick. getVideoView returns null and
 * registerClick passes no video view, because the video is placed inside videoPosterLayout.
 */
package ad.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evveza.ad.R;
import com.evveza.ad.reader.view.ShakeViewWithoutSensor;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import java.util.List;

import ad.view.core.base.AdDownloadListener;
import app.ad.core.model.data.live.AdInfoData;
import reader.ad.core.api.view.base.AdBaseView;
import app.ad.nativead.NativeAdListener2;
import app.bean.TimedAdCount;
import reader.ad.cache.AdCacheStore;
import ad.reward.endpopup.AdRewardController;
import app.ad.core.AppContext;
import tc.t2.t0.report.AdUtils;

/**
 * The inherited nativeAd supplies the live-commerce data read below, such as goods name, sell and
 * watch counts and coupon fields.
 */
public abstract class LiveScreenAdView<T extends AdInfoData> extends AdBaseView<T> implements app.reader.ad.platform.live.view.banner.LiveAdView {

    public FrameLayout liveInnerLayout;
    public View closeLayout, closeButton;
    public ImageView cpLogo, icon;
    /**
     * Holds any layout from getVideoLayoutRes and, for video creatives, the ad's own video view.
     */
    public FrameLayout videoPosterLayout;

    public ImageView imagePoster;
    public TextView goodsNameText, sellDescText;
    public TextView authorNameText, viewNumbersText;
    public TextView couponText;

    public ViewGroup shakeGroup;
    public ShakeViewWithoutSensor shakeView;
    public TextView shakeTipText;

    public LiveScreenAdView(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public View getVideoView() {
        // The video is not exposed here; onBindView fetches it from nativeAd.getView and puts it
        // in videoPosterLayout.
        return null;
    }

    @Override
    public void onInflate() {
        liveInnerLayout = (FrameLayout) findView(R.id.ad_mix_screen_vertical_live_inner);

        closeLayout = findView(R.id.ad_mix_screen_live_img_close_layout);
        closeButton = findView(R.id.ad_mix_screen_live_img_close);
        closeButton.setOnClickListener(this::onCloseClick);

        // The rule matches DualVerticalScreenAdView: the entry is shown and its show event
        // reported only when 14 is enabled and requestable and no TimedAdCount is cached.
        boolean isOpenSplashReward = AdRewardController.getInstance().isAdEnabled(14);
        boolean isReady = isOpenSplashReward && AdRewardController.getInstance().canRequestAd(14);
        TimedAdCount timedAdCount = AdCacheStore.getTimedAdCount();
        TextView rewardTip = (TextView) findView(R.id.ad_mix_screen_live_img_reward_video);
        if (isReady && timedAdCount == null) {
            rewardTip.setVisibility(View.VISIBLE);
            AppContext.reportEvent("12-66-1", "show");
        } else {
            rewardTip.setVisibility(View.GONE);
        }
        rewardTip.setOnClickListener(this::onRewardClick);

        cpLogo = (ImageView) findView(R.id.ad_mix_screen_live_cp_logo);
        icon = (ImageView) findView(R.id.ad_mix_screen_live_icon);
        videoPosterLayout = (FrameLayout) findView(R.id.ad_mix_screen_live_video_poster);
        // A value of 0 means there is no extra layout; inflating with a root attaches the result
        // to videoPosterLayout directly.
        if (getVideoLayoutRes() != 0) {
            LayoutInflater.from(getHostContext()).inflate(getVideoLayoutRes(), videoPosterLayout);
        }

        imagePoster = (ImageView) findView(R.id.ad_mix_screen_live_img_poster);
        goodsNameText = (TextView) findView(R.id.ad_mix_screen_live_goods_name);
        sellDescText = (TextView) findView(R.id.ad_mix_screen_live_sell_desc);
        authorNameText = (TextView) findView(R.id.ad_mix_screen_live_author_name);
        viewNumbersText = (TextView) findView(R.id.ad_mix_screen_live_view_numbers);
        couponText = (TextView) findView(R.id.ad_mix_screen_live_coupon);

        shakeGroup = (ViewGroup) findView(R.id.ad_mix_screen_live_shake_group);
        shakeView = (ShakeViewWithoutSensor) findView(R.id.ad_mix_screen_live_shake_view);
        shakeTipText = (TextView) findView(R.id.ad_mix_screen_live_shake_tip);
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
        cpLogo.setBackgroundResource(getLogoRes());
        clickViews.add(adContainer);
        clickViews.add(cpLogo);
        // The poster frame is a click target for both image and video creatives.
        clickViews.add(videoPosterLayout);

        // For a 720 px screen where dip2px returns 54, the width is 360 - 54 = 306 and the height
        // is 306 * 16 / 9 = 544.
        mediaWidth = YYScreenUtil.getWidth(getHostContext()) / 2 - YYUtils.dip2px(getHostContext(), 27);
        mediaHeight = (mediaWidth * 16) / 9;

        // The inner layout gets params of its parent's own class, because a parent casts its
        // children's params to that type; any other parent type keeps the existing params.
        ViewGroup parent = (ViewGroup) liveInnerLayout.getParent();
        if (parent instanceof RelativeLayout) {
            liveInnerLayout.setLayoutParams(new RelativeLayout.LayoutParams(mediaWidth, mediaHeight));
        } else if (parent instanceof FrameLayout) {
            liveInnerLayout.setLayoutParams(new FrameLayout.LayoutParams(mediaWidth, mediaHeight));
        } else if (parent instanceof LinearLayout) {
            liveInnerLayout.setLayoutParams(new LinearLayout.LayoutParams(mediaWidth, mediaHeight));
        } else if (parent instanceof ConstraintLayout) {
            liveInnerLayout.setLayoutParams(new ConstraintLayout.LayoutParams(mediaWidth, mediaHeight));
        }

        // material type 2 is a video creative
        if (nativeAd.getAdInfo().getMaterialType() == 2) {
            // The video frame always gets ConstraintLayout params at the full 9:16 size, whatever
            // the material orientation.
            videoPosterLayout.setLayoutParams(new ConstraintLayout.LayoutParams(mediaWidth, mediaHeight));
            View videoView = nativeAd.getView(getHostContext());
            if (videoView != null) {
                // A View can have only one parent, and addView throws IllegalStateException if it
                // still has one, so the view is detached first; a null view leaves the frame with
                // only its inflated content.
                ViewParent pvp = videoView.getParent();
                if (pvp instanceof ViewGroup) {
                    ((ViewGroup) pvp).removeView(videoView);
                }
                videoPosterLayout.addView(videoView);
            }
            clickViews.add(videoPosterLayout);
            setMediaView(videoPosterLayout);
        } else {
            imagePoster.setLayoutParams(new ConstraintLayout.LayoutParams(mediaWidth, mediaHeight));
            List<String> imageUrls = nativeAd.getImageUrls();
            // Only the first image URL is loaded, with the vertical default mipmap handed to the
            // loader; with no URLs the poster is left as inflated.
            if (null != imageUrls && imageUrls.size() > 0) {
                YYImageUtil.loadImage(getImageContext(), imageUrls.get(0), imagePoster, R.mipmap.yyad_default_screen_vertical);
            }
            clickViews.add(imagePoster);
            setMediaView(imagePoster);
        }

        // Layout value 419 or a close flag of 1 shows the close control; otherwise its visibility
        // stays as inflated.
        if (nativeAd.getLayout() == 419) {
            closeLayout.setVisibility(View.VISIBLE);
        } else if (nativeAd.getCloseButtonFlag() == 1) {
            closeLayout.setVisibility(View.VISIBLE);
        }

        goodsNameText.setText(nativeAd.getGoodsName());
        // Raw sell and watch counts are turned into display text by AdUtils before they are shown.
        sellDescText.setText(AdUtils.formatSalesCount(nativeAd.getSellCount()));

        authorNameText.setText(nativeAd.getAuthorName());
        viewNumbersText.setText(AdUtils.formatViewCount(nativeAd.getWatchCount()));

        clickViews.add(goodsNameText);
        clickViews.add(sellDescText);
        clickViews.add(authorNameText);
        clickViews.add(viewNumbersText);

        // The coupon label appears and becomes clickable only for ads with a coupon; a threshold
        // coupon formats both the threshold and the amount, otherwise only the amount goes into
        // the no-threshold template. Without a coupon the label keeps its inflated visibility.
        if (nativeAd.hasCoupon()) {
            couponText.setVisibility(View.VISIBLE);
            if (nativeAd.hasCouponThreshold()) {
                couponText.setText(AdUtils.formatThreshold(nativeAd.getCouponThreshold(), nativeAd.getCouponAmount()));
            } else {
                couponText.setText(String.format("无门槛%s红包", AdUtils.formatCoupon(nativeAd.getCouponAmount())));
            }
            clickViews.add(couponText);
        }

        if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
            // The icon is decoded as RGB_565, two bytes per pixel with no alpha, into a
            // CustomTarget whose default size is the original image size; the request is tied to
            // the host context's lifecycle.
            Glide.with(getHostContext()).asBitmap().format(DecodeFormat.PREFER_RGB_565).load(nativeAd.getIconUrl()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    icon.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {}
            });
        } else {
            icon.setBackgroundResource(getIconRes());
        }
        clickViews.add(icon);
        // The base binding registers the views filled above with the ad (registerClick).
        super.onBindView();
    }

    @Override
    public void applySkinTheme(int type) {

    }

    @Override
    public void registerClick(AdDownloadListener listener) {
        // No video view is passed, since the video sits inside videoPosterLayout, which is already
        // among the click views.
        nativeAd.registerViewForInteraction(adContainer, null, null, clickViews, creativeViews, directDownloadViews, listener);
        nativeAd.bindContext(getHostContext());
    }
}
