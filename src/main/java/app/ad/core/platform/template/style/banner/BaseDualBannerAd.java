package app.ad.core.platform.template.style.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import reader.ad.core.api.view.base.AdBaseView;

/**
 * Page banner with two ads side by side. Subclasses supply the layout and resources of their ad network.
 */
public abstract class BaseDualBannerAd<T extends NativeAd2> extends AdBaseView<T> {

    public BaseDualBannerAd(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    /** The ad network's logo over the picture; the subclass sets its bitmap and place. */
    public ImageView imageView;
    /** The shake hint, hidden until the subclass shows it for a shake ad. */
    public View extraView;

    /** The ad's row: its picture (a placeholder until it loads) and its title beside it. */
    public TextView adTitleText;

    /** Adds the picture and title row to the layout, and the logo and the hidden shake hint over it. */
    @Override
    public void onInflate() {
        super.onInflate();
        adTitleText = BaseBannerAd.addPictureRow(this);
        imageView = new ImageView(getHostContext());
        adContainer.addView(imageView);
        extraView = new View(getHostContext());
        extraView.setVisibility(View.GONE);
        adContainer.addView(extraView);
        dualAdContainer = addHiddenContainer();
        titleText = addHidden(new TextView(getHostContext()));
        ecomText = addHidden(new TextView(getHostContext()));
        couponText = addHidden(new TextView(getHostContext()));
        bottomView = addHidden(new View(getHostContext()));
        placeholderView = addHidden(new View(getHostContext()));
        shakeGroup = addHidden(new View(getHostContext()));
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
    public View shakeGroup;

    private <V extends View> V addHidden(V view) {
        view.setVisibility(View.GONE);
        adContainer.addView(view);
        return view;
    }

    /** Holds the shake view an SDK renders for a shake ad; hidden until then. */
    public android.widget.FrameLayout dualAdContainer;

    /** Fills the row with the ad's title and picture, then registers the views with the ad. */
    @Override
    public void onBindView() {
        BaseBannerAd.bindPictureRow(this, adTitleText);
        super.onBindView();
    }
}
