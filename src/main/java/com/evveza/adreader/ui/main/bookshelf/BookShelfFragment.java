package com.evveza.adreader.ui.main.bookshelf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfAdViewHolderListStyle;
import com.evveza.adreader.viewHolder.bookShelf.AddMoreViewHolderListStyle;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfSectionHeader1;
import com.evveza.adreader.viewHolder.bookShelf.BookViewHolderListStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.view.core.AdController;
import ads.view.ViewHandler;
import app.ad.data.AdDataCallback;
import app.ad.fill.PageFillLoader;
import app.contract.shelf.ShelfContract;
import app.download.JsonParser;
import app.reader.core.data.manager.BookShelfManager;
import app.reader.core.ui.contract.shelf.model.ShelfBookBean;
import app.reader.dialog.DeleteBookDialog;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

/**
 * The shelf tab's page: the user's books (BookShelfManager, synced with the server's shelf when the
 * page opens), then the shelf section BookShelfPresenter loads: a header, its books and, once the
 * remaining book ids are loaded as one further page, the closing item. A tap on one of the user's
 * books opens the reader at its saved place, a long press offers to delete it; a tap on a
 * recommended book opens its detail page. The shelf's fill ad (PageFillLoader on site
 * SHELF_AD_SITE, the list style's pool) takes a row among the books once its view is ready.
 */
public class BookShelfFragment extends Fragment implements ShelfContract.View2 {

    private ShelfContract.Presenter presenter;
    private final List<BookShelfRenderObject> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** The site of the shelf's fill ad. */
    public static final int SHELF_AD_SITE = 6;
    /** The fill ad's row comes after the first two rows. */
    private static final int AD_ROW = 2;
    public PageFillLoader fillAd;
    private BookShelfRenderObject adRow;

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
        BookShelfManager.getInstance().syncFromServer(new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                presenter.setEditing(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                presenter.setEditing(true);
            }
        });
        fillAd = new PageFillLoader(SHELF_AD_SITE, 0, 0);
        fillAd.setHandleListener(new FillAdCallback());
        fillAd.setActivity(requireActivity());
    }

    /** Back on the screen with the shelf tab shown (from a detail page, say): the shelf is listed again. */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            presenter.setEditing(true);
        }
    }

    /** The tab is shown again: the shelf is listed again, with the books added elsewhere meanwhile. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.setEditing(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.cancel();
        fillAd.release();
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
            items.addAll(shelfRows());
        }
        items.addAll(list);
        placeAd();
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
        placeAd();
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

    /** The user's books, newest first, as book rows. */
    private List<BookShelfRenderObject> shelfRows() {
        List<BookShelfRenderObject> rows = new ArrayList<>();
        for (BookShelfItem book : BookShelfManager.getInstance().getBooks()) {
            BookShelfRenderObject row = new BookShelfRenderObject();
            row.renderType = 12;
            row.bookIndex = rows.size() + 1;
            row.bookBean = new ShelfBookBean();
            row.bookBean.bookId = book.getBookId();
            row.bookBean.bookName = book.getBookName();
            rows.add(row);
        }
        return rows;
    }

    /** Takes the book off the shelf (here and on the server) and lists the shelf again. */
    private void deleteBook(int bookId) {
        BookShelfManager.getInstance().removeBooks(Collections.singletonList(bookId), null);
        presenter.setEditing(true);
    }

    /** What a book row's tap and long press do. */
    private class RowListener implements com.evveza.adreader.viewHolder.base.BaseViewHolder.ViewHolderListener {
        @Override
        public void onClickListener(Object obj, String trace, Object... o) {
            int bookId = ((BookShelfRenderObject) obj).bookBean.bookId;
            if (!BookShelfManager.getInstance().isInShelf(bookId)) {
                BookDetailActivity.start(requireActivity(), bookId, trace);
                return;
            }
            // The reader opens the shelf book at its saved chapter and offset.
            Intent intent = new Intent(requireActivity(), ReadActivity.class);
            intent.putExtra("keyBookId", bookId);
            startActivity(intent);
        }

        @Override
        public void onLongClick(Object obj, String trace, Object... o) {
            int bookId = ((BookShelfRenderObject) obj).bookBean.bookId;
            if (BookShelfManager.getInstance().isInShelf(bookId)) {
                DeleteBookDialog.create(requireActivity(), () -> deleteBook(bookId)).show();
            }
        }

        @Override
        public void onReadBtnClickListener(Object obj, String trace, Object... o) {
            onClickListener(obj, trace, o);
        }
    }

    /** Keeps the ad row, when there is one, at its place among the rows. */
    private void placeAd() {
        items.remove(adRow);
        if (adRow != null) {
            items.add(Math.min(AD_ROW, items.size()), adRow);
        }
    }

    /** The fill ad's events: its view takes the ad row; closed or failed, the row goes. */
    private class FillAdCallback implements AdDataCallback {
        @Override
        public void onDataReady(ViewHandler adController) {
            main.post(() -> {
                adRow = new BookShelfRenderObject();
                adRow.renderType = 13;
                adRow.adView = adController;
                placeAd();
                adapter.notifyDataSetChanged();
            });
        }

        @Override
        public void onDataFailed(ViewHandler adController) {
            onAdRendered(adController);
        }

        @Override
        public void onAdRendered(ViewHandler adController) {
            main.post(() -> {
                if (adRow != null && adRow.adView == adController) {
                    items.remove(adRow);
                    adRow = null;
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onStatusChanged(int errCode) {
            // No ad this time: the shelf shows its books only.
        }

        @Override
        public void onAdExposed() {
        }

        @Override
        public void onAdReady(AdController ad) {
        }

        @Override
        public void onAdComplete() {
        }

        @Override
        public void onError(int errorCode, String error) {
        }
    }

    private class Adapter extends RecyclerView.Adapter<BaseViewHolder> {
        private final RowListener rowListener = new RowListener();

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 13) {
                FrameLayout row = new FrameLayout(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new BookShelfAdViewHolderListStyle(row, getActivity());
            }
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setPadding(JsonParser.dp2px(16f), JsonParser.dp2px(10f), JsonParser.dp2px(16f), JsonParser.dp2px(10f));
            view.setTextSize(16);
            if (viewType == 10) {
                return new BookShelfSectionHeader1(view, getActivity());
            } else if (viewType == 12) {
                return new BookViewHolderListStyle(view, getActivity());
            }
            return new AddMoreViewHolderListStyle(view, getActivity());
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            holder.renderView(items.get(position), rowListener);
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
