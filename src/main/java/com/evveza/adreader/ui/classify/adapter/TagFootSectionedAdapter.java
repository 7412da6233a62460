/*
 * Provides the shared frame for classify book lists, leaving subclasses to supply items, tags and
 * the two tip strings. Every section gets a tag header, inflated from headLayout and bound with
 * the section's tags, the listener, extras and the head tip. A global header shows only the head
 * tip, and a global footer shows getFootTip together with the footerError flag. Section footers
 * are switched off. A footer click calls onRetry only when footerError is set and a listener
 * exists.
 */
package com.evveza.adreader.ui.classify.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.view.SectionedRecyclerview.FooterViewHolder;
import com.evveza.adreader.view.SectionedRecyclerview.HeaderViewHolder;
import com.evveza.adreader.view.SectionedRecyclerview.SectionedRecyclerViewAdapter;
import com.evveza.common.ClickUtil;

import java.util.HashMap;
import java.util.List;

import app.core.modules.classify.list.BookListCallbacks;
import app.core.modules.classify.list.tags.TagHeaderViewHolder;

public abstract class TagFootSectionedAdapter<VH extends RecyclerView.ViewHolder> extends SectionedRecyclerViewAdapter<TagHeaderViewHolder, VH, RecyclerView.ViewHolder, HeaderViewHolder, FooterViewHolder> {

    @LayoutRes
    private int headLayout;
    public BookListCallbacks.TagBookListener listener;
    /**
     * Public and unset here; subclasses assign it, and it is passed unchanged to every section
     * header bind.
     */
    public HashMap<String, String> extras;

    public TagFootSectionedAdapter(@LayoutRes int headLayout, BookListCallbacks.TagBookListener listener) {
        this.headLayout = headLayout;
        this.listener = listener;
    }

    abstract public String getFootTip();

    abstract public String getHeadTip();

    @Override
    public boolean hasFooterInSection(int section) {
        // Section footers are off, and the matching create method returns null, so these two must
        // change together.
        return false;
    }

    @Override
    public boolean hasHeaderInSection(int section) {
        // Every section has a tag header, built from headLayout and bound with the section's tags.
        return true;
    }

    @Override
    public void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder) {
        holder.bind(getHeadTip());
    }

    @Override
    public void onBindSectionHeaderViewHolder(TagHeaderViewHolder holder, int section) {
        holder.bind(getTags(section), listener, extras, getHeadTip());
    }

    abstract public List<BookClassifyBean.SecondTabConfig.TagBean> getTags(int position);

    @LayoutRes
    public int getHeadLayout() {
        return headLayout;
    }

    @Override
    public TagHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // Uses the layout chosen by the subclass constructor rather than a fixed resource.
        return new TagHeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getHeadLayout(), parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // The footer text goes into the view with id item_vh_text inside the load-error layout.
        FooterViewHolder holder = new FooterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_book_store_item_load_error, parent, false),
                R.id.item_vh_text);
        holder.itemView.setOnClickListener(v -> {
            // A rapid second click, checked by view id, is ignored; otherwise the footer retries
            // only while footerError is set, and clicks on a non-error footer do nothing.
            if (ClickUtil.isFastDoubleClick(v.getId())) return;
            if (footerError)
                if (listener != null)
                    listener.onRetry();
        });
        return holder;
    }

    @Override
    public void onBindFooterViewHolder(FooterViewHolder holder) {
        // getFootTip may return null when a subclass has the footer switched off.
        holder.bind(getFootTip(), footerError);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // The global header binds only the head tip, into the view with id headTV.
        HeaderViewHolder holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_classify_recycler_head_tips, parent, false),
                R.id.headTV);
        return holder;
    }
}
