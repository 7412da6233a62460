/*
 * Shows one ranked book as a wide card without tinting: name, blurb, author, a count line,
 * category, corner tag and cover. renderView reads the first bean from the list stored under the
 * render object's mapKey and binds it to the views found in instantiateUI. Only the card container
 * is clickable; a tap hands the bean and a trace built at tap time to the listener.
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

public class RankSingleLineBigNoColorViewHolder extends BaseViewHolder {
    private View mBookContainer;
    private TextView mBookName;
    private TextView mBookInfo;
    private TextView mBookAuthor;
    private TextView mWords;
    private TextView mClassify;
    private TextView mTagTopRight;
    private ImageView mRoundCornerCoverView;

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
        mBookAuthor = rootView.findViewById(R.id.tv_book_author);
        mWords = rootView.findViewById(R.id.tv_hot);
        mClassify = rootView.findViewById(R.id.tv_book_type);
        mTagTopRight = rootView.findViewById(R.id.iv_tag);
    }

    /**
     * The suppression covers the setText calls below that concatenate strings.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object data, ViewHolderListener listener) {
        super.renderView(data, listener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) data;
        // A null list means no binding at all. A present list must not be empty, since get(0) is
        // called on it.
        List<Object> viewList = renderObject.map.get(renderObject.mapKey);
        if (null != viewList) {
            BookStoreRankNativeListBean bean = (BookStoreRankNativeListBean) viewList.get(0);
            idList.clear();
            idList.put(bean.getId(), 3 == bean.getSource());
            mBookName.setText(bean.getBookName());
            // Only an exactly empty recommend falls back to the intro. A null recommend takes the
            // else branch.
            if ("".equals(bean.getRecommend())) {
                mBookInfo.setText(JsonParser.formatText(bean.getIntro()));
            } else {
                mBookInfo.setText(JsonParser.formatText(bean.getRecommend()));
            }
            mBookAuthor.setText(bean.getAuthorName());
            // With no reader description, the line shows the formatted word count followed by
            // "万字". Otherwise it shows the reader description followed by the render object's
            // unit.
            if (TextUtils.isEmpty(bean.getReaderDesc())) {
                mWords.setText(JsonParser.formatWordCount(bean.getWords()) + "万字");
            } else {
                mWords.setText(bean.getReaderDesc() + renderObject.unit);
            }
            // One space is added on each side of the category name.
            mClassify.setText(" " + bean.getClassifySecondName() + " ");
            // The tag is hidden only for a null or empty icon URL combined with an iconId other
            // than 2.
            if (TextUtils.isEmpty(bean.getIconUrl()) && bean.getIconId() != 2) {
                mTagTopRight.setVisibility(View.GONE);
            } else {
                mTagTopRight.setVisibility(View.VISIBLE);
            }
            ImageLoader.load(mRoundCornerCoverView, bean.getBookPic(), 6);
            // Each bind replaces the previous listener, so a recycled holder reports only the book
            // it currently shows.
            mBookContainer.setOnClickListener(v -> {
                listener.onClickListener(bean, StatTracker.getInstance().buildTrace(renderObject.getBookTrace(), "34-3-1", bean.getId() + ""));
            });
        }
    }
}
