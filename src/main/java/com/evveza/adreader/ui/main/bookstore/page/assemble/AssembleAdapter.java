/*
 * Binds each AssembleItem to one item_assemble row, putting its name in the text view and its
 * cover URLs, as an array, into AssembleBooksView.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;

import app.reader.core.ui.main.store.page.assemble.AssembleItem;

/**
 * Rows of a book-store channel: the entry's name over the covers of its first three books.
 */
public class AssembleAdapter extends BaseQuickAdapter<AssembleItem, BaseViewHolder> implements LoadMoreModule {

    /**
     * BaseQuickAdapter inflates this layout for every row.
     */
    public AssembleAdapter() {
        super(R.layout.item_assemble);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AssembleItem item) {
        holder.setText(R.id.assemble_item_name, item.name);
        AssembleBooksView books = holder.getView(R.id.assemble_item_books);
        // A null covers list becomes an empty array, so the books view always gets a non-null
        // array.
        books.setImageUrl(item.covers == null ? new String[0] : item.covers.toArray(new String[0]));
    }
}
