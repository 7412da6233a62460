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

    /** Holds the shake view an SDK renders for a shake ad; hidden until then. */
    public android.widget.FrameLayout screenContainer;
}
