/*
 * Extends BaseAdLoader with one override, onInstall, that just calls super; behavior matches the
 * base in every callback.
 */
package ad.slot.loader;

import android.content.Context;

import app.sdk.core.ad.callback.notify.AdLoadCallback;
import ad.slot.AdRequest;
import ad.slot.base.BaseAdLoader;

public class PreloadLoader extends BaseAdLoader {

    @Override
    public void onInstall(Context context, AdRequest ad, AdLoadCallback adLoadListener) {
        super.onInstall(context, ad, adLoadListener);
    }
}
