/*
 * Shows a sideways-scrolling grid of tappable text labels, two rows high, built from
 * RankSection.RankSectionItem entries. renderView looks up a list in the BookStoreRenderObject's
 * map under its mapKey, copies it into the inner adapter and redraws every label. For each label,
 * onBindViewHolder sets the item name, picks a color and background by position, and sets a click
 * handler. The handler builds a stat trace from the item id and the page level, then hands the
 * item to the listener saved in renderView. renderView relies on the adapter that instantiateUI
 * creates, so instantiateUI must run first.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.reader.core.stat.trace.StatTracker;
import bookstore.module.model.RankSection;

public class SpecialLiteralViewHolder extends BaseViewHolder {
    // 特用首页标签专用
    public RecyclerView recyclerView;
    private SelectableAdapter adapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    public SpecialLiteralViewHolder(@NonNull View itemView, Activity activity, String from) {
        super(itemView, activity);
        mPreTrace = from;
    }

    /**
     * Prefix passed into the constructor as "from"; each bind joins it with the screen trace to
     * form mItemTrace.
     */
    private String mPreTrace;
    private String mItemTrace;
    /**
     * Saved by every renderView. Label clicks read it when they fire, so a click goes to the
     * listener from the latest render, not the one in use when the label was bound.
     */
    private BaseViewHolder.ViewHolderListener mViewHolderListener;

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        recyclerView = view.findViewById(R.id.special_literal_recyclerview);
        // Two rows laid out horizontally: items fill columns of two, and the list scrolls
        // sideways.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new SelectableAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 滚动状态改变时调用
             */
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only reacts once a drag or fling has fully stopped, not on every intermediate
                // state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){

                    findVisibleItem();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also reports onScrolled after a layout pass, so this can fire
                // before any user scroll. The flag limits it to the first call on this holder.
                if (isFirstLoad == false){
                    isFirstLoad = true;
                    findVisibleItem();
                }

            }
        });
    }

    /**
     * Never reset, so the first-scroll call happens at most once per holder instance, even across
     * re-renders.
     */
    private boolean isFirstLoad = false;

    public void findVisibleItem(){
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void renderView(Object o, BaseViewHolder.ViewHolderListener viewHolderListener) {
        super.renderView(o, viewHolderListener);
        this.mViewHolderListener = viewHolderListener;
        BookStoreRenderObject bookStoreRenderObject = (BookStoreRenderObject) o;
        // If no list is stored under mapKey, the adapter keeps its previous entries and nothing is
        // redrawn.
        List<Object> objectList = bookStoreRenderObject.map.get(bookStoreRenderObject.mapKey);
        if (objectList != null) {
            // setAdapterData copies the entries into the adapter's own list, so later changes to
            // the source list appear only after the next render.
            adapter.setAdapterData(objectList);
            adapter.notifyDataSetChanged();
        }
    }

    public static class SelectableViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        /**
         * Holds just the itemId of the bound label. It is cleared on each bind, so a recycled
         * holder never keeps an earlier item's id.
         */
        public List<Integer> idList = new ArrayList<>();

        public SelectableViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.special_literal_view_holder_text);
        }
    }

    public class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Created once and never replaced; setAdapterData only clears and refills it.
         */
        public List<Object> objectList;
        /**
         * Index-paired with backgroundResources: the same index picks a label's text color and its
         * background.
         */
        public int[] textColors = {0xFF7A6BB6, 0xFF9E6046, 0xFF235DB3, 0xFF3E8A70};
        public int[] backgroundResources = {
                R.drawable.special_literal_gradient_background_0,
                R.drawable.special_literal_gradient_background_1,
                R.drawable.special_literal_gradient_background_2,
                R.drawable.special_literal_gradient_background_3
        };

        public SelectableAdapter(){
            this.objectList = new ArrayList<>();
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return objectList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SelectableViewHolder selectableViewHolder = (SelectableViewHolder) holder;
            if (position < objectList.size()){
                // Every entry must be a RankSectionItem; any other type throws ClassCastException
                // here.
                RankSection.RankSectionItem rankSectionItem = (RankSection.RankSectionItem) objectList.get(position);
                selectableViewHolder.textView.setText(rankSectionItem.displayName);
                // Cycles through the four styles. For example, positions 1, 5 and 9 all use index
                // 1.
                int color = position % 4;
                selectableViewHolder.textView.setTextColor(textColors[color]);
                selectableViewHolder.textView.setBackgroundResource(backgroundResources[color]);
                String strScreenTrace = ((BookStoreRenderObject)viewRenderObject).getBookTrace();
                mItemTrace = mPreTrace + "_" + strScreenTrace;
                // A new listener is set on every bind, so a recycled label always opens the item
                // now shown, not the one it held before.
                selectableViewHolder.textView.setOnClickListener((view) -> {
                    HashMap<String,String> params = new HashMap<>();
                    // pageLevel is read when the tap happens, so the trace records the page level
                    // at click time.
                    params.put("plv",String.valueOf(pageLevel));
                    String strEventTrace = StatTracker.getInstance().buildTrace(strScreenTrace,"33-5-2",rankSectionItem.itemId+"",params);
                    mViewHolderListener.onClickListener(rankSectionItem, strEventTrace);
                });
                selectableViewHolder.idList.clear();
                selectableViewHolder.idList.add(rankSectionItem.itemId);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_literal_viewholder_text, parent, false);
            return new SelectableViewHolder(itemView);
        }

        public void setAdapterData(List<Object> objectList){
            // Cleared first, so a null or empty list empties the adapter instead of leaving old
            // labels.
            this.objectList.clear();
            if (objectList != null && !objectList.isEmpty()){
                this.objectList.addAll(objectList);
            }
        }
    }
}
