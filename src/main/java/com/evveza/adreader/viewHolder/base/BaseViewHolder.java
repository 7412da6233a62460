package com.evveza.adreader.viewHolder.base;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Base of the list rows: looks its views up once in instantiateUI (called from the constructor),
 * keeps the object last rendered and hands clicks to a ViewHolderListener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    protected View rootView;
    protected Activity activity;
    /** the object passed to the last renderView */
    protected Object viewRenderObject;
    /** level of the page the row is in, reported with its stats */
    protected int pageLevel;
    /** ids of the items the row shows, each mapped to whether its source is 3 */
    protected HashMap<Integer, Boolean> idList = new HashMap<>();

    public BaseViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        instantiateUI(itemView, activity);
    }

    public void instantiateUI(View rootView, Activity activity) {
        this.rootView = rootView;
        this.activity = activity;
    }

    public void renderView(Object obj, ViewHolderListener viewHolderListener) {
        this.viewRenderObject = obj;
    }

    /**
     * Hook for rows whose background follows the rendered object; the base keeps the background
     * the layout gives.
     */
    protected void changeViewHolderBackground() {
    }

    /** Called by the adapter when the row is recycled. */
    public void viewRecycled() {
    }

    /** What a row reports: the object acted on, its trace and extra values. */
    public interface ViewHolderListener {
        void onClickListener(Object obj, String trace, Object... o);

        void onLongClick(Object obj, String trace, Object... o);

        void onReadBtnClickListener(Object obj, String trace, Object... o);
    }
}
