package ad.live;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import reader.ad.core.api.view.base.AdBaseView;

/**
 * Between-page screen ad with one highlighted picture. Subclasses supply the layout and resources of their ad network.
 */
public abstract class BaseHighLightAd<T extends NativeAd2> extends AdBaseView<T> {

    public BaseHighLightAd(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    /** The ad network's logo over the picture; the subclass sets its bitmap and place. */
    public ImageView imageView;
    /** The three shake hints, hidden until the subclass shows them for a shake ad. */
    public View extraView1, extraView2, extraView3;

    /** Adds the logo and the hidden shake hints over the inflated layout. */
    @Override
    public void onInflate() {
        super.onInflate();
        imageView = new ImageView(getHostContext());
        adContainer.addView(imageView);
        extraView1 = addHiddenView();
        extraView2 = addHiddenView();
        extraView3 = addHiddenView();
        screenContainer = addHiddenContainer();
    }

    private View addHiddenView() {
        View view = new View(getHostContext());
        view.setVisibility(View.GONE);
        adContainer.addView(view);
        return view;
    }

    /**
     * Compliance rows of a download ad: for a video ad the primary row (privacy icon, permissions
     * title) and the secondary row (app-info icon); for a picture ad the fallback and alternate
     * rows in the same roles. All hidden until a subclass shows them.
     */
    public View primaryView, secondaryView, fallbackView, alternateView;
    public View primaryIcon, primaryTitle, secondaryIcon, fallbackIcon, fallbackTitle, alternateIcon;
    /** The inflated content of the ad. */
    public View contentView;

    @Override
    public void registerClick(ad.view.core.base.AdDownloadListener listener) {
        super.registerClick(listener);
        if (contentView != null) {
            return;
        }
        contentView = rootView;
        Context context = getHostContext();
        String privacy = context.getString(com.evveza.ad.R.string.yyad_text_ad_privacy_agreement);
        String permissions = context.getString(com.evveza.ad.R.string.yyad_text_ad_permissions);
        com.evveza.ad.base.response.app.YYAdAppInfo info = nativeAd == null ? null : nativeAd.getAppInfo();
        String appName = info == null || info.appName == null ? "" : info.appName;
        android.widget.LinearLayout primary = addRow();
        primaryIcon = app.ad.core.platform.template.style.banner.BaseBannerAd.addComplianceRow(primary, privacy);
        primaryTitle = app.ad.core.platform.template.style.banner.BaseBannerAd.addComplianceRow(primary, permissions);
        android.widget.LinearLayout secondary = addRow();
        secondaryIcon = app.ad.core.platform.template.style.banner.BaseBannerAd.addComplianceRow(secondary, appName);
        android.widget.LinearLayout fallback = addRow();
        fallbackIcon = app.ad.core.platform.template.style.banner.BaseBannerAd.addComplianceRow(fallback, privacy);
        fallbackTitle = app.ad.core.platform.template.style.banner.BaseBannerAd.addComplianceRow(fallback, permissions);
        android.widget.LinearLayout alternate = addRow();
        alternateIcon = app.ad.core.platform.template.style.banner.BaseBannerAd.addComplianceRow(alternate, appName);
        primaryView = primary;
        secondaryView = secondary;
        fallbackView = fallback;
        alternateView = alternate;
    }

    private android.widget.LinearLayout addRow() {
        android.widget.LinearLayout row = new android.widget.LinearLayout(getHostContext());
        row.setVisibility(View.GONE);
        adContainer.addView(row);
        return row;
    }

    /** Holds the shake view an SDK renders for a shake ad; hidden until then. */
    public android.widget.FrameLayout screenContainer;
}
