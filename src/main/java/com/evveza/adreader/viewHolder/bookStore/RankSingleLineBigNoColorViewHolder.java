/*
 * Binds one ranked book to a card that shows its cover, name, intro, score, finished state and
 * word description. The second-level classify name appears only when it is present, together with
 * its separator line. renderView reads the first BookItem under the render object's mapKey and
 * resets idList to that book. It wires a single card tap to the parent listener; this card has no
 * read button. viewRecycled clears the cover bitmap.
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

public class RankSingleLineBigNoColorViewHolder extends BaseViewHolder {

    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName, mBookInfo, mBookScore, mTagTopRight;
    public TextView authorTv, stateTv, wordsTv;
    public View tagLine;

    public RankSingleLineBigNoColorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        mBookContainer = rootView.findViewById(R.id.rl_bg);
        mRoundCornerCoverView = rootView.findViewById(R.id.iv_cover);
        mBookName = rootView.findViewById(R.id.tv_book_name);
        mBookInfo = rootView.findViewById(R.id.tv_book_info);
        mBookScore = rootView.findViewById(R.id.tv_book_score);
        mTagTopRight = rootView.findViewById(R.id.iv_tag);
        authorTv = rootView.findViewById(R.id.tv_author);
        stateTv = rootView.findViewById(R.id.tv_state);
        wordsTv = rootView.findViewById(R.id.tv_end_bottom);
        tagLine = rootView.findViewById(R.id.v_dis);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void renderView(Object viewObject, ViewHolderListener parentListener) {
        super.renderView(viewObject, parentListener);
        BookStoreRenderObject bro = (BookStoreRenderObject) viewObject;
        changeViewHolderBackground();
        // A null list leaves the card as it was, while an empty list would make get(0) throw.
        List<Object> books = bro.map.get(bro.mapKey);
        if (books != null) {
            BookItem bookItem = (BookItem) books.get(0);
            idList.clear();
            idList.put(bookItem.bookId, 3 == bookItem.source);
            mBookName.setText(bookItem.bookName);
            mBookInfo.setText(bookItem.introOrRec);
            mBookScore.setText(bookItem.readerOrScore);
            // The author view and the separator line are hidden together when the classify name is
            // null or empty. The text is only set when the name is non-empty, because an empty
            // name keeps the view hidden.
            authorTv.setVisibility(TextUtils.isEmpty(bookItem.classifySecondName) ? View.GONE : View.VISIBLE);
            tagLine.setVisibility(TextUtils.isEmpty(bookItem.classifySecondName) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(bookItem.classifySecondName)) {
                authorTv.setText(bookItem.classifySecondName);
            }
            // Only a fullFlag of 0 picks the not-finished string. Any other value, for example 1
            // or -1, shows the finished string.
            stateTv.setText(bookItem.fullFlag == 0 ? R.string.book_detail_not_finish : R.string.book_detail_finish);
            wordsTv.setText(bookItem.wordsDesc);
            // The top-right tag shows for a non-empty icon URL or for an iconId of exactly 2.
            if (!TextUtils.isEmpty(bookItem.iconUrl) || bookItem.iconId == 2) {
                mTagTopRight.setVisibility(View.VISIBLE);
            } else {
                mTagTopRight.setVisibility(View.GONE);
            }
            ImageLoader.load(mRoundCornerCoverView, bookItem.bookPic, 6);
            HashMap<String, String> dimens = new HashMap<>();
            dimens.put("plv", String.valueOf(pageLevel));
            // The listener is replaced on each bind. The trace is built at tap time from the
            // section's book trace, the book id and the page level.
            mBookContainer.setOnClickListener((v) ->
                    parentListener.onClickListener(bookItem, StatTracker.getInstance().buildTrace(bro.getBookTrace(), "33-8-1", bookItem.bookId + "", dimens), bro.getBookAttr()));
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // A failure while clearing the cover is logged rather than thrown.
        try {
            mRoundCornerCoverView.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
