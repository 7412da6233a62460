/*
 * Overrides onRefresh only with a call to the base, so refreshes are relayed and guarded like
 * every other callback.
 */
package ad.slot.loader;

import android.content.Context;

import ad.express.ExpressAdCallback;
import ad.slot.AdRequest;
import ad.slot.base.BaseAdLoader;

public class OverlayLoader extends BaseAdLoader {

    @Override
    public void onRefresh(Context context, AdRequest ad, ExpressAdCallback adLoadListener) {
        super.onRefresh(context, ad, adLoadListener);
    }
}
