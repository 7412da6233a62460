/*
 * Callback interface for a list row binder: besides binding a NativeAdResponse into a RecyclerView
 * holder, it receives AdDownloadListener events. Every method except onBindItem has an empty
 * default, so an implementer overrides only the events it needs.
 */
package app.popup.list.holder;

import androidx.recyclerview.widget.RecyclerView;

import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

public interface ListItemBinder extends AdDownloadListener {
    /**
     * The only abstract method; implementers fill the holder from bean.
     */
    void onBindItem(RecyclerView.ViewHolder holder, NativeAdResponse bean, int pos);

    /** The row ad's events under the wall's names; a click (onDownloadStart) reaches the first two. */
    default void handleResponse(ad.view.core.AdController adController) {
    }

    default void onAdClick(ad.view.core.AdController adController) {
    }

    default void onResponseSuccess(ad.view.core.AdController adController) {
    }

    default void onResponseError(ad.view.core.AdController adController) {
    }

    @Override
    default void onDownloadStart(ad.view.core.AdController adController) {
        // handleResponse runs before onAdClick, so anything it sets up is in place when the click
        // hook runs.
        handleResponse(adController);
        onAdClick(adController);
    }

    @Override
    default void onDownloadFinish(ad.view.core.AdController adController) {
    }

    @Override
    default void onInstallStart(ad.view.core.AdController adController) {
    }

    @Override
    default void onInstallFinish(ad.view.core.AdController adController) {
    }
}
