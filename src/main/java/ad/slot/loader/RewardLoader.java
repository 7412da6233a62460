/*
 * Overrides onClose only to call the base version, so closes and every other event use the base's
 * guarded relay.
 */
package ad.slot.loader;

import android.content.Context;

import app.sdk.core.ad.callback.listener.AdLoadListener;
import ad.slot.AdRequest;
import ad.slot.base.BaseAdLoader;

public class RewardLoader extends BaseAdLoader {

    @Override
    public void onClose(Context context, AdRequest ad, AdLoadListener adLoadListener) {
        super.onClose(context, ad, adLoadListener);
    }
}
