/*
 * A BaseAdLoader whose only override, onShow, just calls the base, so every callback keeps the
 * base's guarded forwarding.
 */
package ad.slot.loader;

import android.content.Context;

import app.sdk.core.ad.callback.listener.AdLoadListener;
import ad.slot.AdRequest;
import ad.slot.base.BaseAdLoader;

public class BannerLoader extends BaseAdLoader {

    @Override
    public void onShow(Context context, AdRequest ad, AdLoadListener adLoadListener) {
        super.onShow(context, ad, adLoadListener);
    }
}
