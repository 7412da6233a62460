/*
 * Keeps BaseAdLoader's behavior intact: its onResume override does nothing beyond calling the
 * inherited relay.
 */
package ad.slot.loader;

import android.content.Context;

import app.sdk.core.ad.callback.notify.AdLoadCallback;
import ad.slot.AdRequest;
import ad.slot.base.BaseAdLoader;

public class IconLoader extends BaseAdLoader {

    @Override
    public void onResume(Context context, AdRequest ad, AdLoadCallback adLoadListener) {
        super.onResume(context, ad, adLoadListener);
    }
}
