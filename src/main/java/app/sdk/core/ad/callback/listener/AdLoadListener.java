package app.sdk.core.ad.callback.listener;

import androidx.annotation.NonNull;

import java.util.List;

import ad.view.core.AdEventDispatcher;
import app.ad.sdk.core.model.nativead.NativeAd2;

/**
 * Callback of a native (feed) load. Failures come back twice through the dispatcher
 * (reportEvent, reportEventRaw), as BaseAdAdapter reports them.
 */
public interface AdLoadListener extends AdEventDispatcher {
    void onLoaded(@NonNull List<NativeAd2> responses);

    /**
     * One ad of the load has been built, before the list is handed on.
     */
    default void onAdLoaded(NativeAd2 response) {
    }
}
