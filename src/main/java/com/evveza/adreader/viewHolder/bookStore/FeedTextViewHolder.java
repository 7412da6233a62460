/*
 * Binds one book as a text-only feed card: a shortened excerpt of its description, its name in 《》
 * brackets, and its title on the button. The excerpt is capped at 400 characters, then cut back to
 * the last sentence separator by splitSource, and the result is written back into the RankBook. A
 * tap builds a stat trace and hands the book and its block and module ids to the listener.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

import app.reader.core.stat.trace.StatTracker;
import bookstore.module.model.RankList;

public class FeedTextViewHolder extends BaseViewHolder {
    private TextView feedBookContent;
    private TextView feedBookName;
    private TextView feedBookBtn;
    public FeedTextViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        feedBookContent = rootView.findViewById(R.id.bookstore_feed_text_content);
        feedBookName = rootView.findViewById(R.id.bookstore_feed_text_book_name);
        feedBookBtn = rootView.findViewById(R.id.bookstore_feed_text_btn);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) object;
        String feedBlockId = "" + renderObject.feedBlockId;
        String feedModuleId = "" + renderObject.feedModuleId;
        List<Object> objs = renderObject.map.get(renderObject.mapKey);
        if (objs != null) {
            RankList.RankBook rankBook= (RankList.RankBook) objs.get(0);
            idList.clear();
            idList.put(rankBook.itemId,false);
            // With an empty description, the content text is cleared.
            if (!TextUtils.isEmpty(rankBook.description)){
                // The shortened text replaces rankBook.description, so later binds of the same
                // book start from it. Repeating the cut gives the same string, because the text
                // either ends in a separator or contained none.
                if (rankBook.description.length()>400){
                    rankBook.description= rankBook.description.substring(0,400);
                }
                // Example: in "He left。She stayed" the last separator '。' is at index 7, so the
                // text becomes "He left。".
                rankBook.description = splitSource(rankBook.description, '/', '。', '！','?');
                feedBookContent.setText(rankBook.description);
            } else {
                feedBookContent.setText("");
            }

            feedBookName.setText("《"+rankBook.bookName+"》");
            feedBookBtn.setText(rankBook.title);
            HashMap<String,String> eventMap = new HashMap<>();
            eventMap.put("plv", String.valueOf(pageLevel));
            // The trace is built only at tap time from the render object's book trace and the item
            // id.
            rootView.setOnClickListener(view -> {
            String trace = StatTracker.getInstance().buildTrace(renderObject.getBookTrace(), "33-9-2", "" + rankBook.itemId, eventMap);
            listener.onClickListener(rankBook,trace,feedBlockId,feedModuleId);
            });
        }
    }

    /**
     * Cuts the text after the last separator found (the first character is not checked).
     */
    public String splitSource(String origin, char... seps) {
        // Null or empty input returns null. When no separator appears past index 0, the whole
        // string comes back unchanged. Each character is compared against every sep, so the cost
        // grows with length times the number of seps.
        if (!TextUtils.isEmpty(origin)) {
            int size = origin.length();
            for (int i = size - 1; i > 0; --i) {
                char c = origin.charAt(i);
                for (char sep : seps) {
                    if (c == sep) return origin.substring(0, i + 1);
                }
            }
        }else {
            return null;
        }
        return origin;
    }
}
