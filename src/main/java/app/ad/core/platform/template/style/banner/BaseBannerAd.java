package app.ad.core.platform.template.style.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import reader.ad.core.api.view.base.AdBaseView;

/**
 * Page banner with one ad. Subclasses supply the layout and resources of their ad network.
 */
public abstract class BaseBannerAd<T extends NativeAd2> extends AdBaseView<T> {

    public BaseBannerAd(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    /** The ad network's logo over the picture; the subclass sets its bitmap and place. */
    public ImageView imageView;
    /** The shake hint, hidden until the subclass shows it for a shake ad. */
    public View extraView;

    /** The banner's row: the ad's picture (a placeholder until it loads) and its title beside it. */
    public TextView adTitleText;

    /** Adds the picture and title row to the layout, and the logo and the hidden shake hint over it. */
    @Override
    public void onInflate() {
        super.onInflate();
        adTitleText = addPictureRow(this);
        imageView = new ImageView(getHostContext());
        adContainer.addView(imageView);
        extraView = new View(getHostContext());
        extraView.setVisibility(View.GONE);
        adContainer.addView(extraView);
        titleText = addHidden(new TextView(getHostContext()));
        ecomText = addHidden(new TextView(getHostContext()));
        couponText = addHidden(new TextView(getHostContext()));
        bottomView = addHidden(new View(getHostContext()));
        placeholderView = addHidden(new View(getHostContext()));
        shakeView = addHidden(new View(getHostContext()));
    }

    /** The coupon style's (64) title, e-commerce line, coupon and bottom bar, hidden until
     * the subclass fills and shows them. */
    public TextView titleText;
    public TextView ecomText;
    public TextView couponText;
    public View bottomView;
    /** Keeps the coupon card's place until the card shows. */
    public View placeholderView;
    /** The shake target, hidden until the subclass shows it for a shake ad. */
    public View shakeView;

    private <V extends View> V addHidden(V view) {
        view.setVisibility(View.GONE);
        adContainer.addView(view);
        return view;
    }

    /**
     * Compliance rows of a download ad (privacy agreement, permissions, app name), hidden until a
     * subclass shows them for an ad that carries app info.
     */
    public android.widget.TextView clickView, eventView, privacyView;

    /** Fills the row with the ad's title and picture, then registers the views with the ad. */
    @Override
    public void onBindView() {
        bindPictureRow(this, adTitleText);
        super.onBindView();
    }

    @Override
    public void registerClick(ad.view.core.base.AdDownloadListener listener) {
        super.registerClick(listener);
        if (clickView == null) {
            android.widget.LinearLayout rows = new android.widget.LinearLayout(getHostContext());
            rows.setGravity(android.view.Gravity.BOTTOM);
            clickView = addComplianceRow(rows, getHostContext().getString(com.evveza.ad.R.string.yyad_text_ad_privacy_agreement));
            eventView = addComplianceRow(rows, getHostContext().getString(com.evveza.ad.R.string.yyad_text_ad_permissions));
            com.evveza.ad.base.response.app.YYAdAppInfo info = nativeAd == null ? null : nativeAd.getAppInfo();
            privacyView = addComplianceRow(rows, info == null || info.appName == null ? "" : info.appName);
            adContainer.addView(rows);
        }
    }

    public static android.widget.TextView addComplianceRow(android.view.ViewGroup parent, CharSequence text) {
        android.widget.TextView view = new android.widget.TextView(parent.getContext());
        view.setText(text);
        view.setTextSize(10);
        view.setPadding(8, 4, 8, 4);
        view.setVisibility(View.GONE);
        parent.addView(view);
        return view;
    }

    /** Adds the row of the ad's picture (a placeholder until it loads) and its title atop the ad's layout; answers the title. */
    static TextView addPictureRow(AdBaseView<?> ad) {
        Context context = ad.getHostContext();
        android.widget.LinearLayout row = new android.widget.LinearLayout(context);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        ad.mainImage = new ImageView(context);
        ad.mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ad.mainImage.setImageResource(com.evveza.ad.R.mipmap.yyad_default_screen);
        row.addView(ad.mainImage, new android.widget.LinearLayout.LayoutParams(
                com.evveza.common.YYUtils.dp2px(context, 96), com.evveza.common.YYUtils.dp2px(context, 54)));
        TextView title = new TextView(context);
        title.setTextSize(15);
        title.setTextColor(0xFF333333);
        title.setPadding(com.evveza.common.YYUtils.dp2px(context, 8), 0, 0, 0);
        row.addView(title, new android.widget.LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        View content = ad.getContentView();
        (content instanceof android.view.ViewGroup ? (android.view.ViewGroup) content : ad.adContainer).addView(row, 0);
        return title;
    }

    /** Fills the row with the ad's title and picture, and registers both with the ad once. */
    static void bindPictureRow(AdBaseView<?> ad, TextView title) {
        if (ad.nativeAd == null) {
            return;
        }
        title.setText(tc.t2.t0.report.AdUtils.getTitleAndDescFallback(ad.getHostContext(), ad.nativeAd.getTitle(), ad.nativeAd.getDesc(), 0)[0]);
        java.util.List<String> images = ad.nativeAd.getImageUrls();
        if (images != null && !images.isEmpty()) {
            com.evveza.common.glide.YYImageUtil.loadImage(ad.getImageContext(), images.get(0), ad.mainImage, com.evveza.ad.R.mipmap.yyad_default_screen);
        }
        if (!ad.clickViews.contains(ad.mainImage)) {
            ad.clickViews.add(ad.mainImage);
            ad.clickViews.add(title);
            ad.creativeViews.add(ad.mainImage);
        }
    }
}
