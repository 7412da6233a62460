/*
 * Its onLoad override calls only the base, so loading goes to the bound delegate, or reports 20008
 * when none is bound.
 */
package ad.slot.loader;

import android.content.Context;

import app.sdk.core.ad.callback.listener.AdLoadListener;
import ad.slot.AdRequest;
import ad.slot.base.BaseAdLoader;

public class SplashLoader extends BaseAdLoader {

    @Override
    public void onLoad(Context context, AdRequest ad, AdLoadListener adLoadListener) {
        super.onLoad(context, ad, adLoadListener);
    }
}
