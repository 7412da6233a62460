/*
 * Lays out one native ad as a vertical insert: a full-size video, or an image over a blurred copy
 * of itself, with a bottom card holding title, description, icon, button and app details.
 * BaseApiRenderView inflates the layout and calls initViews. setNativeAd then triggers bindAdData,
 * which fills the parts and collects click targets in clickViews. bindAppInfo runs last, showing
 * the app-info block only when getAppInfo returns data and wiring popups for permission, privacy
 * and intro.
 */
package com.evveza.thirdparty.api.response.view.insert.vertical;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.evveza.ad.R;
import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.evveza.common.glide.GlideBlurTransformation;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.media.ApiMediaView;
import com.evveza.thirdparty.api.response.view.base.BaseApiRenderView;

import java.util.List;

import media.player.config.VideoConfig;
import tc.t2.t0.report.AdUtils;
import app.popup.AdPopupHelper;

public class ApiInsertVerticalView extends BaseApiRenderView {
    public FrameLayout videoGroup;
    public ImageView mainImage;
    public ImageView blurImage;
    public TextView titleText;
    public ImageView iconImage;
    public ImageView iconMaskImage;
    public TextView descText;
    public CardView buttonCard;
    public TextView buttonText;
    public ImageView buttonMaskImage;
    public ImageView logoImage;
    public CardView bottomCard;

    public ViewGroup appInfoRoot;
    public TextView appPermissionText;
    public FrameLayout appLine;
    public TextView appPrivacyText;
    public FrameLayout appLine1;
    public TextView appIntroText;
    public TextView appAuthorText;
    public TextView appVersionText;

    public ApiInsertVerticalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.api_insert_vertical_view;
    }

    @Override
    public void initViews() {
        blurImage = findViewById(R.id.api_insert_vertical_blur_img);
        mainImage = findViewById(R.id.api_insert_vertical_img);
        videoGroup = findViewById(R.id.api_insert_vertical_video_group);

        appInfoRoot = findViewById(R.id.yyad_screen_vertical_app_info_root);
        appPermissionText = findViewById(R.id.yyad_screen_vertical_app_info_permission);
        appLine = findViewById(R.id.yyad_screen_vertical_app_info_line);
        appPrivacyText = findViewById(R.id.yyad_screen_vertical_app_info_privacy);
        appLine1 = findViewById(R.id.yyad_screen_vertical_app_info_line1);
        appIntroText = findViewById(R.id.yyad_screen_vertical_app_info_intro);
        appAuthorText = findViewById(R.id.yyad_screen_vertical_app_info_author);
        appVersionText = findViewById(R.id.yyad_screen_vertical_app_info_version);

        bottomCard = findViewById(R.id.api_insert_vertical_bottom_card);
        titleText = findViewById(R.id.api_insert_vertical_title);
        iconImage = findViewById(R.id.api_insert_vertical_icon);
        iconMaskImage = findViewById(R.id.api_insert_vertical_icon_mask);
        descText = findViewById(R.id.api_insert_vertical_desc);
        buttonCard = findViewById(R.id.api_insert_vertical_button);
        buttonText = findViewById(R.id.api_insert_vertical_button_str);
        buttonMaskImage = findViewById(R.id.api_insert_vertical_button_mask);
        logoImage = findViewById(R.id.api_insert_vertical_logo);
    }

    @Override
    public void bindAdData() {
        // The whole view is always a click target, and it is added first.
        clickViews.add(this);
        // A logo resource id takes precedence over a logo URL. With neither, the logo is hidden
        // and is not a click target.
        if (nativeAd.getLogoResId() != 0) {
            logoImage.setBackgroundResource(nativeAd.getLogoResId());
            clickViews.add(logoImage);
        } else if (!TextUtils.isEmpty(nativeAd.getLogoUrl())) {
            YYImageUtil.loadImage(getContext(), nativeAd.getLogoUrl(), logoImage);
            clickViews.add(logoImage);
        } else {
            logoImage.setVisibility(GONE);
        }
        // Material type 2 puts a media view filling the whole video group. Autoplay is on only
        // while Wi-Fi is connected.
        if (nativeAd.getMaterialType() == 2) {
            VideoConfig config = new VideoConfig.Builder()
                    .autoPlay(Util.Network.isWifiConnected())
                    .loadingStyle(0)
                    .build();
            ApiMediaView mediaView = nativeAd.getMediaView(getContext(), config);
            videoGroup.addView(mediaView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            clickViews.add(videoGroup);
            clickViews.add(mediaView);
        } else {
            // Only the first image URL is used. The same URL is loaded twice: sharp into
            // mainImage, and blurred at high priority into blurImage. With no URLs, both images
            // are left as they are.
            List<String> imageList = nativeAd.getImageUrls();
            if (imageList != null && imageList.size() > 0) {
                String url = imageList.get(0);
                Glide.with(mainImage).load(url).into(mainImage);
                // Blurred copy of the image as the background
                RequestOptions options = new RequestOptions().priority(Priority.HIGH);
                options = options.transform(new GlideBlurTransformation(getContext(), 15, 10));
                Glide.with(blurImage).load(url).apply(options).into(blurImage);
            }
        }

        String title = nativeAd.getTitle();
        String desc = nativeAd.getDesc();
        // Index 1 holds the display title and index 0 the description. The number 10 is passed
        // through as the last argument.
        String[] titles = AdUtils.trimTitleAndDesc(getContext(), title, desc, 10);
        String showTitle = titles[1];
        // There is no title group in this layout, so an empty title hides only the title text.
        if (TextUtils.isEmpty(showTitle)) {
            titleText.setVisibility(GONE);
        } else {
            titleText.setVisibility(VISIBLE);
        }
        titleText.setText(showTitle);

        // For behavior 13 with app info, the description shows the raw title, or a fixed fallback
        // when the title is empty, instead of the trimmed description.
        if (nativeAd.getBehavior() == 13 && nativeAd.getAppInfo() != null) {
            // 下载类广告
            if (TextUtils.isEmpty(title)) {
                title = "支持正版阅读";
            }
            descText.setText(title);
        } else {
            descText.setText(titles[0]);
        }
        clickViews.add(titleText);
        clickViews.add(descText);

        String icon = nativeAd.getIconUrl();
        if ( !TextUtils.isEmpty(icon) ) {
            YYImageUtil.loadImage(getContext(), icon, iconImage);
        } else {
            iconImage.setImageResource(getDefaultIconRes());
        }

        String buttonText = nativeAd.getButtonText();
        // The fallback label depends only on behavior 13, whether or not app info exists.
        if ( TextUtils.isEmpty(buttonText) ) {
            if (nativeAd.getBehavior() == 13) {
                buttonText = "立即下载";
            } else {
                buttonText = "查看详情";
            }
        }
        this.buttonText.setText(buttonText);
        clickViews.add(buttonCard);
        clickViews.add(this.buttonText);

        // This runs after the ad fields are bound, so the author and version click targets come
        // after the button.
        bindAppInfo();
    }

    private void bindAppInfo () {
        YYAdAppInfo appInfo = getAppInfo();
        // Without app info, the method returns before making appInfoRoot visible, so the block
        // keeps whatever visibility the layout gives it.
        if (appInfo == null) {
            return;
        }
        appInfoRoot.setVisibility(View.VISIBLE);
        appAuthorText.setText(appInfo.authorName);
        // An empty version name is set as it is. A non-empty one gets the version label through
        // formatVersion.
        if (TextUtils.isEmpty(appInfo.versionName)) {
            appVersionText.setText(appInfo.versionName);
        } else {
            appVersionText.setText(formatVersion(appInfo.versionName));
        }
        clickViews.add(appAuthorText);
        clickViews.add(appVersionText);
        // The permission entry and its separator are hidden only when both the permissions URL and
        // the permissions map are empty.
        if (TextUtils.isEmpty(appInfo.permissionsUrl) && (appInfo.permissionsMap == null || appInfo.permissionsMap.isEmpty())) {
            appPermissionText.setVisibility(View.GONE);
            appLine.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(appInfo.privacyAgreement)) {
            appPrivacyText.setVisibility(View.GONE);
            appLine1.setVisibility(View.GONE);
        }
        // appLine1 is hidden when either the privacy text or the intro is empty, since both checks
        // set it to GONE.
        if (TextUtils.isEmpty(appInfo.introduce)) {
            appIntroText.setVisibility(View.GONE);
            appLine1.setVisibility(View.GONE);
        }
        // Each popup casts the view's context to Activity, so this view must be created with an
        // Activity context. Listeners are attached even to hidden entries.
        appPermissionText.setOnClickListener(v -> AdPopupHelper.showPermission((Activity) v.getContext(), appInfo));
        appPrivacyText.setOnClickListener(v -> AdPopupHelper.showPrivacy((Activity) v.getContext(), appInfo));
        appIntroText.setOnClickListener(v -> AdPopupHelper.showAppIntro((Activity)v.getContext(), appInfo));
    }
}
