/*
 * Presents a single-section ranked book list to a RecyclerView. The section header shows tag chips
 * together with the head tip. Each row shows one book, with a medal icon for the first three
 * places and a printed rank number after that, and an optional footer carries a message. Books
 * arrive through setBooks (replace) or appendBooks (extend), and both hide the footer; showError
 * turns the footer back on with a message and an error flag, which the base class uses to decide
 * whether a footer click retries. Show and click events for each book go to the TagBookListener
 * given to the constructor.
 */
package com.evveza.adreader.ui.classify.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.common.ClickUtil;

import java.util.HashMap;
import java.util.List;

import app.core.modules.classify.list.BookListCallbacks;
import app.reader.core.util.image.ImageLoader;

public class ClassifyRankAdapter extends TagFootSectionedAdapter<ClassifyRankAdapter.RankViewHolder> {
    /**
     * Null until setBooks or appendBooks supplies a list; getItemCountForSection treats null as
     * zero rows.
     */
    public List<BookVaultConditionSearchDataBean> books;

    private String footTip;
    private String headTip;
    private List<BookClassifyBean.SecondTabConfig.TagBean> tags;

    /**
     * footTip stays null until showError sets it; extras is handed to the tag header binder in the
     * base class.
     */
    public ClassifyRankAdapter(int headLayout, String headTip, BookListCallbacks.TagBookListener listener, List<BookClassifyBean.SecondTabConfig.TagBean> tags, HashMap<String, String> extras) {
        super(headLayout, listener);
        this.tags = tags;
        this.headTip = headTip;
        this.extras = extras;
    }

    @Override
    public List<BookClassifyBean.SecondTabConfig.TagBean> getTags(int section) {
        // The same tag list is returned whatever the section, which is enough because
        // getSectionCount is always 1.
        return tags;
    }

    @Override
    public String getFootTip() {
        // A message left over from an earlier error is hidden as soon as books arrive, because
        // setBooks and appendBooks switch the footer off.
        if (showFooter)
            return footTip;
        else
            return null;
    }

    @Override
    public String getHeadTip() {
        return headTip;
    }

    /**
     * With isError true, a click on the footer calls onRetry; with false, the footer shows the
     * text only.
     */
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
        // An empty or null batch returns early and leaves the footer as it is, so a message
        // already shown stays visible.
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
    public void onBindItemViewHolder(RankViewHolder holder, int section, int relativePosition) {
        // With one section, relativePosition is the 0-based index into books.
        BookVaultConditionSearchDataBean book = books.get(relativePosition);
        ImageLoader.load(holder.cover, book.getBookPic(), 6);
        holder.nameView.setText(book.getBookName());
        // The recommendation is shown when present, and the intro otherwise.
        if (TextUtils.isEmpty(book.getRecommend()))
            holder.descView.setText(book.getIntro());
        else
            holder.descView.setText(book.getRecommend());
        // The author text and divider are hidden together when there is no classify/tag text,
        // which also hides stale text left in a recycled row.
        holder.authorView.setVisibility(TextUtils.isEmpty(book.getClassifyOrTag()) ? View.GONE : View.VISIBLE);
        holder.divider.setVisibility(TextUtils.isEmpty(book.getClassifyOrTag()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(book.getClassifyOrTag())) {
            holder.authorView.setText(book.getClassifyOrTag());
        }
        // A fullFlag of 0 means not finished; any other value shows finished.
        holder.stateView.setText(book.getFullFlag() == 0 ? R.string.book_detail_not_finish : R.string.book_detail_finish);
        holder.endBottomView.setText(book.wordsDesc);
        // Positions 0 to 2 use medal icons and hide the number view; the number view becomes
        // visible again for later rows.
        if (relativePosition <= 2) {
            holder.rankNumView.setVisibility(View.GONE);
            if (relativePosition == 0) {
                holder.rankIcon.setImageResource(R.drawable.vector_rank_first);
            } else if (relativePosition == 1) {
                holder.rankIcon.setImageResource(R.drawable.vector_rank_second);
            } else if (relativePosition == 2) {
                holder.rankIcon.setImageResource(R.drawable.vector_rank_third);
            }
        } else {
            holder.rankIcon.setImageResource(R.drawable.vector_rank_item_position_other);
            // The text size shrinks as the displayed number (position + 1) gains digits: position
            // 8 shows "9" at 12sp, position 9 shows "10" at 10sp, and position 99 shows "100" at
            // 8sp.
            if (relativePosition >= 99)
                holder.rankNumView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            else if (relativePosition >= 9)
                holder.rankNumView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            else
                holder.rankNumView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            holder.rankNumView.setVisibility(View.VISIBLE);
            holder.rankNumView.setText(String.valueOf(relativePosition + 1));
        }
        // The book is stored on the row so that the holder's click listener can read it back.
        holder.itemView.setTag(book);
        // This runs on every bind, so a book that is scrolled out of view and back is reported
        // again.
        if (listener != null)
            listener.onBookShow(book);
    }

    @Override
    public RankViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_classify_rank_book, parent, false));
    }

    /**
     * The caller's list is kept by reference, with no copy.
     */
    public void setBooks(List<BookVaultConditionSearchDataBean> books) {
        this.books = books;
        setShowFooter(false);
        notifyDataSetChanged();
        // The list swaps and refreshes at once; a further refresh is posted to the calling
        // thread's Looper, which that thread must have.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCountForSection(int section) {
        if (books == null) return 0;
        return books.size();
    }

    @Override
    public int getSectionCount() {
        // Books always form exactly one section.
        return 1;
    }

    public class RankViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public ImageView rankIcon;
        public TextView nameView;
        public TextView descView;
        public TextView authorView;
        public TextView stateView;
        public TextView endBottomView;
        public TextView rankNumView;
        public View divider;

        public RankViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            rankIcon = itemView.findViewById(R.id.iv_rank_num);
            nameView = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_des);
            authorView = itemView.findViewById(R.id.tv_author);
            stateView = itemView.findViewById(R.id.tv_state);
            endBottomView = itemView.findViewById(R.id.tv_end_bottom);
            rankNumView = itemView.findViewById(R.id.tv_rank_num);

            divider = itemView.findViewById(R.id.v_dis);
            // The click handler is attached only if a listener existed when the holder was
            // created; it acts only when the row tag is a book set by onBindItemViewHolder.
            if (listener != null)
                itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(v -> {
                    Object obj = v.getTag();
                    if (obj instanceof BookVaultConditionSearchDataBean) {
                        listener.onBookClick((BookVaultConditionSearchDataBean) obj);
                    }
                }));
        }
    }
}
