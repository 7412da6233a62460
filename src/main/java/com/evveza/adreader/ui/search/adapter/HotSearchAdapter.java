/*
 * Binds each hot search word to an item_search_word row, setting its title and text colour. A
 * style of exactly 1 gets the theme colour, and every other value gets black333.
 */
package com.evveza.adreader.ui.search.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;

import app.base.core.data.search.history.SearchResult;

/**
 * The hot search words; a word of style 1 is shown in the theme colour.
 */
public class HotSearchAdapter extends BaseQuickAdapter<SearchResult.Data.HotSearch.Item, BaseViewHolder> {

    public HotSearchAdapter() {
        super(R.layout.item_search_word);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SearchResult.Data.HotSearch.Item item) {
        holder.setText(R.id.search_word_tv, item.title);
        // The colour is set on every bind, not only for style 1, so a recycled row that last
        // showed a themed word goes back to black333.
        holder.setTextColor(R.id.search_word_tv, ContextCompat.getColor(getContext(),
                item.style == 1 ? R.color.color_theme : R.color.black333));
    }
}
