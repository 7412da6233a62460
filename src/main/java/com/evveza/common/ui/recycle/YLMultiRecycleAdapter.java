/*
 * Shows one mixed list through several YLRecycleAdapters that share a single data list.
 * getItemViewType returns the index of the first child adapter whose itemClass matches the item.
 * onCreateViewHolder sends that index back to the same child to make the holder. Binding skips the
 * children and hands the item from the shared list straight to the holder. itemAdapter sets each
 * child's owner, so a row click in a child looks up its item here.
 */
package com.evveza.common.ui.recycle;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One list of mixed items shown through several YLRecycleAdapters: each item goes to the first
 * adapter whose creator declares the item's class (view type = that adapter's index).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class YLMultiRecycleAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<YLRecycleAdapter> adapters = new ArrayList<>();
    private List<?> dataList = new ArrayList<>();

    // Appends to the existing adapters, so a view type is the position in the combined call order.
    public YLMultiRecycleAdapter itemAdapter(YLRecycleAdapter... itemAdapters) {
        Collections.addAll(adapters, itemAdapters);
        for (YLRecycleAdapter a : itemAdapters) {
            a.owner = this;
        }
        return this;
    }

    public YLMultiRecycleAdapter setDataList(List<?> list) {
        // The caller's list is kept, not copied, and null becomes an empty list.
        dataList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
        return this;
    }

    // Out-of-range positions give null instead of throwing.
    Object getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // The first match wins. For example, with adapter 0 declaring CharSequence and adapter 1
        // declaring String, a String item gets type 0.
        for (int i = 0; i < adapters.size(); i++) {
            Class<?> c = adapters.get(i).itemClass;
            if (c != null && c.isInstance(item)) {
                return i;
            }
        }
        // No match, including a null item (isInstance(null) is false), falls back to adapter 0.
        return 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the adapter index from getItemViewType and is passed on unchanged to the
        // child.
        return adapters.get(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBindViewHolder(getItem(position));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payloads means a full bind; otherwise the holder gets a partial rebind.
        if (payloads.isEmpty()) {
            holder.onBindViewHolder(getItem(position));
        } else {
            holder.onBindViewHolder(getItem(position), payloads);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
