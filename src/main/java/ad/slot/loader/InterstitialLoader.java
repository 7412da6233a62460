/*
 * Overrides onReady with a plain super call, so readiness and all other events are relayed by the
 * base unchanged.
 */
package ad.slot.loader;

import android.content.Context;

import app.sdk.core.ad.callback.listener.AdLoadListener;
import ad.slot.AdRequest;
import ad.slot.base.BaseAdLoader;

public class InterstitialLoader extends BaseAdLoader {

    @Override
    public void onReady(Context context, AdRequest ad, AdLoadListener adLoadListener) {
        super.onReady(context, ad, adLoadListener);
    }
}
