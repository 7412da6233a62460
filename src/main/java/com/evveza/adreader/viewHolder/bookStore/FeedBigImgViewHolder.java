/*
 * Renders one large feed card from the first RankList.RankBook in the list stored under the render
 * object's mapKey. renderView chooses between two title layouts depending on which text fields are
 * filled, loads the cover and shows up to two tags. It also sets a click handler that passes the
 * book, a trace built from the render object's book trace, and the block and module ids to the
 * listener. viewRecycled clears the cover image.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

import app.reader.core.stat.trace.StatTracker;
import app.reader.core.util.image.ImageLoader;
import bookstore.module.model.RankList;

public class FeedBigImgViewHolder extends BaseViewHolder {
    private TextView feedTitle;
    private TextView feedDes;
    private ImageView feedCover;
    private TextView feedTag1;
    private TextView feedTag2;
    /**
     * Shows or hides the title-plus-reader-count layout; feedTitle2 is the single-line alternative
     * used when the group is hidden.
     */
    private Group group;
    private TextView feedTitle2;
    private FrameLayout feedPoint;
    private TextView feedWords;

    public FeedBigImgViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        feedTitle = rootView.findViewById(R.id.book_store_big_img_title);
        feedTitle2 = rootView.findViewById(R.id.book_store_big_img_title2);
        feedDes = rootView.findViewById(R.id.book_store_feed_big_img_des);
        feedCover = rootView.findViewById(R.id.book_store_feed_big_img_cover);
        feedTag1 = rootView.findViewById(R.id.book_store_big_img_tag1);
        feedTag2 = rootView.findViewById(R.id.book_store_big_img_tag2);
        feedPoint = rootView.findViewById(R.id.book_store_big_img_point);
        feedWords = rootView.findViewById(R.id.book_store_big_img_words);
        group = rootView.findViewById(R.id.book_store_big_img_group);
    }

    @Override
    public void renderView(Object obj, ViewHolderListener clickListener) {
        super.renderView(obj, clickListener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) obj;
        // Captured as local strings so the click handler sends the ids of this render.
        String feedBlockId = "" + renderObject.feedBlockId;
        String feedModuleId = "" + renderObject.feedModuleId;
        List<Object> objects = renderObject.map.get(renderObject.mapKey);
        // A null list leaves the views as they were after the previous bind.
        if (objects != null) {
            RankList.RankBook rankBook = (RankList.RankBook) objects.get(0);
            // idList is reset to hold only this item's id, mapped to false.
            idList.clear();
            idList.put(rankBook.itemId, false);
            feedDes.setText(rankBook.title);
            // Name plus reader count uses the two-part layout, and so does description plus reader
            // count. Otherwise one line shows the name, else the description, else the reader
            // count with 阅读 appended, else empty text; for example, an empty name, description "x"
            // and empty readerDesc give the single line "x".
            if (!TextUtils.isEmpty(rankBook.bookName) && !TextUtils.isEmpty(rankBook.readerDesc)) {
                feedTitle.setText(rankBook.bookName);
                feedWords.setText(rankBook.readerDesc + "阅读");
                feedTitle2.setVisibility(View.GONE);
                group.setVisibility(View.VISIBLE);
            }else if (!TextUtils.isEmpty(rankBook.description) && !TextUtils.isEmpty(rankBook.readerDesc)){
                    feedTitle.setText(rankBook.description);
                    feedWords.setText(rankBook.readerDesc + "阅读");
                    feedTitle2.setVisibility(View.GONE);
                    group.setVisibility(View.VISIBLE);
            }else if (!TextUtils.isEmpty(rankBook.bookName)) {
                
                feedTitle2.setText(rankBook.bookName);
                feedTitle2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            }else if (!TextUtils.isEmpty(rankBook.description)){
                feedTitle2.setText(rankBook.description);
                feedTitle2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            }else if (!TextUtils.isEmpty(rankBook.readerDesc)){
                feedTitle2.setText(rankBook.readerDesc + "阅读");
                feedTitle2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            }      else {
                feedTitle2.setText("");
                feedTitle2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            }


            ImageLoader.load(feedCover, rankBook.imageUrl, 8);

            feedTag1.setVisibility(View.GONE);
            feedTag2.setVisibility(View.GONE);
            // Up to two comma-separated tags are shown: "a,b,c" shows a and b, while "," splits to
            // nothing and hides both.
            if (!TextUtils.isEmpty(rankBook.tags)) {
                String[] split = rankBook.tags.split(",");
                if (split.length >= 2) {
                    feedTag1.setVisibility(View.VISIBLE);
                    feedTag2.setVisibility(View.VISIBLE);
                    feedTag1.setText(split[0]);
                    feedTag2.setText(split[1]);
                } else if (split.length == 1) {
                    feedTag1.setVisibility(View.VISIBLE);
                    feedTag1.setText(split[0]);
                } else {
                    feedTag1.setVisibility(View.GONE);
                    feedTag2.setVisibility(View.GONE);
                }
            } else {
                feedTag1.setVisibility(View.GONE);
                feedTag2.setVisibility(View.GONE);
            }

            HashMap<String, Object> ext = new HashMap<>();
            ext.put("plv", String.valueOf(pageLevel));
            rootView.setOnClickListener(view -> {
                // Built on each click from the render object's book trace and the item id, with
                // plv in ext.
                clickListener.onClickListener(rankBook, StatTracker.getInstance().buildTrace(renderObject.getBookTrace(), "33-9-2", rankBook.itemId + "", ext), feedBlockId, feedModuleId);
            });
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Clears the cover on recycle; any exception is logged, not thrown.
        try {
            feedCover.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
