/*
 * onReward is overridden only to call the base, so rewards, like every other callback, go through
 * the bound delegate.
 */
package ad.slot.loader;

import android.content.Context;

import app.sdk.core.ad.callback.listener.AdLoadListener;
import ad.slot.AdRequest;
import ad.slot.base.BaseAdLoader;

public class FullscreenLoader extends BaseAdLoader {

    @Override
    public void onReward(Context context, AdRequest ad, AdLoadListener adLoadListener) {
        super.onReward(context, ad, adLoadListener);
    }
}
