/*
 * onDismiss is overridden but passes straight to the base, so dismissals follow the same
 * null-delegate and exception handling.
 */
package ad.slot.loader;

import android.content.Context;

import app.sdk.core.ad.callback.listener.AdLoadListener;
import ad.slot.AdRequest;
import ad.slot.base.BaseAdLoader;

public class PopupLoader extends BaseAdLoader {

    @Override
    public void onDismiss(Context context, AdRequest ad, AdLoadListener adLoadListener) {
        super.onDismiss(context, ad, adLoadListener);
    }
}
