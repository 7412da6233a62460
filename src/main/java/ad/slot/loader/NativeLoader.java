/*
 * onError is overridden only to call the base, so errors reach the bound delegate through the same
 * guarded path.
 */
package ad.slot.loader;

import android.content.Context;

import ad.fullscreen.ListenerBinder;
import ad.slot.AdRequest;
import ad.slot.base.BaseAdLoader;

public class NativeLoader extends BaseAdLoader {

    @Override
    public void onError(Context context, AdRequest ad, ListenerBinder adLoadListener) {
        super.onError(context, ad, adLoadListener);
    }
}
