/*
 * Overrides onSkip only to call the base version, leaving it and all other callbacks on the base's
 * guarded forwarding.
 */
package ad.slot.loader;

import android.content.Context;

import ad.activity.ActivityAdBinder;
import ad.slot.AdRequest;
import ad.slot.base.BaseAdLoader;

public class ContentLoader extends BaseAdLoader {

    @Override
    public void onSkip(Context context, AdRequest ad, ActivityAdBinder adLoadListener) {
        super.onSkip(context, ad, adLoadListener);
    }
}
