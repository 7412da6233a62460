/*
 * Gives BaseLoadMoreView the footer layout and, by id, the child view for each load state:
 * loading, complete, end and fail. The base class then shows whichever one matches the list's
 * current state.
 */
package app.reader.core.ui.main.store.page.assemble;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;

/**
 * Footer of the assemble list while further pages load, fail or run out.
 */
public class AssembleLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        // Inflated without attaching, because the adapter adds the footer to the list itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_assemble_load_more, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        // Each state view is a child of the root inflated above, found through the holder.
        return holder.getView(R.id.assemble_load_more_loading);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.assemble_load_more_complete);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.assemble_load_more_end);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.assemble_load_more_fail);
    }
}
