/*
 * Binds one ranked book to a card with a cover, name, intro, second-level classify name and a read
 * button. renderView takes the first BookItem from the list that the render object keeps under
 * mapKey. Taps on the card and on the read button both go to the parent listener with the book, a
 * trace and the book attributes. instantiateUI must run before renderView because it fills the
 * view fields renderView uses. viewRecycled then drops the cover bitmap.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

import bookstore.module.model.BookItem;
import app.reader.core.stat.trace.StatTracker;
import app.download.JsonParser;
import app.reader.base.download.device.PhoneInfoManager;
import app.reader.core.util.image.ImageLoader;

public class RankSingleLineBigHaveColorViewHolder extends BaseViewHolder {

    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName;
    private TextView mBookInfo;
    private TextView mBookAuthor;
    private TextView mBtnRead;
    private TextView mTagTopRight;

    // a third of the screen width left after 96dp of spacing
    private int mImageW = (PhoneInfoManager.getInstance().getDisplayMetrics().widthPixels - JsonParser.dp2px(96.0f)) / 3;

    private int lineFourH;

    public RankSingleLineBigHaveColorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        mBookContainer = rootView.findViewById(R.id.rl_bg);
        mRoundCornerCoverView = rootView.findViewById(R.id.iv_cover);
        mBookName = rootView.findViewById(R.id.tv_book_name);
        mBookInfo = rootView.findViewById(R.id.tv_book_info);
        mBookAuthor = rootView.findViewById(R.id.tv_book_author);
        mBtnRead = rootView.findViewById(R.id.button_read_book);
        mTagTopRight = rootView.findViewById(R.id.iv_tag);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void renderView(Object viewObject, ViewHolderListener parentListener) {
        super.renderView(viewObject, parentListener);
        BookStoreRenderObject bro = (BookStoreRenderObject) viewObject;
        changeViewHolderBackground();
        // Only a null list is skipped, and that leaves the previous book on screen. The list must
        // hold at least one element, because get(0) is not guarded.
        List<Object> books = bro.map.get(bro.mapKey);
        if (books != null) {
            BookItem bookItem = (BookItem) books.get(0);
            // Resets the inherited idList so it holds only this book's id, mapped to whether its
            // source equals 3.
            idList.clear();
            idList.put(bookItem.bookId, 3 == bookItem.source);
            mBookName.setText(bookItem.bookName);
            mBookInfo.setText(bookItem.introOrRec);
            mBookAuthor.setText(bookItem.classifySecondName);
            // TextUtils.isEmpty counts null as empty, so the tag shows only for a non-empty icon
            // URL or an iconId of exactly 2.
            if (!TextUtils.isEmpty(bookItem.iconUrl) || bookItem.iconId == 2) {
                mTagTopRight.setVisibility(View.VISIBLE);
            } else {
                mTagTopRight.setVisibility(View.GONE);
            }

            ConstraintLayout.LayoutParams ivLayoutParams4 = (ConstraintLayout.LayoutParams) mRoundCornerCoverView.getLayoutParams();
            // mImageW is computed once, when the holder is built, using integer division. For
            // example, a 1080 px wide screen where dp2px(96) returns 288 gives (1080 - 288) / 3 =
            // 264 px.
            ivLayoutParams4.width = mImageW;
            // The width is already written into the params object. Posting setLayoutParams applies
            // it later from the view's message queue, which requests a layout with the new width.
            mRoundCornerCoverView.post(() -> mRoundCornerCoverView.setLayoutParams(ivLayoutParams4));
            ImageLoader.load(mRoundCornerCoverView, bookItem.bookPic, 8);
            HashMap<String, String> dimens = new HashMap<>();
            dimens.put("plv", String.valueOf(pageLevel));
            // Both listeners are replaced on every bind, so a reused holder reports its current
            // book. The trace is built at tap time from a dimens map they share, which holds the
            // page level.
            mBookContainer.setOnClickListener((v) ->
                    parentListener.onClickListener(bookItem, StatTracker.getInstance().buildTrace(bro.getBookTrace(), "33-8-1", bookItem.bookId + "", dimens), bro.getBookAttr()));
            mBtnRead.setOnClickListener((v) -> {
                parentListener.onReadBtnClickListener(bookItem, StatTracker.getInstance().buildTrace(bro.getBookTrace(), "33-8-1", bookItem.bookId + "", dimens), bro.getBookAttr());
            });

        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Any exception from clearing the cover is logged with its message instead of being
        // thrown.
        try {
            mRoundCornerCoverView.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
