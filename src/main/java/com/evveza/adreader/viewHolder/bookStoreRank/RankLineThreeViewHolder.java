/*
 * Fills a cover cell with the first book in the item list that the render object's key points to.
 * It sets the book name, shows or hides the corner tag, and loads the cover into the views bound
 * in instantiateUI. A tap on the container sends the book and a freshly built trace to the
 * listener.
 */
package com.evveza.adreader.viewHolder.bookStoreRank;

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

import app.reader.core.util.image.ImageLoader;
import app.reader.core.stat.trace.StatTracker;

public class RankLineThreeViewHolder extends BaseViewHolder {

    private View mBookContainer;
    private TextView mBookName;
    private TextView mTagTopRight;
    private ImageView mRoundCornerCoverView;

    public RankLineThreeViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        mBookContainer = rootView.findViewById(R.id.book_cover_container);
        mRoundCornerCoverView = rootView.findViewById(R.id.iv_cover);
        mBookName = rootView.findViewById(R.id.tv_book_name);
        mTagTopRight = rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public void renderView(Object data, ViewHolderListener listener) {
        super.renderView(data, listener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) data;
        // If the key has no entry, nothing is bound. If the entry is present but empty, get(0)
        // throws, so callers must supply at least one item.
        List<Object> viewList = renderObject.map.get(renderObject.mapKey);
        if (null != viewList) {
            renderObject.getBookTrace();
            BookStoreRankNativeListBean bean = (BookStoreRankNativeListBean) viewList.get(0);

            // Clearing first leaves idList with exactly one pair: this book's id and whether its
            // source is 3.
            idList.clear();
            idList.put(bean.getId(), 3 == bean.getSource());

            mBookName.setText(bean.getBookName());

            // Either a non-empty icon URL or an iconId of 2 is enough to show the tag. For
            // example, URL "x" with iconId 0 shows it, while a null URL with iconId 0 hides it.
            if (TextUtils.isEmpty(bean.getIconUrl()) && bean.getIconId() != 2) {
                mTagTopRight.setVisibility(View.GONE);
            } else {
                mTagTopRight.setVisibility(View.VISIBLE);
            }
            ImageLoader.load(mRoundCornerCoverView, bean.getBookPic(), 8);
            // The trace is built inside the click handler, not during binding, so it reflects the
            // render object's book trace at the moment of the tap.
            mBookContainer.setOnClickListener(v -> {
                listener.onClickListener(bean, StatTracker.getInstance().buildTrace(renderObject.getBookTrace(), "34-3-1", bean.getId() + ""));
            });
        }
    }
}
