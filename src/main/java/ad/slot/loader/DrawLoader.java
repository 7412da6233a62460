/*
 * Its single override, onClick, delegates straight to the base, so this loader behaves exactly
 * like BaseAdLoader.
 */
package ad.slot.loader;

import android.content.Context;

import app.sdk.core.ad.callback.listener.AdLoadListener;
import ad.slot.AdRequest;
import ad.slot.base.BaseAdLoader;

public class DrawLoader extends BaseAdLoader {

    @Override
    public void onClick(Context context, AdRequest ad, AdLoadListener adLoadListener) {
        super.onClick(context, ad, adLoadListener);
    }
}
