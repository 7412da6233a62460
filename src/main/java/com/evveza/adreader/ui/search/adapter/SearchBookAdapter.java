package com.evveza.adreader.ui.search.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;

import app.common.reader.model.search.result.SearchResultBean;
import app.reader.core.util.image.ImageLoader;

/**
 * Books found by a search: cover, name, author and the intro (with the keyword marked when the
 * server sent a highlighted one). Used by the associate list and the result page.
 */
public class SearchBookAdapter extends BaseQuickAdapter<SearchResultBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public SearchBookAdapter() {
        super(R.layout.item_search_book);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SearchResultBean.ListBean item) {
        holder.setText(R.id.search_book_name_tv, Html.fromHtml(item.bookName == null ? "" : item.bookName));
        holder.setText(R.id.search_book_author_tv, Html.fromHtml(item.authorName == null ? "" : item.authorName));
        String intro = TextUtils.isEmpty(item.highlightIntro) ? item.intro : item.highlightIntro;
        holder.setText(R.id.search_book_intro_tv, Html.fromHtml(intro == null ? "" : intro));
        ImageLoader.load((ImageView) holder.getView(R.id.search_book_cover_iv), item.coverUrl, 4);
    }
}
