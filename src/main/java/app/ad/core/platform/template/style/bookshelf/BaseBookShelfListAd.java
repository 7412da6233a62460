package app.ad.core.platform.template.style.bookshelf;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.common.glide.YYImageUtil;

import java.util.List;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import reader.ad.core.api.view.base.AdBaseView;

/**
 * Bookshelf ad shown as a list row. Subclasses supply the layout and resources of their ad network.
 */
public abstract class BaseBookShelfListAd<T extends NativeAd2> extends AdBaseView<T> {

    public BaseBookShelfListAd(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    /** The ad's title beside the picture; null in layouts without one. */
    public TextView titleText;

    /** Adds the row's picture (a fixed 3:2 box at the row's start) and the network's logo over it. */
    @Override
    public void onInflate() {
        super.onInflate();
        mainImage = addPictureView();
        ViewGroup.LayoutParams params = mainImage.getLayoutParams();
        params.width = getHostContext().getResources().getDimensionPixelSize(R.dimen.book_detail_width);
        params.height = params.width * 2 / 3;
        mainImage.setLayoutParams(params);
        logoImage = new android.widget.ImageView(getHostContext());
        adContainer.addView(logoImage);
        titleText = (TextView) findView(R.id.ad_mix_book_shelf_list_title);
    }

    /** Shows the ad's first picture (the placeholder while it loads or when it has none) and its title. */
    @Override
    public void onBindView() {
        List<String> urls = nativeAd == null ? null : nativeAd.getImageUrls();
        YYImageUtil.loadImage(getImageContext(), urls == null || urls.isEmpty() ? null : urls.get(0), mainImage,
                R.mipmap.yyad_default_screen);
        if (titleText != null && nativeAd != null) {
            titleText.setText(nativeAd.getTitle());
        }
        super.onBindView();
    }
}
