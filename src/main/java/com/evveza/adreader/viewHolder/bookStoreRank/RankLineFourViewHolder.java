/*
 * Binds a single ranked book to a small cover cell. renderView looks up the render object's item
 * list by its key and takes the first entry as the book. It fills in the name, the corner tag and
 * the cover found by instantiateUI. Tapping the cover container reports that book to the listener
 * along with a trace.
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

public class RankLineFourViewHolder extends BaseViewHolder {

    private View mBookContainer;
    private TextView mBookName;
    private TextView mTagTopRight;
    private ImageView mRoundCornerCoverView;

    public RankLineFourViewHolder(@NonNull View itemView, Activity activity) {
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
        // A missing key returns null, which skips all binding, so a recycled holder keeps what it
        // last showed. A list that is present must hold at least one item, or get(0) throws.
        List<Object> viewList = renderObject.map.get(renderObject.mapKey);
        if (null != viewList) {
            renderObject.getBookTrace();
            BookStoreRankNativeListBean bean = (BookStoreRankNativeListBean) viewList.get(0);

            // The inherited idList is reset on every bind, so it holds only this book's id, paired
            // with whether its source equals 3.
            idList.clear();
            idList.put(bean.getId(), 3 == bean.getSource());

            mBookName.setText(bean.getBookName());

            // The tag is hidden only when both conditions hold: the icon URL is null or empty, and
            // iconId is not 2. For example, an empty URL with iconId 2 still shows it.
            if (TextUtils.isEmpty(bean.getIconUrl()) && bean.getIconId() != 2) {
                mTagTopRight.setVisibility(View.GONE);
            } else {
                mTagTopRight.setVisibility(View.VISIBLE);
            }

            ImageLoader.load(mRoundCornerCoverView, bean.getBookPic(), 8);
            // The lambda captures bean and renderObject, so the trace is built at tap time from
            // the book trace as it is then.
            mBookContainer.setOnClickListener(v -> {
                listener.onClickListener(bean, StatTracker.getInstance().buildTrace(renderObject.getBookTrace(), "34-3-1", bean.getId() + ""));
            });
        }
    }
}
