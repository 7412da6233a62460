package com.evveza.adreader.ui.search.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;

import java.util.HashMap;
import java.util.Map;

import app.base.core.data.search.history.SearchResult;
import app.reader.core.stat.trace.StatTracker;
import app.reader.core.util.image.ImageLoader;

/**
 * The hot search rank's books with their place; the first three places are in the theme colour.
 */
public class HotSearchRankAdapter extends BaseQuickAdapter<SearchResult.Data.Rank.Item, BaseViewHolder> {

    public HotSearchRankAdapter() {
        super(R.layout.item_hot_search_rank);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SearchResult.Data.Rank.Item item) {
        int place = getItemPosition(item) + 1;
        holder.setText(R.id.rank_index_tv, String.valueOf(place));
        holder.setTextColor(R.id.rank_index_tv, ContextCompat.getColor(getContext(),
                place <= 3 ? R.color.color_theme : R.color.black333));
        holder.setText(R.id.rank_title_tv, item.title);
        holder.setText(R.id.rank_author_tv, item.author);
        ImageLoader.load((ImageView) holder.getView(R.id.rank_cover_iv), item.cover, 4);
    }

    /**
     * Reports the book at pos as seen, once: a book already in reported or pending is skipped;
     * a reported one is put in pending, which the caller moves into reported.
     */
    public void reportItemExposure(Map<String, String> reported, Map<String, String> pending, int pos, String cfgId,
                                   String trace, SearchResult.Data.Rank.Item item) {
        String key = "40-5-2_" + item.rankId + "_" + item.bookId;
        if (reported.containsKey(key) || pending.containsKey(key)) {
            return;
        }
        HashMap<String, String> extra = new HashMap<>();
        extra.put("pos", String.valueOf(pos));
        extra.put("rankId", String.valueOf(item.rankId));
        extra.put("cfgId", cfgId);
        extra.put("bookId", String.valueOf(item.bookId));
        StatTracker.getInstance().track("40-5-2", "show",
                StatTracker.getInstance().buildParams(0, trace + "_40-1-1_40-5-1", extra));
        pending.put(key, key);
    }
}
