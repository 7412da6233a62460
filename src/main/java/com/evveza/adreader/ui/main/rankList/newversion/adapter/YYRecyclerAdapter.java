/*
 * Generic RecyclerView adapter over an in-memory list: subclasses supply createItemViewHolder and
 * bindItem, and the base class handles storage, click wiring and a selected index.
 * onCreateViewHolder attaches the click and long-click listeners to each new holder and looks up
 * the item when the click happens, so recycled holders report their current row. Mutators differ
 * in how they refresh the view: some send fine-grained insert, remove or change events, some
 * refresh everything, and resetItems and setDataSilently refresh nothing, leaving the caller to
 * notify. A selectedPosition of -1 means nothing is selected.
 */
package com.evveza.adreader.ui.main.rankList.newversion.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class YYRecyclerAdapter<T, V extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<V> {

    /**
     * One list instance for the adapter's whole life. Changing it directly skips every notify
     * call, so the view will not update.
     */
    public final List<T> items = new ArrayList<>();

    private RecyclerViewHolder.ItemClickListener<T> clickListener;

    private RecyclerViewHolder.ItemLongClickListener<T> longClickListener;

    /**
     * Also reset to -1 by clear, replaceAll, replaceWithArray and setDataSilently. getSelectedItem
     * then returns null through getItem's range check.
     */
    public int selectedPosition = -1;

    public YYRecyclerAdapter() {}

    private boolean isValidPosition(int position) {
        return position >= 0 && position < items.size();
    }

    public void clear() {
        // Skips the refresh when there is nothing to remove; the selection is left as it was in
        // that case.
        if (isEmpty()) {
            return;
        }
        items.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Out-of-range positions, including -1 and RecyclerView.NO_POSITION, give null instead of
        // throwing.
        return isValidPosition(position) ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull V holder, int position) {
        // No range check here, because RecyclerView only binds positions below getItemCount.
        bindItem(holder, position, items.get(position));
    }

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        V viewHolder = createItemViewHolder(parent, viewType);
        // Listeners are read when a holder is created, so setClickListener must come before the
        // list is first laid out to reach every row.
        if (clickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(viewHolder.itemView,
                            getItem(viewHolder.getLayoutPosition()),
                            viewHolder.getLayoutPosition());
                }
            });
        }
        if (longClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    longClickListener.onItemLongClick(viewHolder.itemView,
                            getItem(viewHolder.getLayoutPosition()),
                            viewHolder.getLayoutPosition());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
        return viewHolder;
    }

    public YYRecyclerAdapter(Collection<T> list) {
        // A null collection leaves the adapter empty.
        if (list != null) {
            this.items.addAll(list);
        }
    }

    public YYRecyclerAdapter(T[] data) {
        if (data != null && data.length > 0) {
            this.items.addAll(Arrays.asList(data));
        }
    }

    /**
     * 在指定位置插入item，带刷新
     */
    public YYRecyclerAdapter addItemAt(int pos, T item) {
        // pos may equal the item count, which appends at the end. Any other out-of-range pos is
        // silently ignored.
        if (pos >= 0 && pos <= getItemCount()) {
            items.add(pos, item);
            notifyItemInserted(pos);
        }
        return this;
    }

    public YYRecyclerAdapter addLast(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
        return this;
    }

    /**
     * 移除指定位置item
     */
    public YYRecyclerAdapter removeItem(int pos) {
        // An invalid position is ignored, and the selected index is not adjusted after removal.
        if (isValidPosition(pos)) {
            items.remove(pos);
            notifyItemRemoved(pos);
        }
        return this;
    }

    public abstract void bindItem(@NonNull V holder, int position, T item);

    @NonNull
    public abstract V createItemViewHolder(@NonNull ViewGroup parent, int viewType);

    public List<T> getItems() {
        return items;
    }

    public T getSelectedItem() {
        return getItem(selectedPosition);
    }

    public View inflateItemView(ViewGroup parent, @LayoutRes int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Null items are rejected here, but addLast accepts them.
     */
    public YYRecyclerAdapter addItemAndRefresh(T item) {
        if (item != null) {
            this.items.add(item);
            notifyDataSetChanged();
        }
        return this;
    }

    public YYRecyclerAdapter addAllItems(Collection<T> list) {
        if (list != null) {
            // Refreshes the whole list instead of sending a range insert, and keeps the current
            // selection.
            this.items.addAll(list);
            notifyDataSetChanged();
        }
        return this;
    }

    public YYRecyclerAdapter addArrayItems(T[] data) {
        if (data != null && data.length > 0) {
            this.items.addAll(Arrays.asList(data));
            notifyDataSetChanged();
        }
        return this;
    }

    public YYRecyclerAdapter setItem(int pos, T item) {
        if (isValidPosition(pos)) {
            items.set(pos, item);
            notifyItemChanged(pos);
        }
        return this;
    }

    /**
     * A null list changes nothing, but an empty collection clears every item, unlike
     * replaceWithArray.
     */
    public YYRecyclerAdapter replaceAll(Collection<T> list) {
        if (list != null) {
            this.items.clear();
            this.items.addAll(list);
            selectedPosition = -1;
            notifyDataSetChanged();
        }
        return this;
    }

    public YYRecyclerAdapter replaceWithArray(T[] data) {
        // An empty array leaves the current items in place, so it cannot be used to clear the
        // list.
        if (data != null && data.length > 0) {
            this.items.clear();
            this.items.addAll(Arrays.asList(data));
            selectedPosition = -1;
            notifyDataSetChanged();
        }
        return this;
    }

    /**
     * 重置
     */
    public YYRecyclerAdapter resetItems(Collection<T> list) {
        // Replaces the contents without any notify call and keeps selectedPosition, which may then
        // point past the end of the list; the caller must refresh the view.
        if (list != null) {
            this.items.clear();
            this.items.addAll(list);
        }
        return this;
    }

    /**
     * 无引起刷新的方式加载数据
     */
    public void setDataSilently(List<T> data) {
        // Null or empty data is ignored, so this cannot clear the list. The view is not told about
        // the change until the caller notifies.
        if (data != null && data.size() > 0) {
            this.items.clear();
            selectedPosition = -1;
            this.items.addAll(data);
        }
    }

    public YYRecyclerAdapter setClickListener(RecyclerViewHolder.ItemClickListener<T> clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public YYRecyclerAdapter setLongClickListener(RecyclerViewHolder.ItemLongClickListener<T> clickListener) {
        this.longClickListener = clickListener;
        return this;
    }

    /**
     * No range check: an out-of-range index is stored as is, and getSelectedItem then returns
     * null.
     */
    public YYRecyclerAdapter setSelectedPosition(int selectPosition) {
        this.selectedPosition = selectPosition;
        notifyDataSetChanged();
        return this;
    }
}
