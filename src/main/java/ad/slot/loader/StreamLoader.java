/*
 * onExpose is overridden only to call super, so exposure events are forwarded and guarded exactly
 * as in BaseAdLoader.
 */
package ad.slot.loader;

import android.content.Context;

import app.sdk.core.ad.callback.listener.AdLoadListener;
import ad.slot.AdRequest;
import ad.slot.base.BaseAdLoader;

public class StreamLoader extends BaseAdLoader {

    @Override
    public void onExpose(Context context, AdRequest ad, AdLoadListener adLoadListener) {
        super.onExpose(context, ad, adLoadListener);
    }
}
