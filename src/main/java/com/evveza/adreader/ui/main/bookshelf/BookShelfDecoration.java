/*
 * Computes the spacing around each bookshelf RecyclerView item from its view holder type and its
 * position counted after the header rows. Grid-style items get side insets that depend on their
 * column, and only the first row gets a top inset. List-style items get a top inset only for the
 * first item, and section headers get a fixed top gap. The header count is read from the provider
 * on every call.
 */
package com.evveza.adreader.ui.main.bookshelf;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.AddMoreViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.AddMoreViewHolderListStyle;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfAdViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfAdViewHolderListStyle;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfSectionHeader1;
import com.evveza.adreader.viewHolder.bookShelf.BookViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookViewHolderListStyle;

import app.download.JsonParser;

public class BookShelfDecoration extends RecyclerView.ItemDecoration {
    /**
     * Supplies how many adapter rows come before the first shelf item; when it is null, every
     * offset stays at zero.
     */
    private final HeaderCountProvider headerCountProvider;
    private final int smallGap = JsonParser.dp2px(10.0F);
    private final int headerTopGap = JsonParser.dp2px(20.0F);
    /**
     * Subtracted from headerTopGap, so the first row of items gets 20 - 12 = 8dp of top space
     * instead of the full 20dp a section header gets.
     */
    private final int firstRowOffset = JsonParser.dp2px(12.0F);
    private final int rowGap = JsonParser.dp2px(15.0F);
    public BookShelfDecoration(HeaderCountProvider listener) {
        headerCountProvider = listener;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The default implementation resets outRect to zero, so every side not written below stays
        // 0.
        super.getItemOffsets(outRect, view, parent, state);
        if (headerCountProvider == null) return;
        try {
            BaseViewHolder holder = (BaseViewHolder) parent.getChildViewHolder(view);
            // Position is counted from the first shelf item: with one header row, the view at
            // adapter position 4 gets position 3, and 3 % 3 == 0 puts it in the left column.
            int position = parent.getChildAdapterPosition(view) - headerCountProvider.getHeaderCount();

            // grid style lays books out in three columns
            int spanCount = 3;
            // Side insets add up to 34dp in every column (26+8, 17+17, 8+26), so the three columns
            // keep equal content width; only positions 0, 1 and 2 get the reduced top gap.
            if (holder instanceof BookViewHolder || holder instanceof BookShelfAdViewHolder || holder instanceof AddMoreViewHolder) {
                if (position % spanCount == 0) {//左列
                    outRect.left = JsonParser.dp2px(26.0F);
                    outRect.right = JsonParser.dp2px(8.0F);
                    if (position == 0) {
                        outRect.top = headerTopGap - firstRowOffset;
                    }
                } else if (position % spanCount == 1) {
                    outRect.left = JsonParser.dp2px(17.0F);
                    outRect.right = JsonParser.dp2px(17.0F);
                    if (position == 1) {
                        outRect.top = headerTopGap - firstRowOffset;
                    }
                } else if (position % spanCount == spanCount - 1) {
                    outRect.left = JsonParser.dp2px(8.0F);
                    outRect.right = JsonParser.dp2px(26.0F);
                    if (position == spanCount - 1) {
                        outRect.top = headerTopGap - firstRowOffset;
                    }
                }
            } else if (holder instanceof BookViewHolderListStyle || holder instanceof BookShelfAdViewHolderListStyle || holder instanceof AddMoreViewHolderListStyle) {
                if (position == 0) {
                    outRect.top = headerTopGap - firstRowOffset;
                }
            } else if (holder instanceof BookShelfSectionHeader1) {
                outRect.top = headerTopGap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the decoration skip the header rows when it works out column positions.
     */
    public interface HeaderCountProvider {
        int getHeaderCount();
    }
}
