/*
 * Its onPause override just calls the base, leaving this loader identical in behavior to
 * BaseAdLoader.
 */
package ad.slot.loader;

import android.content.Context;

import ad.insert.InsertAdBinder;
import ad.slot.AdRequest;
import ad.slot.base.BaseAdLoader;

public class OfflineLoader extends BaseAdLoader {

    @Override
    public void onPause(Context context, AdRequest ad, InsertAdBinder adLoadListener) {
        super.onPause(context, ad, adLoadListener);
    }
}
