/*
 * Renders a ranking section as a card with a background image, a title and subtitle, and three
 * books side by side. renderView casts the first entry of the list keyed by mapKey to a book
 * section, then binds books 0, 1 and 2 to the left, center and right slots. idList is cleared once
 * and then collects the three book ids. Each slot's container reports its own book with a book
 * trace, and the "more" text reports the whole section with a section trace.
 */
package com.evveza.adreader.viewHolder.bookStoreRank;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;

import java.util.List;

import app.reader.core.util.image.ImageLoader;
import app.reader.core.stat.trace.StatTracker;
import bookstore.module.model.BookItem;
import bookstore.module.model.BookSection;

public class RankWithBackgroundViewHolder extends BaseViewHolder {

    /**
     * The left, center and right groups each hold a container, a cover, a name label and a tag,
     * all filled the same way from one book.
     */
    private ImageView mBackground;
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mMoreTextView;
    private ImageView mArrow;

    private View mLeftContainer;
    private ImageView mLeftCoverView;
    private TextView mLeftAuthor;
    private TextView mTagOne;

    private View mCenterContainer;
    private ImageView mCenterCoverView;
    private TextView mCenterAuthor;
    private TextView mTagTwo;

    private View mRightContainer;
    private ImageView mRightCoverView;
    private TextView mRightAuthor;
    private TextView mTagThree;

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
    public void renderView(Object data, ViewHolderListener listener) {
        super.renderView(data, listener);

        BookStoreRenderObject renderObject = (BookStoreRenderObject) data;
        List<Object> viewList = renderObject.map.get(renderObject.mapKey);
        if (null != viewList) {
            // Here the list's first entry is a whole section, not a book bean, so the cast
            // requires the map to hold a section under this key.
            BookSection section_10 = (BookSection) viewList.get(0);

            //背景
            ImageLoader.load(mBackground, section_10.imageUrl, 8);

            //标题和副标题
            mTitle.setText(section_10.displayName);
            // Visibility is reset to GONE before the check, so every bind ends in a definite
            // state. A title is shown for anything but an exactly empty display name.
            mTitle.setVisibility(View.GONE);
            if (!"".equals(section_10.displayName)) {
                mTitle.setVisibility(View.VISIBLE);
            }

            mSubTitle.setText(section_10.subTitle);
            // The same reset-then-show rule applies to the subtitle.
            mSubTitle.setVisibility(View.GONE);
            if (!"".equals(section_10.subTitle)) {
                mSubTitle.setVisibility(View.VISIBLE);
            }

            //right更多
            mMoreTextView.setVisibility(View.GONE);
            // The "more" text and its arrow are hidden on every bind. A listener is still attached
            // to the text, and it reports the section with the section trace and the render
            // object's id, not a book id.
            mArrow.setVisibility(View.GONE);
            mMoreTextView.setOnClickListener(v -> listener.onClickListener(section_10, StatTracker.getInstance().buildTrace(renderObject.getSectionTrace(), "34-2-2", renderObject.id + "")));

            //左边
            BookItem leftItem = section_10.books.get(0);
            // idList is cleared only here. The center and right puts that follow add to it, so
            // after binding it holds the three books' ids, each mapped to whether its source is 3.
            // The section's book list must contain at least three items, or the get(1) or get(2)
            // call throws.
            idList.clear();
            idList.put(leftItem.itemId, 3 == leftItem.source);

            // Each lambda captures its own item, so a tap reports the book shown in that slot,
            // with a trace built at tap time from the book trace and that book's item id.
            mLeftContainer.setOnClickListener(v -> {
                listener.onClickListener(leftItem, StatTracker.getInstance().buildTrace(renderObject.getBookTrace(), "34-3-1", leftItem.itemId + ""));
            });

            // The tag is hidden only when the item has no icon URL (null or empty) and its iconId
            // is not 2.
            if (TextUtils.isEmpty(leftItem.iconUrl) && leftItem.iconId != 2) {
                mTagOne.setVisibility(View.GONE);
            } else {
                mTagOne.setVisibility(View.VISIBLE);
            }
            ImageLoader.load(mLeftCoverView, leftItem.bookPic, 8);
            // Although the field is named for an author, it receives the book name.
            mLeftAuthor.setText(leftItem.bookName);

            //中间
            BookItem centerItem = section_10.books.get(1);
            // This pair is added without clearing, so the left book's entry is kept.
            idList.put(centerItem.itemId, 3 == centerItem.source);
            mCenterContainer.setOnClickListener(v -> {
                listener.onClickListener(centerItem, StatTracker.getInstance().buildTrace(renderObject.getBookTrace(), "34-3-1", centerItem.itemId + ""));
            });
            // The center tag follows the same rule as the left one: either an icon URL or an
            // iconId of 2 makes it visible.
            if (TextUtils.isEmpty(centerItem.iconUrl) && centerItem.iconId != 2) {
                mTagTwo.setVisibility(View.GONE);
            } else {
                mTagTwo.setVisibility(View.VISIBLE);

            }
            ImageLoader.load(mCenterCoverView, centerItem.bookPic, 8);
            mCenterAuthor.setText(centerItem.bookName);


            //右边
            BookItem rightItem = section_10.books.get(2);
            // This third put completes idList for the section.
            idList.put(rightItem.itemId, 3 == rightItem.source);
            mRightContainer.setOnClickListener(v -> {
                listener.onClickListener(rightItem, StatTracker.getInstance().buildTrace(renderObject.getBookTrace(), "34-3-1", rightItem.itemId + ""));
            });
            // The right tag is hidden only when the icon URL is null or empty and iconId is not 2.
            if (TextUtils.isEmpty(rightItem.iconUrl) && rightItem.iconId != 2) {
                mTagThree.setVisibility(View.GONE);
            } else {
                mTagThree.setVisibility(View.VISIBLE);
            }
            ImageLoader.load(mRightCoverView, rightItem.bookPic, 8);
            mRightAuthor.setText(rightItem.bookName);
        }
    }
}
