package ad.live;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.ad.R;
import com.evveza.common.glide.YYImageUtil;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import reader.ad.core.api.view.base.AdBaseView;
import tc.t2.t0.report.AdUtils;

/**
 * Between-page screen ad with two pictures across. Subclasses supply the layout and resources of their ad network.
 */
public abstract class BaseAcrossAd<T extends NativeAd2> extends AdBaseView<T> {

    public BaseAcrossAd(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    /** The ad network's logo over the picture; the subclass sets its bitmap and place. */
    public ImageView imageView;
    /** The three shake hints, hidden until the subclass shows them for a shake ad. */
    public View extraView1, extraView2, extraView3;

    /** The ad's picture, title and description in the layout (the shared across layout names them). */
    public ImageView pictureView;
    public TextView titleText, descText;

    /** Finds the picture and texts, and adds the logo (bottom right) and the hidden shake hints over the inflated layout. */
    @Override
    public void onInflate() {
        super.onInflate();
        pictureView = (ImageView) findView(R.id.ad_mix_screen_dual_across_image);
        titleText = (TextView) findView(R.id.ad_mix_screen_dual_across_title);
        descText = (TextView) findView(R.id.ad_mix_screen_dual_across_desc);
        imageView = new ImageView(getHostContext());
        adContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        extraView1 = addHiddenView();
        extraView2 = addHiddenView();
        extraView3 = addHiddenView();
    }

    /** Fills the picture (first image), the title and description, and the network's logo; then registers the clicks. */
    @Override
    public void onBindView() {
        if (pictureView != null && nativeAd != null) {
            if (nativeAd.getImageUrls() != null && !nativeAd.getImageUrls().isEmpty()) {
                YYImageUtil.loadImage(getImageContext(), nativeAd.getImageUrls().get(0), pictureView, R.mipmap.yyad_default_screen);
            } else {
                pictureView.setImageResource(R.mipmap.yyad_default_screen);
            }
            String[] titleAndDesc = AdUtils.getTitleAndDescFallback(getHostContext(), nativeAd.getTitle(), nativeAd.getDesc(), 0);
            titleText.setText(titleAndDesc[0]);
            if (titleAndDesc.length > 1) {
                descText.setText(titleAndDesc[1]);
            } else {
                descText.setVisibility(View.GONE);
            }
            clickViews.add(pictureView);
            clickViews.add(titleText);
        }
        if (getLogoRes() != 0) {
            imageView.setImageResource(getLogoRes());
        }
        super.onBindView();
    }

    private View addHiddenView() {
        View view = new View(getHostContext());
        view.setVisibility(View.GONE);
        adContainer.addView(view);
        return view;
    }
}
