/*
 * Maps flat adapter positions onto a head row, sections and a foot row. Subclasses describe the
 * sections through the count and has-header/has-footer methods, and supply a creator and a binder
 * for each row kind. getItemCount sums the rows. locate walks the sections to turn a position into
 * a row kind, section and index; getItemViewType and onBindViewHolder both use it, so each holder
 * reaches the binder matching the creator that made it.
 */
package com.evveza.adreader.view.SectionedRecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of sections, each with an optional header row (SH), its item rows (VH) and an optional
 * footer row (SF), under one head row (H) for the whole list and over one foot row (F) that is
 * there while the footer is shown (setShowFooter).
 */
public abstract class SectionedRecyclerViewAdapter<SH extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder,
        SF extends RecyclerView.ViewHolder, H extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds are negative; the item kind reaches onCreateItemViewHolder unchanged.
     */
    protected static final int TYPE_HEADER = -1;
    protected static final int TYPE_FOOTER = -2;
    protected static final int TYPE_SECTION_HEADER = -3;
    protected static final int TYPE_SECTION_FOOTER = -4;
    protected static final int TYPE_ITEM = -5;

    protected boolean showFooter;
    protected boolean footerError;

    public abstract int getSectionCount();

    public abstract int getItemCountForSection(int section);

    public abstract boolean hasHeaderInSection(int section);

    public abstract boolean hasFooterInSection(int section);

    public abstract SH onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract SF onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract H onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract F onCreateFooterViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindSectionHeaderViewHolder(SH holder, int section);

    public abstract void onBindSectionFooterViewHolder(SF holder, int section);

    public abstract void onBindItemViewHolder(VH holder, int section, int position);

    public abstract void onBindHeaderViewHolder(H holder);

    public abstract void onBindFooterViewHolder(F holder);

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    /**
     * Rows one section takes: its header, its items and its footer.
     */
    private int sectionRows(int section) {
        return (hasHeaderInSection(section) ? 1 : 0) + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        // The head row is always counted, so an adapter with no sections still has one row.
        int count = 1;
        for (int s = 0; s < getSectionCount(); s++) {
            count += sectionRows(s);
        }
        // setShowFooter only stores the flag; the count changes when RecyclerView next asks, so a
        // change has to be followed by a notify call.
        return count + (showFooter ? 1 : 0);
    }

    /** {type, section, position in section} of the row at an adapter position. */
    private int[] locate(int position) {
        if (position == 0) {
            return new int[]{TYPE_HEADER, -1, -1};
        }
        // Example: section 0 has a header and 2 items (3 rows), section 1 has 1 item and a footer
        // (2 rows), and the foot row is shown, giving 7 rows. Position 4 gives row 3, which passes
        // section 0 (row becomes 0) and lands on item 0 of section 1. Position 5 is section 1's
        // footer, and position 6 falls out of the loop as the foot row.
        int row = position - 1;
        for (int s = 0; s < getSectionCount(); s++) {
            int rows = sectionRows(s);
            if (row < rows) {
                if (hasHeaderInSection(s)) {
                    if (row == 0) {
                        return new int[]{TYPE_SECTION_HEADER, s, -1};
                    }
                    // Drops the header so row counts from the section's first item.
                    row--;
                }
                if (row < getItemCountForSection(s)) {
                    return new int[]{TYPE_ITEM, s, row};
                }
                return new int[]{TYPE_SECTION_FOOTER, s, -1};
            }
            row -= rows;
        }
        // Any position past every section is reported as the foot row, whatever showFooter holds.
        return new int[]{TYPE_FOOTER, -1, -1};
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, viewType);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, viewType);
            case TYPE_SECTION_HEADER:
                return onCreateSectionHeaderViewHolder(parent, viewType);
            case TYPE_SECTION_FOOTER:
                return onCreateSectionFooterViewHolder(parent, viewType);
            default:
                return onCreateItemViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        // The casts hold only while each subclass creator returns the holder type its binder
        // expects.
        switch (at[0]) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((H) holder);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((F) holder);
                break;
            case TYPE_SECTION_HEADER:
                onBindSectionHeaderViewHolder((SH) holder, at[1]);
                break;
            case TYPE_SECTION_FOOTER:
                onBindSectionFooterViewHolder((SF) holder, at[1]);
                break;
            default:
                onBindItemViewHolder((VH) holder, at[1], at[2]);
        }
    }
}
