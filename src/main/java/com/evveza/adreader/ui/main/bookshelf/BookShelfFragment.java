package com.evveza.adreader.ui.main.bookshelf;

import android.os.Bundle;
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
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;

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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_shelf, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.book_shelf_recyclerview);
        list.setAdapter(adapter);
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

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BookShelfRenderObject item = items.get(position);
            String text = "";
            if (item.renderType == 10) {
                text = item.sectionTitle;
            } else if (item.renderType == 12 && item.bookBean != null) {
                text = item.bookBean.bookName;
            }
            ((TextView) holder.itemView).setText(text);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
