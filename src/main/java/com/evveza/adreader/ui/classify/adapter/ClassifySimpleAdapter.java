/*
 * Shows books in the same row layout as the rank list, but without ranking. The rank number,
 * second divider and bottom text are hidden once per holder, and the state view carries the word
 * description. The header and footer come from SimpleHeaderFootAdapter, built from a layout and an
 * id resource. The inherited listener field holds a BookListener, which is cast back whenever a
 * book is shown or clicked. Books are replaced by setBooks or extended by appendBooks, and
 * showError switches the footer on with a message and an error flag.
 */
package com.evveza.adreader.ui.classify.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.view.SectionedRecyclerview.SimpleHeaderFootAdapter;
import com.evveza.common.ClickUtil;

import java.util.List;

import app.core.modules.classify.list.BookListCallbacks;
import app.reader.core.util.image.ImageLoader;

public class ClassifySimpleAdapter extends SimpleHeaderFootAdapter<ClassifySimpleAdapter.SimpleViewHolder> {
    public List<BookVaultConditionSearchDataBean> books;

    private String footTip;
    private String headTip;

    private boolean isBookFinish;

    public ClassifySimpleAdapter(@LayoutRes int layout,
                                 @IdRes int resId,
                                 boolean isBookFinish, String headTip,
                                 final BookListCallbacks.BookListener callback) {
        super(layout, resId);
        // The inherited listener field is set only after super returns; both bind and holder
        // creation cast it to BookListener.
        listener = callback;
        this.headTip = headTip;
        this.isBookFinish = isBookFinish;
    }

    @Override
    public String getFootTip() {
        // The footer message is returned only while the footer is enabled, so the tip disappears
        // once books are set or appended.
        if (showFooter)
            return footTip;
        else
            return null;
    }

    @Override
    public String getHeadTip() {
        return headTip;
    }

    public void showError(String msg, boolean isError) {
        setShowFooter(true);
        footTip = msg;
        footerError = isError;
        notifyDataSetChanged();
    }

    public List<BookVaultConditionSearchDataBean> getBooks() {
        return books;
    }

    public void appendBooks(List<BookVaultConditionSearchDataBean> model) {
        // An empty or null batch does nothing, not even hide the footer.
        if (model == null || model.size() == 0) return;
        if (books == null)
            books = model;
        else {
            books.addAll(model);
        }
        setShowFooter(false);
        notifyDataSetChanged();
    }

    @Override
    public void onBindItemViewHolder(SimpleViewHolder holder, int section, int relativePosition) {
        // Single section: relativePosition indexes books directly.
        BookVaultConditionSearchDataBean book = books.get(relativePosition);
        ImageLoader.load(holder.cover, book.getBookPic(), 2);
        holder.nameView.setText(book.getBookName());
        if (TextUtils.isEmpty(book.getRecommend()))
            holder.descView.setText(book.getIntro());
        else
            holder.descView.setText(book.getRecommend());
        // The author text and divider are hidden together when there is no classify/tag text,
        // which also clears a recycled row's stale author.
        holder.authorView.setVisibility(TextUtils.isEmpty(book.getClassifyOrTag()) ? View.GONE : View.VISIBLE);
        holder.divider.setVisibility(TextUtils.isEmpty(book.getClassifyOrTag()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(book.getClassifyOrTag())) {
            holder.authorView.setText(book.getClassifyOrTag());
        }
        // Here the state view carries the word description instead of a finished or unfinished
        // label.
        holder.stateView.setText(book.wordsDesc);
        holder.itemView.setTag(book);
        // onBookShow fires on every bind, including rebinds of the same book.
        if (listener != null)
            ((BookListCallbacks.BookListener) listener).onBookShow(book);
    }

    @Override
    public int getItemCountForSection(int section) {
        if (books == null) return 0;
        return books.size();
    }

    @Override
    public SimpleViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_classify_rank_book, parent, false));
    }

    /**
     * The list is adopted without copying, followed by a single refresh.
     */
    public void setBooks(List<BookVaultConditionSearchDataBean> books) {
        this.books = books;
        setShowFooter(false);
        notifyDataSetChanged();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public TextView nameView;
        public TextView descView;
        public TextView authorView;
        public TextView stateView;
        public View divider;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_des);
            authorView = itemView.findViewById(R.id.tv_author);
            stateView = itemView.findViewById(R.id.tv_state);
            // Bind never shows these views again, so they stay hidden for the whole life of the
            // holder.
            itemView.findViewById(R.id.tv_rank_num).setVisibility(View.GONE);
            itemView.findViewById(R.id.v_dis2).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_end_bottom).setVisibility(View.GONE);
            divider = itemView.findViewById(R.id.v_dis);
            // The click handler exists only if a listener was set before the holder was created;
            // it reads the book that bind stored in the tag.
            if (listener != null)
                itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(v -> {
                    Object obj = v.getTag();
                    if (obj instanceof BookVaultConditionSearchDataBean) {
                        ((BookListCallbacks.BookListener) listener).onBookClick((BookVaultConditionSearchDataBean) obj);
                    }
                }));
        }
    }
}
