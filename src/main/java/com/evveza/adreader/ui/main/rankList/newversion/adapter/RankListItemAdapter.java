/*
 * Shows a ranked list of books in a RecyclerView, built on SimpleHeaderFootAdapter, with two extra
 * row kinds: a "load more" foot row and a "no content" row. Both are empty BookItem placeholders
 * appended to the same books list that holds real books. getItemViewType picks a row kind from the
 * placeholder flags and the row's position, and onCreateItemViewHolder inflates the matching
 * layout. onBindItemViewHolder stores each row's BookItem as the view tag, and the holders' click
 * handlers read that tag back to call RankItemListener. setBooks or appendBooks must supply a
 * non-null list before setFootMoreVisible or setNoContentVisible is called, because both add to
 * that list.
 */
package com.evveza.adreader.ui.main.rankList.newversion.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.view.SectionedRecyclerview.SimpleHeaderFootAdapter;
import com.evveza.common.ClickUtil;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import app.download.JsonParser;
import app.reader.core.util.image.ImageLoader;
import app.rank.model.RankPageData.BookItem;
import com.evveza.adreader.view.SectionedRecyclerview.ActionCallback;

public class RankListItemAdapter extends SimpleHeaderFootAdapter<RecyclerView.ViewHolder> {


    private List<BookItem> books;
    private String errMsg;

    /**
     * View-type ids returned by getItemViewType for the placeholder rows; every other position
     * falls through to the superclass type.
     */
    private final int noContentViewType = 3;
    private final int footViewType = 4;

    /**
     * Each flag says whether a placeholder BookItem of that kind has been appended to books.
     */
    private boolean hasFootMore = false, hasNoContent = false;
    /**
     * Identity of the current foot placeholder, so appendBooks can insert before it and
     * setFootMoreVisible can remove it.
     */
    private BookItem footItem;


    private final Context context;
    private int selectedPosition;

    public RankListItemAdapter(Context ctx, RankItemListener listener) {
        super(0, 0);
        this.context = ctx;
        // Stored in the inherited actionCallback; the holders cast it back to RankItemListener
        // when a row is clicked.
        actionCallback = listener;
        setLoadMoreEnabled(false);
    }


    public interface RankItemListener extends ActionCallback {
        void onBookClick(BookItem bookData);

        /**
         * 底部加载更多按钮
         */
        void onFootMoreClick();
    }

    public class SimpleBookViewHolder extends RecyclerView.ViewHolder {
        public List<Integer> badgeIds = new ArrayList<>();
        public ImageView positionImage;
        public TextView positionText;
        public ImageView coverImage;
        public ImageView coverBgImage;
        public TextView bookNameText;
        public TextView stateText;
        public TextView classifyText;
        public TextView wordsText;
        public TextView recommendText;

        public FrameLayout tempView;

        public SimpleBookViewHolder(View itemView) {
            super(itemView);
            positionImage = itemView.findViewById(R.id.item_position_img);
            positionText = itemView.findViewById(R.id.item_position_tv);
            coverImage = itemView.findViewById(R.id.item_cover_img);
            bookNameText = itemView.findViewById(R.id.item_book_name_tv);
            stateText = itemView.findViewById(R.id.item_book_state_tv);
            classifyText = itemView.findViewById(R.id.item_book_classify_tv);
            wordsText = itemView.findViewById(R.id.item_book_words_tv);
            recommendText = itemView.findViewById(R.id.item_book_bottom_recommend_tv);
            coverBgImage = itemView.findViewById(R.id.item_cover_img_bg);
            tempView = itemView.findViewById(R.id.temp_view);

            // The listener is attached only when a callback exists at the time the holder is
            // created; the constructor sets one before any holder is built.
            if (RankListItemAdapter.this.actionCallback != null) {
                itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(v -> onItemClick(itemView, v)));
            }
        }

        /**
         * The tag is set in onBindItemViewHolder, so a click reaches onBookClick only after the
         * row has been bound to a BookItem.
         */
        private void onItemClick(View itemView, View v) {
            Object tag = itemView.getTag();
            if (tag instanceof BookItem) {
                ((RankItemListener) RankListItemAdapter.this.actionCallback).onBookClick((BookItem) tag);
            }
        }
    }


    public class RankFootViewHolder extends RecyclerView.ViewHolder {
        public TextView moreText;


        public RankFootViewHolder(View itemView) {
            super(itemView);
            moreText = itemView.findViewById(R.id.item_rank_more_tv);

            if (RankListItemAdapter.this.actionCallback != null) {
                itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(v -> onItemClick(itemView, v)));
            }
        }

        private void onItemClick(View itemView, View v) {
            // The foot row is tagged with the footItem placeholder during binding, so this check
            // passes once the row is bound, even though the item carries no data.
            if (itemView.getTag() instanceof BookItem) {
                ((RankItemListener) RankListItemAdapter.this.actionCallback).onFootMoreClick();
            }
        }
    }


    public class RankNoContentViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout contentLayout;


        public RankNoContentViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.view_no_content_layout);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

            // Every position, foot and no-content rows included, takes a single span, so a grid
            // shows the placeholders as one cell, not a full-width row.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override public int getSpanSize(int position) {

                    return 1;
                }
            });
        }
    }

    /**
     * Keeps the message for getErrorTips and the network flag for the superclass, then redraws the
     * whole list.
     */
    public void showError(String errMsg, boolean noNet) {
        setErrorVisible(true);
        this.errMsg = errMsg;
        noNetwork = noNet;
        notifyDataSetChanged();
    }

    public List<BookItem> getBooks() {
        return books;
    }

    /**
     * Returns the message only while the error state is visible, so a later setBooks or
     * appendBooks, which hide the error, also hide the stale text.
     */
    @Override
    public String getErrorTips() {
        if (errorVisible) {
            return errMsg;
        } else {
            return null;
        }
    }

    @Override
    public String getEmptyTips() {
        return null;
    }

    @Override
    public int getItemViewType(int position) {

        // The no-content check runs first, so position 0 is the no-content row even if the foot
        // flag also matches there. With 11 entries including the foot placeholder, position 10
        // (size - 1) returns footViewType.
        if (hasNoContent && position == 0) {
            return noContentViewType;
        } else if (hasFootMore && position == books.size() - 1) {
            return footViewType;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public boolean hasFooterInSection(int section) {
        return false;
    }

    /**
     * The count includes any placeholder BookItems, because they live in the same list.
     */
    @Override
    public int getItemCountForSection(int section) {
        if (books == null) {
            return 0;
        }
        return books.size();
    }

    @Override
    public boolean isSectionHeaderPosition(int position) {
        return false;
    }

    @Override
    public boolean isSectionFooterPosition(int position) {
        return false;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int row) {
        // Guards against binding before data arrives or after the list has shrunk. Null entries
        // are left unbound.
        if (this.books == null || this.books.size() == 0) {
            return;
        }
        if (row >= this.books.size()) {
            return;
        }
        BookItem item = this.books.get(row);
        if (item == null) {
            return;
        }

        // Set for every row kind, because the click handlers of both the book and foot holders
        // depend on this tag.
        holder.itemView.setTag(item);
        if (getItemViewType(row) == noContentViewType) {
            ((RankNoContentViewHolder) holder).contentLayout.setVisibility(View.VISIBLE);

        } else if (getItemViewType(row) == footViewType) {

        } else {
            SimpleBookViewHolder upWordViewHolder = (SimpleBookViewHolder) holder;
            upWordViewHolder.badgeIds.clear();
            upWordViewHolder.badgeIds.add(item.bookId);
            // Reset on every bind because holders are recycled. Without it, a holder that last
            // showed row 0 (where it is hidden) would keep tempView hidden on a later row.
            upWordViewHolder.tempView.setVisibility(View.VISIBLE);

            // Rows 0, 1 and 2 get their own badge, text colour and 12sp number. Every later row
            // shares one badge and background, dark text and a smaller 10sp number.
            if (row == 0) {
                upWordViewHolder.positionImage.setImageResource(R.drawable.vector_rank_item_position_one);
                upWordViewHolder.coverBgImage.setImageResource(R.drawable.vector_rank_book_bg_one);
                upWordViewHolder.positionText.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_774500));
                upWordViewHolder.positionText.setTextSize(12f);
                upWordViewHolder.tempView.setVisibility(View.GONE);
            } else if (row == 1) {
                upWordViewHolder.positionImage.setImageResource(R.drawable.vector_rank_item_position_two);
                upWordViewHolder.coverBgImage.setImageResource(R.drawable.vector_rank_book_bg_one);
                upWordViewHolder.positionText.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_004F71));
                upWordViewHolder.positionText.setTextSize(12f);
            } else if (row == 2) {
                upWordViewHolder.positionImage.setImageResource(R.drawable.vector_rank_item_position_three);
                upWordViewHolder.coverBgImage.setImageResource(R.drawable.vector_rank_book_bg_one);
                upWordViewHolder.positionText.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_521700));
                upWordViewHolder.positionText.setTextSize(12f);
            } else {
                upWordViewHolder.positionImage.setImageResource(R.drawable.vector_rank_item_position_other);
                upWordViewHolder.coverBgImage.setImageResource(R.drawable.vector_rank_book_bg_three);
                upWordViewHolder.positionText.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_222222));
                upWordViewHolder.positionText.setTextSize(10f);
            }
            // Only for this package name, the rank number is lifted by a 1dp bottom margin. The
            // margin is not reset otherwise, which holds as long as the package name stays fixed
            // while the app runs.
            if (JsonParser.getAppPackageName().equals("com.evveza.fast")) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) upWordViewHolder.positionText.getLayoutParams();
                layoutParams.bottomMargin = Util.Size.dp2px(1f);
            }
            // The shown rank is 1-based: row 0 displays "1".
            upWordViewHolder.positionText.setText(String.valueOf(row + 1));
            if (!TextUtils.isEmpty(item.bookPic)) {
                ImageLoader.load(upWordViewHolder.coverImage, item.bookPic, 6);
            }
            upWordViewHolder.bookNameText.setText(item.bookName);
            // A fullFlag of 0 shows "连载". Null and every other value show "完结".
            upWordViewHolder.stateText.setText(item.fullFlag != null && item.fullFlag == 0 ? "连载" : "完结");
            upWordViewHolder.classifyText.setText(item.classifyOrTag);
            upWordViewHolder.wordsText.setText(item.wordsDesc);
            upWordViewHolder.recommendText.setText(item.introOrRec);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Each view type maps to its own layout and holder class; any type other than the two
        // placeholder ids gets the book row.
        if (viewType == noContentViewType) {
            View noContentItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_no_content, parent, false);
            return new RankNoContentViewHolder(noContentItemView);

        } else if (viewType == footViewType) {
            View footMoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_foot_more, parent, false);
            return new RankFootViewHolder(footMoreView);

        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_list_new, parent, false);
        return new SimpleBookViewHolder(itemView);
    }


    public List<BookItem> getBookItems() {
        return books;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Null or empty input changes nothing. With no list yet, the given list itself is stored.
     * Otherwise new books go before the foot placeholder so it stays last: [a, b, foot] plus [c]
     * becomes [a, b, c, foot].
     */
    public void appendBooks(List<BookItem> books) {
        if (books == null || books.size() == 0) {
            return;
        }
        if (this.books == null) {
            this.books = books;
        } else if (hasFootMore && this.books.contains(footItem)) {
            this.books.addAll(this.books.indexOf(footItem), books);
        } else {
            this.books.addAll(books);
        }
        setErrorVisible(false);
    }


    /**
     * Stores the caller's list, not a copy, so later appends and placeholder changes also modify
     * that list.
     */
    public void setBooks(List<BookItem> books) {
        this.books = books;
        setErrorVisible(false);
    }

    /**
     * books must already be non-null. The foot placeholder shown before is removed; true then
     * appends one empty BookItem as the foot row, false only clears the flag.
     */
    public void setFootMoreVisible(boolean visible) {
        // The previous foot placeholder is removed by value before the flag changes, so repeated
        // calls keep at most one foot row in the list.
        if (footItem != null && books != null) {
            books.remove(footItem);
        }
        this.hasFootMore = visible;
        if (visible) {
            footItem = new BookItem();
            books.add(footItem);
        }

    }

    /**
     * Unlike the foot row, an earlier placeholder is never removed: two calls with true append two
     * empty items, and false only clears the flag. When books was empty, the placeholder lands at
     * position 0, the position getItemViewType treats as the no-content row.
     */
    public void setNoContentVisible(boolean visible) {
        this.hasNoContent = visible;
        if (visible) {
            BookItem bookData = new BookItem();
            books.add(bookData);
        }

    }

    /**
     * Styles only the first four characters (colour, bold italic, 5% larger). setSpan throws
     * IndexOutOfBoundsException if text is shorter than four characters.
     */
    private void setHighlightText(String text, TextView tv) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_222222));
        StyleSpan styleSpan1 = new StyleSpan(Typeface.ITALIC);
        StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.05f);

        spannableString.setSpan(foregroundColorSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(styleSpan1, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(styleSpan2, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tv.setText(spannableString);
    }
}
