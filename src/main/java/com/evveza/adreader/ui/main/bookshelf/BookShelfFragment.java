package com.evveza.adreader.ui.main.bookshelf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.AddMoreViewHolderListStyle;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfSectionHeader1;
import com.evveza.adreader.viewHolder.bookShelf.BookViewHolderListStyle;

import java.util.ArrayList;
import java.util.List;

import app.contract.shelf.ShelfContract;

/**
 * The shelf tab's page: a list of the shelf section BookShelfPresenter loads, a header, its books
 * and, once the remaining book ids are loaded as one further page, the closing item.
 */
public class BookShelfFragment extends Fragment implements ShelfContract.View2 {

    private ShelfContract.Presenter presenter;
    private final List<BookShelfRenderObject> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_shelf, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.book_shelf_recyclerview);
        list.setAdapter(adapter);
        list.addItemDecoration(new BookShelfDecoration(() -> 0));
        new BookShelfPresenter(this);
        presenter.setEditing(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.cancel();
    }

    @Override
    public void setPresenter(ShelfContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public List<BookShelfRenderObject> getItems() {
        return items;
    }

    @Override
    public void showBookSelection(List<BookShelfRenderObject> list, List<Integer> moreBookIds, boolean refresh, int index, int sectionId) {
        // the presenter answers on the network thread; the list changes on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(() -> showBookSelection(list, moreBookIds, refresh, index, sectionId));
            return;
        }
        if (refresh) {
            items.clear();
        }
        items.addAll(list);
        adapter.notifyDataSetChanged();
        if (moreBookIds != null && !moreBookIds.isEmpty()) {
            presenter.loadBooks(sectionId, TextUtils.join(",", moreBookIds), index, true, sectionId);
        }
    }

    @Override
    public void showBookList(List<BookShelfRenderObject> list, boolean lastLoad, int index) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(() -> showBookList(list, lastLoad, index));
            return;
        }
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteResult(int code, String msg, boolean refresh) {
        showError(code, msg);
    }

    @Override
    public void showError(int code, String msg) {
        // The list keeps what it has.
    }

    private class Adapter extends RecyclerView.Adapter<BaseViewHolder> {
        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            if (viewType == 10) {
                return new BookShelfSectionHeader1(view, getActivity());
            } else if (viewType == 12) {
                return new BookViewHolderListStyle(view, getActivity());
            }
            return new AddMoreViewHolderListStyle(view, getActivity());
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            holder.renderView(items.get(position), null);
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).renderType;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
