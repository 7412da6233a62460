/*
 * Single-type list adapter. Holders come from the creator, each row's root view gets a click
 * handler when its holder is made, and binding passes the item at the position to the holder.
 * itemCreator also reads the creator class's declared IViewHolderCreator type argument into
 * itemClass, which YLMultiRecycleAdapter uses to route items. When owner is set, clicks resolve
 * items in the owner's list.
 */
package com.evveza.common.ui.recycle;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.common.ui.recycle.inter.OnItemClickListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter put together from a holder creator, a click listener and a data list (the list
 * passed in is kept, not copied).
 */
public class YLRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    private IViewHolderCreator<T> creator;
    private OnItemClickListener<T> clickListener;
    /**
     * Starts empty, so getItemCount is 0 before any setDataList.
     */
    private List<T> dataList = new ArrayList<>();
    /** The item class the creator declares, when it is a class with a type argument; else null. */
    Class<?> itemClass;
    /** The combined adapter this one serves in, if any. */
    YLMultiRecycleAdapter owner;

    /**
     * The creator must not be null, because its class is read right away.
     */
    public YLRecycleAdapter<T> itemCreator(IViewHolderCreator<T> creator) {
        this.creator = creator;
        // Reset so that a creator without a readable type argument does not inherit the previous
        // one's class.
        itemClass = null;
        // Only interfaces declared directly on the creator's class are inspected; a raw or
        // indirect declaration leaves itemClass null.
        for (Type t : creator.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == IViewHolderCreator.class) {
                // For example, implements IViewHolderCreator<User> gives User, and
                // IViewHolderCreator<List<String>> gives the raw List.
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    itemClass = (Class<?>) arg;
                } else if (arg instanceof ParameterizedType) {
                    itemClass = (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        return this;
    }

    public YLRecycleAdapter<T> clickListener(OnItemClickListener<T> listener) {
        this.clickListener = listener;
        return this;
    }

    public YLRecycleAdapter<T> setDataList(List<T> list) {
        // Keeps the caller's list; later in-place changes need notifyDataSetChange to appear.
        this.dataList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
        return this;
    }

    public void notifyDataSetChange() {
        notifyDataSetChanged();
    }

    T getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder<T> holder = creator.createViewHolder(parent.getContext(), parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because a holder is reused across positions;
            // NO_POSITION, for example while the row is being removed, drops the click.
            int pos = holder.getAdapterPosition();
            if (clickListener != null && pos != RecyclerView.NO_POSITION) {
                clickListener.onClick(v, pos, itemAt(holder, pos));
            }
        });
        return holder;
    }

    /** The item at a position; inside a YLMultiRecycleAdapter, from its shared list. */
    @SuppressWarnings("unchecked")
    private T itemAt(BaseViewHolder<T> holder, int pos) {
        // Inside a combined adapter the position belongs to the owner's shared list, so this
        // adapter's own dataList is not consulted.
        return owner != null ? (T) owner.getItem(pos) : getItem(pos);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        // Used only when this adapter is attached directly; YLMultiRecycleAdapter binds its
        // holders itself.
        holder.onBindViewHolder(getItem(position));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            holder.onBindViewHolder(getItem(position));
        } else {
            holder.onBindViewHolder(getItem(position), payloads);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder<T> holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
