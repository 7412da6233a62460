package app.popup.list.holder;

import androidx.recyclerview.widget.RecyclerView;

import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * Binds the ad at position pos to a holder and also receives download callbacks.
 */
public interface ListItemBinder extends AdDownloadListener {
    void onBindItem(RecyclerView.ViewHolder holder, NativeAdResponse bean, int pos);
}
