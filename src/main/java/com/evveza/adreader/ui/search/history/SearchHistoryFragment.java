/*
 * Shows the stored search history as a vertical list with one "clear history" row at the end, and
 * reports taps to a listener the host sets. onViewCreated reads the trace key from the arguments
 * and builds the RecyclerView and adapter, then calls loadHistory. loadHistory rebuilds
 * renderObjects from UserSession and refreshes the adapter. The inner adapter reads the fragment's
 * renderObjects list directly, so every change to that list is followed by notifyDataSetChanged.
 * Tapping a history row passes its text to onHistoryItemClick; tapping the clear row wipes the
 * stored history, empties the list and calls onHistoryChanged.
 */
package com.evveza.adreader.ui.search.history;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.search.ClearHistoryViewHolder;
import com.evveza.adreader.viewHolder.search.SearchHistoryViewHolder;
import com.evveza.adreader.viewHolder.search.SearchRenderObject;
import com.evveza.common.base.YYBaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.reader.core.data.stat.UserSession;
import app.core.reader.ui.search.SearchStateListener;

public class SearchHistoryFragment extends YYBaseFragment {

    /**
     * Each render object's type holds one of these values. getItemViewType returns it and
     * onCreateViewHolder switches on it. Because both are final ints with constant initializers,
     * they are compile-time constants and can serve as switch case labels.
     */
    private final int typeSearch = 0;
    private final int typeClear = 1;

    private HistoryActionListener historyListener;
    private RecyclerView historyRecyclerView;
    private SearchRecyclerViewAdapter adapter;
    /**
     * Backing list for the adapter, in display order: history rows first, then the single clear
     * row last.
     */
    private List<SearchRenderObject> renderObjects = new ArrayList<>();
    private SearchStateListener stateListener;
    private static final String TRACE_KEY = "trace_key";
    /**
     * Copied onto every render object. It stays "" unless onViewCreated finds arguments.
     */
    private String traceKey = "";

    /**
     * Storing the key in the arguments Bundle rather than a field lets the framework restore it
     * when the fragment is re-created.
     */
    public static SearchHistoryFragment newInstance(String trackKey) {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TRACE_KEY, trackKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setHistoryListener(HistoryActionListener historyListener) {
        this.historyListener = historyListener;
    }

    public interface HistoryActionListener {
        void onHistoryItemClick(String key);

        void onHistoryChanged();
    }

    public void setStateListener(SearchStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Returns early until onViewCreated has created the RecyclerView and adapter; onViewCreated
     * calls this method again once they exist. The clear row is appended even when no history
     * exists, so an empty history shows only that row. For example, history {"a", "", "b"} yields
     * rows a (index 0), b (index 1), then clear.
     */
    public void loadHistory() {
        if (historyRecyclerView == null) {
            return;
        }
        // Empties the old rows and notifies the adapter before the rebuild, so the adapter never
        // binds against a half-built list.
        if (renderObjects.size() > 0) {
            renderObjects.clear();
            historyRecyclerView.scrollToPosition(0);
            adapter.notifyDataSetChanged();
        }
        String[] history = UserSession.getSearchHistory();
        int index = 0;
        for (String historyItem : history) {
            if (!TextUtils.isEmpty(historyItem)) {
                SearchRenderObject object = new SearchRenderObject();
                object.type = typeSearch;
                // The index counts only non-empty entries, so skipped blanks leave no gaps.
                object.searchNameIndex = index;
                index++;
                object.searchName = historyItem;
                object.trace = traceKey;
                renderObjects.add(object);
            }
        }
        // Trailing "clear history" item
        SearchRenderObject object = new SearchRenderObject();
        object.trace = traceKey;
        object.type = typeClear;
        renderObjects.add(object);

        // Jumps back to the top so a refreshed list starts at the newest-built first row.
        historyRecyclerView.scrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getResId() {
        return R.layout.module_search_fragment_history;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are null when the fragment was created without newInstance; in that case
        // traceKey keeps its "" default.
        if (getArguments() != null) {
            traceKey = getArguments().getString(TRACE_KEY);
        }
        historyRecyclerView = (RecyclerView) view.findViewById(R.id.search_history_recyclerview);
        historyRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        historyRecyclerView.setLayoutManager(layoutManager);
        historyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only scroll-state changes are forwarded, with no arguments, and only when a
                // listener has been set.
                if (stateListener != null) {
                    stateListener.onScrollStateChanged();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter = new SearchHistoryFragment.SearchRecyclerViewAdapter();
        historyRecyclerView.setAdapter(adapter);

        loadHistory();
    }

    public class SearchRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Returns -1 instead of throwing when the position is past the end of the list or the list
         * is null.
         */
        @Override
        public int getItemViewType(int position) {
            if (renderObjects == null || position >= renderObjects.size()) {
                return -1;
            }
            return renderObjects.get(position).type;
        }

        /**
         * Binding installs a fresh listener on each bind. The holder's class, not the render
         * object's type, decides what a click does. After a clear, renderObjects is empty, so the
         * clear row also disappears until loadHistory runs again.
         */
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int i) {
            ((BaseViewHolder) viewHolder).renderView(renderObjects.get(i), new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(final Object obj, String trackKey, Object... o) {
                    final SearchRenderObject renderObject = (SearchRenderObject) obj;
                    if (viewHolder instanceof SearchHistoryViewHolder) {
                        if (historyListener != null) {
                            historyListener.onHistoryItemClick(renderObject.searchName);
                        }
                    } else if (viewHolder instanceof ClearHistoryViewHolder) {
                        UserSession.clearSearchHistory();
                        renderObjects.clear();
                        historyRecyclerView.scrollToPosition(0);
                        adapter.notifyDataSetChanged();
                        if (historyListener != null) {
                            historyListener.onHistoryChanged();
                        }
                    }
                }

                @Override
                public void onLongClick(Object obj, String trackKey, Object... o) {

                }

                @Override
                public void onReadBtnClickListener(Object obj, String trackKey, Object... o) {

                }

            });
        }

        /**
         * Inflates the row layout that matches the view type, using the fragment's activity as the
         * context for both the inflater and the holder.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            FragmentActivity context = getActivity();
            LayoutInflater inflater = LayoutInflater.from(context);
            RecyclerView.ViewHolder viewHolder = null;
            switch (type) {
                case typeSearch:
                    View contentView = inflater.inflate(R.layout.module_view_holder_search_history, viewGroup, false);
                    viewHolder = new SearchHistoryViewHolder(contentView, context);
                    break;
                case typeClear:
                    View clearView = inflater.inflate(R.layout.module_view_holder_clear_search_history, viewGroup, false);
                    viewHolder = new ClearHistoryViewHolder(clearView, context);
                    break;
            }
            return viewHolder;
        }

        /**
         * Every holder this adapter creates is a BaseViewHolder, so the cast holds; the holder's
         * viewRecycled is called each time its view is recycled.
         */
        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            viewHolder.viewRecycled();
        }

        @Override
        public int getItemCount() {
            return renderObjects.size();
        }
    }
}
