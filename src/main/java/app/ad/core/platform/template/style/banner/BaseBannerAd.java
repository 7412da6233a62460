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

    /** Adds the logo and the hidden shake hint over the inflated layout. */
    @Override
    public void onInflate() {
        super.onInflate();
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
}
