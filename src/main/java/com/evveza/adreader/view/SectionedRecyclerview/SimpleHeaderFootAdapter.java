/*
 * Lays out one section as an optional head row, the subclass's rows and an optional foot row. The
 * head row exists whenever a head layout is given. hasFoot decides both whether the foot row
 * exists and which tip it shows; getItemCount, isSectionFooterPosition and onBindViewHolder all
 * rely on it. Subclasses supply only section 0's item count, item creation and item binding, and
 * get row indices with the head row taken out.
 */
package com.evveza.adreader.view.SectionedRecyclerview;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.common.util.Util;

/**
 * A one-section list: an optional head row (headLayout, its text in the view headTextId, from
 * getHeadTip), the rows of the subclass, and a foot row that shows the error tip (getErrorTips)
 * while an error is shown, else the foot tip (getFootTip) while the footer is shown.
 */
public abstract class SimpleHeaderFootAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_ITEM = 2;

    private final int headLayout;
    private final int headTextId;
    /** The owner's callback; subclasses cast it to their listener type. */
    protected ActionCallback actionCallback;
    /** The owner's listener, for subclasses that keep it untyped. */
    protected Object listener;
    protected boolean showFooter;
    protected boolean footerError;
    /**
     * Takes precedence over showFooter: while set, only the error tip decides the foot row.
     */
    protected boolean errorVisible;
    protected boolean noNetwork;
    protected boolean loadMoreEnabled = true;

    public SimpleHeaderFootAdapter(int headLayout, int headTextId) {
        this.headLayout = headLayout;
        this.headTextId = headTextId;
    }

    public abstract int getItemCountForSection(int section);

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(VH holder, int section, int row);

    public String getHeadTip() {
        return null;
    }

    public String getFootTip() {
        return null;
    }

    public String getErrorTips() {
        return null;
    }

    public String getEmptyTips() {
        return null;
    }

    public boolean hasFooterInSection(int section) {
        return true;
    }

    public boolean isSectionHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    public boolean isSectionFooterPosition(int position) {
        return hasFoot() && position == getItemCount() - 1;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Like setShowFooter, this only stores the flag; the row count changes on the next query, so
     * the adapter must be notified.
     */
    public void setErrorVisible(boolean errorVisible) {
        this.errorVisible = errorVisible;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * A head layout id of 0 means no head row.
     */
    private boolean hasHeader() {
        return headLayout != 0;
    }

    private boolean hasFoot() {
        // A null tip removes the foot row; an empty string keeps a row with no text.
        return errorVisible ? getErrorTips() != null : showFooter && getFootTip() != null;
    }

    @Override
    public int getItemCount() {
        // Example: with a head layout, 5 items and showFooter with a non-null foot tip there are 7
        // rows. Position 0 is the head, 6 is the foot and 1 to 5 are items 0 to 4.
        return (hasHeader() ? 1 : 0) + getItemCountForSection(0) + (hasFoot() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The head check comes first, so with no items and both rows present, position 0 is the
        // head and 1 the foot.
        if (isSectionHeaderPosition(position)) {
            return TYPE_HEADER;
        }
        if (isSectionFooterPosition(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A plain holder around the inflated head layout; its text is set in onBindViewHolder.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(headLayout, parent, false)) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            // The foot row is built in code as a TextView, which the footer branch of
            // onBindViewHolder relies on.
            TextView foot = new TextView(parent.getContext());
            foot.setGravity(Gravity.CENTER);
            foot.setPadding(0, Util.Size.dp2px(12), 0, Util.Size.dp2px(12));
            foot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(foot) {
            };
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            // With headTextId 0, or no TextView under that id, the head row stays as inflated.
            View text = headTextId == 0 ? null : holder.itemView.findViewById(headTextId);
            if (text instanceof TextView) {
                ((TextView) text).setText(getHeadTip());
            }
            return;
        }
        if (type == TYPE_FOOTER && holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(errorVisible ? getErrorTips() : getFootTip());
            return;
        }
        // Takes the head row out of the position, so subclasses get 0-based item rows.
        onBindItemViewHolder((VH) holder, 0, position - (hasHeader() ? 1 : 0));
    }
}
