/*
 * Lays out a live-stream screen ad as a fixed-width card whose media area keeps a width-to-height
 * ratio of 1 to 1.786. onInflate looks up the child views, inflates an optional video layout into
 * the video container and decides whether to show the reward-video entry. onBindView must run
 * after that: it sizes the root and the media, fills texts and images from nativeAd, and collects
 * clickViews and creativeViews. registerClick then passes those lists, together with the video
 * container and the bottom button container, to nativeAd.bindInteraction.
 */
package ad.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.ad.R;
import com.evveza.ad.reader.view.cover.AdRemoveCoverView;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import java.util.List;

import app.ad.core.AppContext;
import ad.view.core.base.AdDownloadListener;
import app.ad.core.model.data.live.AdInfoData;
import ads.view.core.HitArea;
import reader.ad.core.api.view.base.AdBaseView;
import app.ad.nativead.NativeAdListener2;
import reader.ad.cache.AdCacheStore;
import ad.reward.endpopup.AdRewardController;
import app.bean.TimedAdCount;
import tc.t2.t0.report.AdUtils;

public abstract class LiveScreenAdView2<T extends AdInfoData> extends AdBaseView<T> implements app.reader.ad.platform.live.view.banner.LiveAdView {
    private TextView viewNumbersText;
    private TextView authorNameText;
    private TextView sellDescText;
    private TextView goodsNameText;
    private ImageView logoImage;
    private ImageView iconImage;
    private TextView actionButton;
    private ViewGroup bottomButtonContainer;
    public AdRemoveCoverView removeCoverView;
    private FrameLayout videoContainer;
    public FrameLayout shakeGroup;
    public CardView innerCard;
    private ImageView imageView;
    private ImageView markLeftImage;

    private ViewGroup couponContainer;
    private TextView couponAmountText;
    private TextView couponFlagText;

    /**
     * Media height in pixels, set in onBindView as side × 1.786; it stays 0 until then.
     */
    private int cardHeight = 0;

    public LiveScreenAdView2(Context context, T adData, NativeAdListener2 listener) {
        super(context, adData, listener);
    }

    /**
     * Both click handlers forward to nativeAd, which comes from AdBaseView rather than this class.
     */
    private void onCloseClick(View view) {
        nativeAd.onAdClose();
    }

    /**
     * Reports the click under the same event id that onInflate uses for the show report, with
     * "click" in place of "show".
     */
    private void onRewardVideoClick(View view) {
        nativeAd.onRewardClick();
        AppContext.reportEvent("12-66-1", "click");
    }

    @Override
    public void onInflate() {
        TextView closeText = (TextView) findView(R.id.ad_mix_screen_live_close);
        closeText.setOnClickListener(this::onCloseClick);

        // Both checks ask the reward controller about the same slot id; if either returns false,
        // the reward entry is hidden.
        boolean canShowRewardAd = AdRewardController.getInstance().isAdEnabled(14) &&
                AdRewardController.getInstance().canRequestAd(14);
        TimedAdCount timedAdCount = AdCacheStore.getTimedAdCount();
        // The reward entry is only offered when no timed ad is cached
        boolean showRewardVideo = canShowRewardAd && timedAdCount == null;
        TextView rewardVideoView = (TextView) findView(R.id.ad_mix_screen_live_reward_video);
        rewardVideoView.setVisibility(showRewardVideo ? View.VISIBLE : View.GONE);
        // The show event is reported only when the entry is visible, once per inflate.
        if (showRewardVideo) {
            AppContext.reportEvent("12-66-1", "show");
        }

        // The listener is attached even when the entry is GONE; a GONE view gets no touches, so
        // the handler only fires while the entry is shown.
        rewardVideoView.setOnClickListener(this::onRewardVideoClick);

        logoImage = (ImageView) findView(R.id.ad_mix_screen_live_logo);

        goodsNameText = (TextView) findView(R.id.ad_mix_screen_live_goods_name);
        sellDescText = (TextView) findView(R.id.ad_mix_screen_live_sell_desc);
        iconImage = (ImageView) findView(R.id.ad_mix_screen_live_icon);
        authorNameText = (TextView) findView(R.id.ad_mix_screen_live_author_name);
        viewNumbersText = (TextView) findView(R.id.ad_mix_screen_live_view_numbers);

        actionButton = (TextView) findView(R.id.ad_mix_screen_live_button);
        bottomButtonContainer = (ViewGroup) findView(R.id.ad_mix_screen_live_bottom_btn);

        removeCoverView = (AdRemoveCoverView) findView(R.id.ad_mix_screen_live_remove);
        videoContainer = (FrameLayout) findView(R.id.ad_mix_screen_live_video);
        // A zero resource id means no video layout. Otherwise its views become children of
        // videoContainer before onBindView adds the SDK video view.
        if (getVideoLayoutRes() != 0) {
            LayoutInflater.from(getContext())
                    .inflate(getVideoLayoutRes(), videoContainer);
        }

        imageView = (ImageView) findView(R.id.ad_mix_screen_live_img);
        markLeftImage = (ImageView) findView(R.id.ad_mix_screen_live_mark_left);

        couponContainer = (ViewGroup) findView(R.id.ad_mix_screen_live_coupon);
        couponAmountText = (TextView) findView(R.id.ad_mix_screen_live_coupon_amount);
        couponFlagText = (TextView) findView(R.id.ad_mix_screen_live_coupon_flag);

        innerCard = (CardView) findView(R.id.ad_mix_screen_live_inner);

        shakeGroup = (FrameLayout) findView(R.id.ad_mix_screen_live_shake_group);
    }

    @Override
    public void onBindView() {
        // Worked example: a 1080×2400 screen has ratio 0.45, which is at or below 0.5624. At
        // density 3 the side is 1080 − 240 = 840px, and cardHeight is (int)(840 × 1.786) = 1500px.
        // Wider screens subtract 120dp instead, which gives a narrower card.
        int screen_w = YYScreenUtil.getWidth(getContext());
        int screen_h = YYScreenUtil.getHeight(getContext());
        int margin_rightBottom = YYUtils.dip2px(getContext(), 80.0F);
        int margin = YYUtils.dip2px(getContext(), 120.0F);
        int side = 0;
        if ((float) screen_w / screen_h <= 0.5624f) {
            side = screen_w - margin_rightBottom;
        } else {
            side = screen_w - margin;
        }
        cardHeight = (int) (side * 1.786f);

        int close_margin = YYUtils.dp2px(8.0F);
        int close_w = YYUtils.dp2px(136.0F);
        int close_h = YYUtils.dp2px(20.0F);
        // The hit area spans a 136×20dp band that ends 8dp short of the right edge and starts 8dp
        // below the top. It is measured within the card width side, not the screen.
        addHitArea(new HitArea(1, side - close_margin - close_w, close_margin, side - close_margin, close_margin + close_h));

        // The cast assumes the root's parent is a FrameLayout. Height -2 is WRAP_CONTENT, so the
        // card grows to fit the media plus the text rows.
        FrameLayout.LayoutParams rootLp = (FrameLayout.LayoutParams) rootView.getLayoutParams();

        rootLp.width = side;
        rootLp.height = -2;
        rootLp.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
        rootView.setLayoutParams(rootLp);

        logoImage.setBackgroundResource(getLogoRes());
        clickViews.add(rootView);
        clickViews.add(innerCard);
        clickViews.add(logoImage);
        // One params object serves whichever media view is used, so video and image both get side
        // × cardHeight.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(side, cardHeight);

        // Material type 2 is a video ad
        if (nativeAd.getMaterial().getMaterialType() == 2) {
            videoContainer.setLayoutParams(layoutParams);
            // getView may return null. The container is then left with only any inflated video
            // layout, yet it is still registered for clicks and as a creative view.
            View videoView = nativeAd.getView(getContext());
            if (videoView != null) {
                videoContainer.addView(videoView);
            }
            clickViews.add(videoContainer);
            creativeViews.add(videoContainer);
        } else {
            imageView.setLayoutParams(layoutParams);

            // Only the first image URL is loaded; a null or empty list leaves the ImageView
            // without an image.
            List<String> urls = nativeAd.getImageUrls();
            if (urls != null && urls.size() > 0) {
                YYImageUtil.loadImage(getImageContext(), urls.get(0), imageView, R.mipmap.yyad_default_screen_vertical);
            }
            clickViews.add(imageView);
            creativeViews.add(imageView);
        }

        // The badge animation comes from a bundled resource, not from the ad data.
        YYImageUtil.loadResGifImage(getContext(), R.mipmap.yyad_srceen_ad_live, markLeftImage, R.mipmap.yyad_srceen_ad_live);

        YYImageUtil.loadImage(getImageContext(), nativeAd.getIconUrl(), iconImage, R.mipmap.yyad_icon_default);
        viewNumbersText.setText(AdUtils.formatViewCount(nativeAd.getViewCount()));
        authorNameText.setText(nativeAd.getAuthorName());
        sellDescText.setText(AdUtils.formatSalesCount(nativeAd.getSalesCount()));
        goodsNameText.setText(nativeAd.getGoodsName());
        clickViews.add(viewNumbersText);
        clickViews.add(authorNameText);
        clickViews.add(sellDescText);
        clickViews.add(goodsNameText);

        // TextUtils.isEmpty covers both null and "", so either case falls back to the fixed
        // default label.
        actionButton.setText(TextUtils.isEmpty(nativeAd.getButtonText()) ? "去直播间" : nativeAd.getButtonText());
        clickViews.add(actionButton);

        // Without a coupon, the container keeps the visibility set in the layout and is not added
        // to clickViews.
        if (nativeAd.hasCoupon()) {
            couponContainer.setVisibility(View.VISIBLE);
            clickViews.add(couponContainer);
            // Threshold coupons show threshold and amount in one formatted string and hide the
            // separate flag. Plain coupons show only the amount and leave the flag as the layout
            // sets it.
            if (nativeAd.isThresholdCoupon()) {
                couponFlagText.setVisibility(View.GONE);

                String rmb = AdUtils.formatThreshold(nativeAd.getThreshold(), nativeAd.getCouponAmount());
                couponAmountText.setText(rmb);
            } else {
                String rmb = AdUtils.formatCoupon(nativeAd.getCouponAmount());
                couponAmountText.setText(rmb);
            }
        }
        // The base binding registers the views filled above with the ad (registerClick).
        super.onBindView();
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return removeCoverView;
    }

    @Override
    public void registerClick(AdDownloadListener listener) {
        // Relies on onInflate having found videoContainer and bottomButtonContainer, and on
        // onBindView having filled the view lists.
        nativeAd.bindInteraction(rootView, videoContainer, bottomButtonContainer, clickViews, creativeViews, excludedViews, listener);
        nativeAd.bindContext(getContext());
    }

    @Override
    public void applySkinTheme(int skin) {

    }

    @Override
    public View getContentView () {
        return null;
    }
    @Override
    public void onLayoutUpdate(boolean clear, int height) {
        super.onLayoutUpdate(clear, height);
    }

}
