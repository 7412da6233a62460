/*
 * Binds one ranked book to a compact card with a rank badge, cover, name, intro, author,
 * readers-or-score text and classify label. renderView uses the first BookItem stored under the
 * render object's mapKey. It resets idList to that book and sends card taps to the parent listener
 * with a trace built at tap time. viewRecycled clears both the cover and the rank badge, and
 * renderView sets the badge again on its next bind.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

import bookstore.module.model.BookItem;
import app.reader.core.stat.trace.StatTracker;
import app.reader.core.util.image.ImageLoader;

public class RankSingleLineSmallNoColorViewHolder extends BaseViewHolder {

    private ImageView readRank;
    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName, mBookInfo, mBookAuthor, mReaders, mUnit, mClassify;
    private TextView mTagTopRight;

    public RankSingleLineSmallNoColorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        readRank = rootView.findViewById(R.id.tv_book_rank);
        mBookContainer = rootView.findViewById(R.id.rl_bg);
        mRoundCornerCoverView = rootView.findViewById(R.id.iv_cover);
        mBookName = rootView.findViewById(R.id.tv_book_name);
        mBookInfo = rootView.findViewById(R.id.tv_book_info);
        mBookAuthor = rootView.findViewById(R.id.tv_book_author);
        mReaders = rootView.findViewById(R.id.tv_hot);
        mUnit = rootView.findViewById(R.id.tv_book_unit);
        mClassify = rootView.findViewById(R.id.tv_book_type);
        mTagTopRight = rootView.findViewById(R.id.iv_tag);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void renderView(Object viewObject, ViewHolderListener parentListener) {
        super.renderView(viewObject, parentListener);
        BookStoreRenderObject bro = (BookStoreRenderObject) viewObject;
        changeViewHolderBackground();
        // Nothing is bound when the list is null, and the list must not be empty because get(0) is
        // unguarded.
        List<Object> books = bro.map.get(bro.mapKey);
        if (books != null) {
            BookItem bookItem = (BookItem) books.get(0);
            idList.clear();
            idList.put(bookItem.bookId, 3 == bookItem.source);
            // The badge is always the first-rank drawable, whatever the book. Setting it here also
            // restores it after viewRecycled has cleared it.
            readRank.setImageResource(R.drawable.vector_rank_first);
            mBookName.setText(bookItem.bookName);
            mBookInfo.setText(bookItem.introOrRec);
            mBookAuthor.setText(bookItem.authorName);
            mReaders.setText("");
            // The unit view is emptied on every bind and is never given text in this method.
            mUnit.setText("");
            mReaders.setText(bookItem.readerOrScore);
            // The classify name is padded with one space on each side before display.
            mClassify.setText(" " + bookItem.classifySecondName + " ");
            // The tag shows for a non-empty icon URL or an iconId of exactly 2.
            if (!TextUtils.isEmpty(bookItem.iconUrl) || bookItem.iconId == 2) {
                mTagTopRight.setVisibility(View.VISIBLE);
            } else {
                mTagTopRight.setVisibility(View.GONE);
            }
            HashMap<String, String> dimens = new HashMap<>();
            dimens.put("plv", String.valueOf(pageLevel));
            ImageLoader.load(mRoundCornerCoverView, bookItem.bookPic, 6);
            // The listener is replaced on each bind, so a reused holder reports the book it
            // currently shows.
            mBookContainer.setOnClickListener((v) ->
                    parentListener.onClickListener(bookItem, StatTracker.getInstance().buildTrace(bro.getBookTrace(), "33-8-1", bookItem.bookId + "", dimens), bro.getBookAttr()));
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        try {
            mRoundCornerCoverView.setImageBitmap(null);
            // If clearing the cover throws, the badge is not cleared, and only the exception
            // message is logged.
            readRank.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
