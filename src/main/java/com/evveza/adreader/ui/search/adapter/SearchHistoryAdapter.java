/*
 * Shows each history item's content text in an item_search_word row, the same row layout as the
 * hot search words. The adapter keeps no state beyond the list it is given.
 */
package com.evveza.adreader.ui.search.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;

import app.history.HistoryItem;

/**
 * The search page's history words: searched texts and opened books, newest first.
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<HistoryItem, BaseViewHolder> {

    public SearchHistoryAdapter() {
        super(R.layout.item_search_word);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HistoryItem item) {
        holder.setText(R.id.search_word_tv, item.getContent());
    }
}
