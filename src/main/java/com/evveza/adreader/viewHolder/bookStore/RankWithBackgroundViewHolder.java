/*
 * Binds a ranked section card: a background image, a title and subtitle, and three book slots
 * (left, center, right). renderView treats the first object stored under the render object's
 * mapKey as a BookSection and fills one slot from each of its first three books. Each slot gets
 * its own cover, name, tag and tap listener. The "more" link and arrow are hidden, but the link
 * still gets a section-level listener. idList ends up holding the three book ids. viewRecycled
 * clears all four images.
 */
package com.evveza.adreader.viewHolder.bookStore;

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
import bookstore.module.model.BookSection;
import app.reader.core.stat.trace.StatTracker;
import app.reader.core.util.image.ImageLoader;

public class RankWithBackgroundViewHolder extends BaseViewHolder {

    private ImageView mBackground;
    private ImageView mLeftCoverView, mCenterCoverView, mRightCoverView, mArrow;
    private View mLeftContainer, mCenterContainer, mRightContainer;
    private TextView mLeftAuthor, mCenterAuthor, mRightAuthor, mTagOne, mTagTwo, mTagThree, mTitle, mSubTitle, mMoreTextView;

    public RankWithBackgroundViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        mBackground = rootView.findViewById(R.id.rank_with_bg_background);
        mTitle = rootView.findViewById(R.id.rank_with_bg_title);
        mSubTitle = rootView.findViewById(R.id.rank_with_bg_subtitle);
        mMoreTextView = rootView.findViewById(R.id.rank_with_bg_more);
        mArrow = rootView.findViewById(R.id.iv_arrow);
        mLeftContainer = rootView.findViewById(R.id.rank_with_bg_left_container);
        mLeftCoverView = rootView.findViewById(R.id.rank_with_bg_left_cover);
        mLeftAuthor = rootView.findViewById(R.id.rank_with_bg_left_author);
        mTagOne = rootView.findViewById(R.id.iv_tag_1);
        mCenterContainer = rootView.findViewById(R.id.rank_with_bg_center_container);
        mCenterCoverView = rootView.findViewById(R.id.rank_with_bg_center_cover);
        mCenterAuthor = rootView.findViewById(R.id.rank_with_bg_center_author);
        mTagTwo = rootView.findViewById(R.id.iv_tag_2);
        mRightContainer = rootView.findViewById(R.id.rank_with_bg_right_container);
        mRightCoverView = rootView.findViewById(R.id.rank_with_bg_right_cover);
        mRightAuthor = rootView.findViewById(R.id.rank_with_bg_right_author);
        mTagThree = rootView.findViewById(R.id.iv_tag_3);
    }

    @Override
    public void renderView(Object viewObject, ViewHolderListener parentListener) {
        super.renderView(viewObject, parentListener);
        BookStoreRenderObject bro = (BookStoreRenderObject) viewObject;
        // A null list skips binding entirely and leaves the previous section on screen. A non-null
        // list must start with a BookSection, or the cast fails.
        List<Object> books = bro.map.get(bro.mapKey);
        if (books != null) {
            BookSection bookSection = (BookSection) books.get(0);
            ImageLoader.load(mBackground, bookSection.imageUrl, 8);
            mTitle.setText(bookSection.displayName);
            // The views are hidden first and shown only when the text is not exactly "". A null
            // displayName or subTitle therefore still makes the view visible, unlike the
            // TextUtils.isEmpty checks used for tags.
            mTitle.setVisibility(View.GONE);
            if (!"".equals(bookSection.displayName)) {
                mTitle.setVisibility(View.VISIBLE);
            }
            mSubTitle.setText(bookSection.subTitle);
            mSubTitle.setVisibility(View.GONE);
            if (!"".equals(bookSection.subTitle)) {
                mSubTitle.setVisibility(View.VISIBLE);
            }
            // The "more" link and arrow are hidden on every bind, whatever the section holds.
            mMoreTextView.setVisibility(View.GONE);
            mArrow.setVisibility(View.GONE);

            HashMap<String, String> dimens = new HashMap<>();
            dimens.put("plv", String.valueOf(pageLevel));
            // Section-level taps use the section trace with event "33-6-2" and the render object's
            // id, instead of a book id. This listener overload takes no book attributes.
            mMoreTextView.setOnClickListener((v) ->
                    parentListener.onClickListener(bookSection, StatTracker.getInstance().buildTrace(bro.getSectionTrace(), "33-6-2", bro.id + "", dimens)));

            // bookSection.books must hold at least three items, because indexes 0, 1 and 2 are
            // read without checks and fewer items throw.
            BookItem leftItem = bookSection.books.get(0);
            // idList is cleared once, before the left book; the center and right entries are added
            // after it. All three entries are keyed by bookId, each true when source is 3.
            idList.clear();
            idList.put(leftItem.bookId, 3 == leftItem.source);
            mLeftContainer.setOnClickListener((v) ->
                    parentListener.onClickListener(leftItem, StatTracker.getInstance().buildTrace(bro.getBookTrace(), "33-8-1", leftItem.bookId + "", dimens)));
            if (!TextUtils.isEmpty(leftItem.iconUrl) || leftItem.iconId == 2) {
                mTagOne.setVisibility(View.VISIBLE);
            } else {
                mTagOne.setVisibility(View.GONE);
            }
            ImageLoader.load(mLeftCoverView, leftItem.bookPic, 8);
            mLeftAuthor.setText(leftItem.bookName);

            BookItem centerItem = bookSection.books.get(1);
            // If two slots share a bookId, the later put overwrites the earlier value, so idList
            // holds fewer than three entries.
            idList.put(centerItem.bookId, 3 == centerItem.source);
            mCenterContainer.setOnClickListener((v) ->
                    parentListener.onClickListener(centerItem, StatTracker.getInstance().buildTrace(bro.getBookTrace(), "33-8-1", centerItem.bookId + "", dimens)));
            // Each slot's tag shows for a non-empty icon URL or an iconId of exactly 2.
            if (!TextUtils.isEmpty(centerItem.iconUrl) || centerItem.iconId == 2) {
                mTagTwo.setVisibility(View.VISIBLE);
            } else {
                mTagTwo.setVisibility(View.GONE);
            }
            ImageLoader.load(mCenterCoverView, centerItem.bookPic, 8);
            mCenterAuthor.setText(centerItem.bookName);
            // The right slot repeats the left and center steps for the third book, with its own
            // listener, tag and cover.
            BookItem rightItem = bookSection.books.get(2);
            idList.put(rightItem.bookId, 3 == rightItem.source);
            // Each slot's listener captures its own BookItem, and all three share the dimens map
            // holding the page level.
            mRightContainer.setOnClickListener((v) ->
                    parentListener.onClickListener(rightItem, StatTracker.getInstance().buildTrace(bro.getBookTrace(), "33-8-1", rightItem.bookId + "", dimens)));
            if (!TextUtils.isEmpty(rightItem.iconUrl) || rightItem.iconId == 2) {
                mTagThree.setVisibility(View.VISIBLE);
            } else {
                mTagThree.setVisibility(View.GONE);
            }
            ImageLoader.load(mRightCoverView, rightItem.bookPic, 8);
            mRightAuthor.setText(rightItem.bookName);
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // The four images are cleared in order. An exception stops the remaining calls, and only
        // its message is logged.
        try {
            mBackground.setImageBitmap(null);
            mLeftCoverView.setImageBitmap(null);
            mCenterCoverView.setImageBitmap(null);
            mRightCoverView.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
