/*
 * Overrides onDownload with a plain super call, so downloads, like all other callbacks, use the
 * base's forwarding and reporting.
 */
package ad.slot.loader;

import android.content.Context;

import app.sdk.core.ad.callback.notify.AdLoadCallback;
import ad.slot.AdRequest;
import ad.slot.base.BaseAdLoader;

public class VideoLoader extends BaseAdLoader {

    @Override
    public void onDownload(Context context, AdRequest ad, AdLoadCallback adLoadListener) {
        super.onDownload(context, ad, adLoadListener);
    }
}
