/*
 * Binds one book as a small-image feed card. The first RankBook in the render object's list
 * supplies the cover, the description line and a title with an optional reader count. renderView
 * picks a layout from which of bookName, description and readerDesc are present and sizes the
 * title after layout so the count fits. It also sets a tap handler that builds a stat trace and
 * reports the book with its block and module ids. viewRecycled drops the cover bitmap.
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
import com.evveza.common.util.Util;

import java.util.HashMap;
import java.util.List;

import app.reader.core.stat.trace.StatTracker;
import app.reader.core.util.image.ImageLoader;
import bookstore.module.model.RankList;

public class FeedSmallImgViewHolder extends BaseViewHolder {

    private TextView feedTitle;
    private TextView feedTitle2;
    private TextView feedDes;
    private ImageView feedCover;
    private TextView feedWords;
    private FrameLayout feedPoint;
    private Group group;
    public FeedSmallImgViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        feedTitle = rootView.findViewById(R.id.book_store_feed_small_tag);
        feedTitle2 = rootView.findViewById(R.id.book_store_feed_small_tag2);
        feedDes = rootView.findViewById(R.id.book_store_feed_small_img_des);
        feedCover = rootView.findViewById(R.id.book_store_feed_small_img_cover);
        feedPoint = rootView.findViewById(R.id.book_store_feed_small_point);
        feedWords = rootView.findViewById(R.id.book_store_feed_small_words);
        group = rootView.findViewById(R.id.book_store_feed_small_group);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) object;
        String feedBlockId = "" + renderObject.feedBlockId;
        String feedModuleId = "" + renderObject.feedModuleId;
        // Only index 0 of the list under mapKey is used, and a null list skips the bind entirely.
        List<Object> objs = renderObject.map.get(renderObject.mapKey);
        if (objs != null) {
            RankList.RankBook rankBook= (RankList.RankBook) objs.get(0);
            // idList is reset so that it holds only this card's item id, mapped to false.
            idList.clear();
            idList.put(rankBook.itemId,false);
            feedDes.setText(rankBook.title);

            // There are six cases and the first match wins. When readerDesc is set, bookName (or
            // else description) goes next to the count in the group. Without readerDesc, bookName,
            // then description, then readerDesc plus "阅读" goes alone into feedTitle2. Example: an
            // empty bookName, description "Short" and readerDesc "2k" give "Short" and "2k阅读" in
            // the group.
            if (!TextUtils.isEmpty(rankBook.bookName)&&!TextUtils.isEmpty(rankBook.readerDesc)){
                feedTitle.setText(rankBook.bookName);
                feedWords.setText(rankBook.readerDesc+"阅读");
                feedTitle2.setVisibility(View.GONE);

                // Limit the title width after layout so the word count stays visible
                feedTitle.post(() -> {
                    // Example: a 1080 px screen, dp2px(190) = 570 px at density 3 and a 150 px
                    // count give a title cap of 1080 − 570 − 150 = 360 px.
                    feedTitle.setMaxWidth(Util.Size.getScreenWidth() - Util.Size.dp2px(190) - feedWords.getMeasuredWidth());
                });
                group.setVisibility(View.VISIBLE);
            }else if (!TextUtils.isEmpty(rankBook.description)&&!TextUtils.isEmpty(rankBook.readerDesc)){
                feedTitle.setText(rankBook.description);
                feedWords.setText(rankBook.readerDesc+"阅读");

                // Same width cap as in the bookName branch, applied once the count has been
                // measured.
                feedTitle.post(() -> {
                    feedTitle.setMaxWidth(Util.Size.getScreenWidth() - Util.Size.dp2px(190) - feedWords.getMeasuredWidth());
                });
                feedTitle2.setVisibility(View.GONE);
                group.setVisibility(View.VISIBLE);
            }else if (!TextUtils.isEmpty(rankBook.bookName)){
                feedTitle2.setText(rankBook.bookName);
                feedTitle2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            }else if (!TextUtils.isEmpty(rankBook.description)){
                feedTitle2.setText(rankBook.description);
                feedTitle2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            }else if (!TextUtils.isEmpty(rankBook.readerDesc)){
                feedTitle2.setText(rankBook.readerDesc+"阅读");
                feedTitle2.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
            }else {
                feedTitle2.setVisibility(View.GONE);
                group.setVisibility(View.GONE);
            }
            ImageLoader.load(feedCover, rankBook.imageUrl,6);
            HashMap<String,String> eventMap = new HashMap<>();
            eventMap.put("plv", String.valueOf(pageLevel));
            // The handler is replaced on each bind that finds a list. The trace is built only at
            // tap time from the render object's book trace and the item id.
            rootView.setOnClickListener(view -> {
                String trace = StatTracker.getInstance().buildTrace(renderObject.getBookTrace(), "33-9-2", "" + rankBook.itemId, eventMap);
                listener.onClickListener(rankBook,trace,feedBlockId,feedModuleId);
            });
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // The cover bitmap is released when the holder is recycled. Exceptions are logged under
        // recycled_tag and swallowed.
        try{
            feedCover.setImageBitmap(null);
        }catch (Exception e){
            YYLog.logE("recycled_tag",e.getMessage());
        }
    }
}
