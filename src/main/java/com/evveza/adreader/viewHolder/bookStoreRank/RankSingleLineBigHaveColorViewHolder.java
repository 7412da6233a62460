/*
 * Renders one ranked book as a wide card tinted by the render object's color index. renderView
 * takes the first bean from the list keyed by mapKey. It fills the name, blurb, author, category
 * and tag, then picks the container background and blurb color from color 0 to 3. Two separate
 * taps go to the listener: the card reports a book click, and the read button reports a read
 * click. Both carry a trace built from the book trace and the book id.
 */
package com.evveza.adreader.viewHolder.bookStoreRank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookstore.BookStoreRankNativeListBean;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;

import java.util.List;

import app.download.JsonParser;
import app.reader.core.util.image.ImageLoader;
import app.reader.core.stat.trace.StatTracker;

public class RankSingleLineBigHaveColorViewHolder extends BaseViewHolder {

    private View mBookContainer;
    private TextView mBookName;
    private TextView mBookInfo;
    private TextView mBookAuthor;
    private TextView mClassify;
    private TextView mTagTopRight;
    private TextView mBtnRead;
    private ImageView mRoundCornerCoverView;


    /**
     * Kept so the color switch can look up resource colors. The constructor sets it and
     * instantiateUI overwrites it with the activity passed there.
     */
    private Activity mActivity;

    public RankSingleLineBigHaveColorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        mActivity = activity;
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        mBookContainer = rootView.findViewById(R.id.rl_bg);
        mRoundCornerCoverView = rootView.findViewById(R.id.iv_cover);
        mBookName = rootView.findViewById(R.id.tv_book_name);
        mBookInfo = rootView.findViewById(R.id.tv_book_info);
        mBookAuthor = rootView.findViewById(R.id.tv_book_author);
        mClassify = rootView.findViewById(R.id.tv_book_type);
        mBtnRead = rootView.findViewById(R.id.button_read_book);
        mTagTopRight = rootView.findViewById(R.id.iv_tag);
        mActivity = activity;
    }

    /**
     * SetTextI18n is suppressed because the category text is built by string concatenation inside
     * setText.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object data, ViewHolderListener listener) {
        super.renderView(data, listener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) data;
        // Binding happens only when the key maps to a list, and that list must contain at least
        // one bean.
        List<Object> viewList = renderObject.map.get(renderObject.mapKey);
        if (null != viewList) {
            BookStoreRankNativeListBean bean = (BookStoreRankNativeListBean) viewList.get(0);
            // idList is emptied and then given only this book's id, mapped to whether its source
            // equals 3.
            idList.clear();
            idList.put(bean.getId(), 3 == bean.getSource());

            mBookName.setText(bean.getBookName());
            // Unlike the TextUtils.isEmpty check below, this compares with the empty string only.
            // So the intro is used only for an exactly empty recommend; any other value, including
            // null, goes to the else branch.
            if ("".equals(bean.getRecommend())) {
                mBookInfo.setText(JsonParser.formatText(bean.getIntro()));
            } else {
                mBookInfo.setText(JsonParser.formatText(bean.getRecommend()));
            }
            mBookAuthor.setText(bean.getAuthorName());

            // Pads the second-level category name with one space on each side, for example
            // "Fantasy" becomes " Fantasy ".
            mClassify.setText(" " + bean.getClassifySecondName() + " ");

            // The tag stays visible when there is an icon URL or when iconId is 2. It is hidden
            // only when neither holds.
            if (TextUtils.isEmpty(bean.getIconUrl()) && bean.getIconId() != 2) {
                mTagTopRight.setVisibility(View.GONE);
            } else {
                mTagTopRight.setVisibility(View.VISIBLE);
            }

            // No default case exists. A color outside 0 to 3 matches nothing, so the container
            // keeps whatever background and blurb color it already had from an earlier bind.
            switch (renderObject.color) {
                case 0:
                    // Case 0 sets an opaque white background color directly. Cases 1 to 3 use
                    // drawable resources.
                    mBookContainer.setBackgroundColor(0xFFFFFFFF);
                    mBookInfo.setTextColor(mActivity.getResources().getColor(R.color.black999));
                    break;
                case 1:
                    mBookContainer.setBackgroundResource(R.drawable.bg_rank_pink_rectangle);
                    mBookInfo.setTextColor(mActivity.getResources().getColor(R.color.rank_pink));
                    break;
                case 2:
                    mBookContainer.setBackgroundResource(R.drawable.bg_rank_yellow_rectangle);
                    mBookInfo.setTextColor(mActivity.getResources().getColor(R.color.rank_yellow));
                    break;
                case 3:
                    mBookContainer.setBackgroundResource(R.drawable.bg_rank_blue_rectangle);
                    mBookInfo.setTextColor(mActivity.getResources().getColor(R.color.rank_blue));
                    break;
            }

            ImageLoader.load(mRoundCornerCoverView, bean.getBookPic(), 6);
            mBookContainer.setOnClickListener(v -> {
                listener.onClickListener(bean, StatTracker.getInstance().buildTrace(renderObject.getBookTrace(), "34-3-1", bean.getId() + ""));
            });
            // The read button reports to onReadBtnClickListener instead of onClickListener, but it
            // builds the same trace as a tap on the card.
            mBtnRead.setOnClickListener(v -> {
                listener.onReadBtnClickListener(bean, StatTracker.getInstance().buildTrace(renderObject.getBookTrace(), "34-3-1", bean.getId() + ""));
            });
        }
    }
}
