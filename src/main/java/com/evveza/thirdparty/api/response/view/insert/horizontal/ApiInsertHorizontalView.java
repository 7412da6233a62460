/*
 * Lays out one native ad as a horizontal insert with logo, image or video, title, description,
 * icon, button and an optional app-detail row. BaseApiRenderView's constructor inflates the layout
 * and calls initViews. setNativeAd then calls bindAdData, which fills each part from the ad and
 * collects click targets in clickViews. bindAppInfo runs last: it fills or hides the app row from
 * getAppInfo and wires popups for permission, privacy and intro.
 */
package com.evveza.thirdparty.api.response.view.insert.horizontal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.evveza.ad.R;
import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.media.ApiMediaView;
import com.evveza.thirdparty.api.response.view.base.BaseApiRenderView;

import java.util.List;

import media.player.config.VideoConfig;
import tc.t2.t0.report.AdUtils;
import app.popup.AdPopupHelper;

public class ApiInsertHorizontalView extends BaseApiRenderView {
    public ImageView mainImage;
    public FrameLayout videoGroup;
    public ImageView maskImage;
    public FrameLayout titleGroup;
    public TextView titleText;
    public ImageView iconImage;
    public ImageView iconMaskImage;
    public TextView descText;
    public CardView buttonCard;
    public TextView buttonText;
    public ImageView buttonMaskImage;
    public TextView appCompanyText;
    public LinearLayout appInfoLayout;
    public TextView appVersionText;
    public FrameLayout appLine1;
    public TextView appPermissionText;
    public FrameLayout appLine2;
    public TextView appPrivacyText;
    public FrameLayout appLine3;
    public TextView appIntroText;
    public ImageView logoImage;

    public ApiInsertHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.api_insert_horizontal_view;
    }

    @Override
    public void initViews() {
        mainImage = findViewById(R.id.api_insert_horizontal_image);
        videoGroup = findViewById(R.id.api_insert_horizontal_video_group);
        maskImage = findViewById(R.id.api_insert_horizontal_mask);
        titleGroup = findViewById(R.id.api_insert_horizontal_title_group);
        titleText = findViewById(R.id.api_insert_horizontal_title);
        iconImage = findViewById(R.id.api_insert_horizontal_icon);
        iconMaskImage = findViewById(R.id.api_insert_horizontal_icon_mask);
        descText = findViewById(R.id.api_insert_horizontal_desc);
        buttonCard = findViewById(R.id.api_insert_horizontal_button);
        buttonText = findViewById(R.id.api_insert_horizontal_button_str);
        buttonMaskImage = findViewById(R.id.api_insert_horizontal_button_mask);

        appCompanyText = findViewById(R.id.api_insert_horizontal_app_company);
        appInfoLayout = findViewById(R.id.api_insert_horizontal_app_info);
        appVersionText = findViewById(R.id.api_insert_horizontal_app_version);
        appLine1 = findViewById(R.id.api_insert_horizontal_app_line1);
        appPermissionText = findViewById(R.id.api_insert_horizontal_app_permission);
        appLine2 = findViewById(R.id.api_insert_horizontal_app_line2);
        appPrivacyText = findViewById(R.id.api_insert_horizontal_app_privacy);
        appLine3 = findViewById(R.id.api_insert_horizontal_app_line3);
        appIntroText = findViewById(R.id.api_insert_horizontal_app_intro);
        logoImage = findViewById(R.id.api_insert_horizontal_logo);
    }

    @Override
    public void bindAdData() {
        // The whole view is always a click target, and it is added first.
        clickViews.add(this);
        // A logo resource id takes precedence over a logo URL. With neither, the logo is hidden
        // and is not added as a click target.
        if (nativeAd.getLogoResId() != 0) {
            logoImage.setBackgroundResource(nativeAd.getLogoResId());
            clickViews.add(logoImage);
        } else if (!TextUtils.isEmpty(nativeAd.getLogoUrl())) {
            YYImageUtil.loadImage(getContext(), nativeAd.getLogoUrl(), logoImage);
            clickViews.add(logoImage);
        } else {
            logoImage.setVisibility(GONE);
        }
        float sizeHeight;
        int screenWidth = YYScreenUtil.getWidth(getContext());
        int screenHeight = YYScreenUtil.getHeight(getContext());
        // Worked example: if the screen is 1080 px wide and dip2px gives 90 px for 30 dp, maxWidth
        // is 990 px.
        int maxWidth = screenWidth - YYUtils.dip2px(getContext(), 30.0f);
        // The image is taller than it is wide, so the height depends on the screen shape. On a
        // 1080x2340 screen the ratio is 0.4615, which is at most 0.5624, so the height is 990*0.94
        // = 930 px. On a 1080x1920 screen the ratio is 0.5625, so the height is 990*0.7272 = 719
        // px.
        if (nativeAd.getImageWidth() < nativeAd.getImageHeight()) {
            // 竖版
            if ((screenWidth * 1.0f) / screenHeight <= 0.5624f) {
                sizeHeight = maxWidth * 0.94f;
            } else {
                sizeHeight = maxWidth * 0.7272f;
            }
        } else {
            // A landscape or square image gets 990*0.5636, which is 557 px once cast to int.
            sizeHeight = maxWidth * 0.5636f;
        }
        // Only the video branch uses these params. An image keeps the size its layout gives it.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) sizeHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Material type 2 builds a media view from the ad instead of loading an image. Autoplay is
        // on only while Wi-Fi is connected.
        if (nativeAd.getMaterialType() == 2) {
            VideoConfig config = new VideoConfig.Builder()
                    .autoPlay(Util.Network.isWifiConnected())
                    .loadingStyle(0).build();
            ApiMediaView mediaView = nativeAd.getMediaView(getContext(), config);
            videoGroup.addView(mediaView, params);
            clickViews.add(videoGroup);
            clickViews.add(mediaView);
        } else {
            // Only the first image URL is shown, with a default placeholder while it loads. If the
            // list is null or empty, mainImage is left as it is.
            List<String> imageList = nativeAd.getImageUrls();
            if (imageList != null && imageList.size() > 0) {
                String url = imageList.get(0);
                Glide.with(mainImage).load(url)
                        .placeholder(R.mipmap.yyad_default_screen).into(mainImage);
            }
        }

        String title = nativeAd.getTitle();
        String desc = nativeAd.getDesc();
        // trimTitleAndDesc returns the display title at index 1 and the description at index 0.
        // The number 10 is passed through as its last argument.
        String[] titles = AdUtils.trimTitleAndDesc(getContext(), title, desc, 10);
        String showTitle = titles[1];
        // An empty trimmed title hides both the title text and its surrounding group.
        if (TextUtils.isEmpty(showTitle)) {
            titleGroup.setVisibility(GONE);
            titleText.setVisibility(GONE);
        } else {
            titleText.setVisibility(VISIBLE);
        }
        titleText.setText(showTitle);

        // For behavior 13 with app info present, the description shows the raw, untrimmed title
        // instead of the trimmed description. A fixed fallback text is used when the title is
        // empty.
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
        // The fallback button label depends only on behavior 13. Unlike the description, it does
        // not check for app info.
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
        // This runs after the ad fields are bound, so the app-row click targets are appended after
        // the button.
        bindAppInfo();
    }

    private void bindAppInfo () {
        YYAdAppInfo appInfo = getAppInfo();
        // Without app info, the company text and the whole app-info row are hidden.
        if (appInfo == null) {
            appCompanyText.setVisibility(View.GONE);
            appInfoLayout.setVisibility(View.GONE);
            return;
        }
        appCompanyText.setText(appInfo.authorName);
        // An empty version name is set as it is. A non-empty one goes through formatVersion, so
        // "1.2" shows with the version label in front.
        if (TextUtils.isEmpty(appInfo.versionName)) {
            appVersionText.setText(appInfo.versionName);
        } else {
            appVersionText.setText(formatVersion(appInfo.versionName));
        }
        clickViews.add(appCompanyText);
        clickViews.add(appVersionText);
        // The permission entry and its separator are hidden only when there is neither a
        // permissions URL nor a non-empty permissions map.
        if (TextUtils.isEmpty(appInfo.permissionsUrl) && (appInfo.permissionsMap == null || appInfo.permissionsMap.isEmpty())) {
            appPermissionText.setVisibility(View.GONE);
            appLine1.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(appInfo.privacyAgreement)) {
            appPrivacyText.setVisibility(View.GONE);
            appLine2.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(appInfo.introduce)) {
            appIntroText.setVisibility(View.GONE);
            appLine3.setVisibility(GONE);
        }
        // Each popup casts the view's context to Activity, so this view must be created with an
        // Activity context. Listeners are attached even to entries hidden above.
        appPermissionText.setOnClickListener(v -> AdPopupHelper.showPermission((Activity) v.getContext(), appInfo));
        appPrivacyText.setOnClickListener(v -> AdPopupHelper.showPrivacy((Activity) v.getContext(), appInfo));
        appIntroText.setOnClickListener(v -> AdPopupHelper.showAppIntro((Activity)v.getContext(), appInfo));
    }
}
