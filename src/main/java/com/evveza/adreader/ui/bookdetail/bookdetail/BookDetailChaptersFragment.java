package com.evveza.adreader.ui.bookdetail.bookdetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.reader.core.data.manager.BookShelfManager;
import app.reader.core.stat.trace.StatTracker;
import app.core.util.helper.ToastHelper;

/**
 * Shows the chapter list of the book whose id is passed in the arguments. The host context must
 * implement ChapterCallBack, or attaching throws.
 */
public class BookDetailChaptersFragment extends Fragment {
    private ListView chapterListView;
    private ImageView catalogDownView;
    private TextView currentChapterText;
    private TextView chapterOrderText;
    private BookDetailActivity detailActivity;
    private BookInfo bookInfo;
    private boolean descending = false;
    private boolean headingToRead;
    public ChapterCallBack callback;

    public interface ChapterCallBack {
        void startReading(BookInfo book, int startChapter, boolean auth, boolean hideLoading, String ext, boolean refresh);
        void prepareReading();
        void onChapterChanged(int pageId, String ext);
    }

    public static BookDetailChaptersFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(BookDetailActivity.EXTRA_BOOK_ID, id);
        BookDetailChaptersFragment fragment = new BookDetailChaptersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ChapterCallBack) {
            callback = (ChapterCallBack) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ChapterCallBack");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (callback != null) {
            callback = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_detail_chapter, container, false);

        chapterListView = view.findViewById(R.id.lv_chapter_list);
        currentChapterText = view.findViewById(R.id.tv_current_chapter);
        chapterOrderText = view.findViewById(R.id.tv_chapter_order);
        catalogDownView = view.findViewById(R.id.img_catalog_down);
        return view;
    }

    public void setHeadingToRead(boolean headingToRead) {
        this.headingToRead = headingToRead;
    }

    public void showChapterCount(BookInfo book, int fullFlag, int totalChapter) {
        currentChapterText.setText(getString(fullFlag == 1 ? R.string.book_detail_chapter_count_finish : R.string.book_detail_chapter_count, totalChapter));
        bookInfo = book;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String bookId = null;
        Bundle args = getArguments();
        if (args != null) {
            bookId = getArguments().getString(BookDetailActivity.EXTRA_BOOK_ID, null);
        }

        if (!TextUtils.isEmpty(bookId)) {
            loadChapters(bookId);
        }
        // Set after loadChapters is submitted. showChapters and the item click read it later on
        // the UI thread.
        detailActivity = (BookDetailActivity) getActivity();

        // The lambda needs an effectively final copy. It may be null when the arguments carry no
        // id.
        String finalBookId = bookId;
        chapterOrderText.setOnClickListener(v -> toggleOrder(finalBookId, v));

        catalogDownView.setOnClickListener(v -> onDownloadClick(v));

        if (detailActivity != null) {
            detailActivity.setChapterListener(new BookDetailActivity.ChapterListener() {
                @Override
                public void onStatusChanged(String status) {

                }

                @Override
                public void onChapterFinished(int finishChapterId) {
                    // The adapter is null until the chapter list has loaded. Until then a finished
                    // chapter id is dropped.
                    ChapterAdapter adapter = (ChapterAdapter) chapterListView.getAdapter();
                    if (adapter != null) {
                        adapter.setFinishChapterId(finishChapterId);
                    }
                }
            });
        }
    }

    private void loadChapters(String bookId) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        try {
                            // A non-numeric id throws here and is swallowed by the catch below, so
                            // no list is shown.
                            int bookIdNumeric = Integer.parseInt(bookId);
                            List<ChapterInfo> list = ChapterApi.instance().downloadChapterList(
                                    EvveZaApplication.getContext(), bookIdNumeric,
                                    false, false);
                            // A null list means nothing is shown. A detached fragment returns
                            // before any view is touched.
                            if (list == null) {
                                return;
                            }
                            if (getActivity() == null) {
                                return;
                            }

                            // ListView and adapter changes must run on the UI thread.
                            YYHandler.getInstance().runOnUi(() -> {
                                showChapters(list, bookIdNumeric);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    private void showChapters(List<ChapterInfo> list, int bookIdNumeric) {
                        try {
                            // Index 1 is the second entry, so at least two chapters are required.
                            if (detailActivity != null && list.size() >= 2) {
                                ChapterInfo firstChapterInfo = list.get(1);
                                if (firstChapterInfo != null) {
                                    detailActivity.setHeadingChapterId(firstChapterInfo.getChapterID());
                                }
                            }
                            ChapterAdapter adapter = new ChapterAdapter(list);
                            chapterListView.setAdapter(adapter);
                            // This captures the same list object the adapter holds. toggleOrder
                            // reverses it in place, so positions here keep matching the displayed
                            // order.
                            chapterListView.setOnItemClickListener((parent, view, position, id) -> {
                                onChapterItemClick(list, bookIdNumeric, parent, view, position, id);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        
                    }

                    private void onChapterItemClick(List<ChapterInfo> list, int bookIdNumeric, AdapterView parent, View view, int position, long id) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (!Util.Network.isConnected()) {
                            ToastHelper.show(getContext(), R.string.app_no_network, Toast.LENGTH_SHORT);
                            return;
                        }

                        // headingToRead blocks repeated starts. It is set true below and reset
                        // only through setHeadingToRead.
                        if (detailActivity == null || headingToRead) {
                            return;
                        }

                        int chapterId = list.get(position).getChapterID();
                        BookShelfItem shelfItem = BookShelfManager.getInstance().getBookById(bookIdNumeric);
                        // Jumping to a different chapter resets both offsets, so reading begins at
                        // that chapter's start.
                        if (shelfItem != null && chapterId != shelfItem.getChapterIndex()) {
                            shelfItem.setChapterIndex(chapterId);
                            shelfItem.setDataOffset(0);
                            shelfItem.setDisplayOffset(0);
                        }
                        // The callbacks run in this order: prepareReading, then startReading, then
                        // the stat report.
                        if (callback != null) {
                            callback.prepareReading();
                            callback.startReading(bookInfo, chapterId, false, true, "11-1-12", true);
                            callback.onChapterChanged(BookDetailActivity.PAGE_CHAPTER_LIST, BookDetailActivity.ACTION_CLICK);
                        }
                        headingToRead = true;
                    }
                });
    }

    private void toggleOrder(String bookId, View view) {
        ChapterAdapter adapter = (ChapterAdapter) chapterListView.getAdapter();
        if (adapter == null) {
            return;
        }

        // The list is reversed in place. Its size never changes, so the adapter's fixed
        // chapterCount stays valid.
        descending = !descending;
        List<ChapterInfo> reversed = adapter.getChapters();
        Collections.reverse(reversed);
        adapter.setChapters(reversed);

        chapterListView.setSelection(0);
        chapterOrderText.setText(descending ? R.string.book_detail_chapter_zheng : R.string.book_detail_chapter_dao);
        chapterOrderText.setCompoundDrawablesRelativeWithIntrinsicBounds(descending ? R.drawable.ic_zheng : R.drawable.ic_dao, 0, 0, 0);
        HashMap<String, String> params = new HashMap<>();
        params.put("status", descending ? "1" : "0");
        // Status "1" means descending. A missing id is reported as 0.
        StatTracker.getInstance().track("11-1-15", "click", StatTracker.getInstance().buildParams(!TextUtils.isEmpty(bookId) ? Integer.valueOf(bookId) : 0, "", params));
    }

    private void onDownloadClick(View v) {
        if (detailActivity != null) {
            detailActivity.onDownloadRequested();
        }
    }

    /**
     * Rows are backed by a list whose size is read only once, at construction.
     */
    public static class ChapterAdapter extends BaseAdapter {
        private List<ChapterInfo> chapters;
        /**
         * getCount returns this value even after setChapters. Any list passed later must have the
         * same size.
         */
        private int chapterCount;
        /**
         * -1 means no chapter is marked as downloaded.
         */
        private int finishChapterId = -1;

        public ChapterAdapter(@NonNull List<ChapterInfo> chapters) {
            this.chapters = chapters;
            chapterCount = chapters.size();
        }

        @Override
        public int getCount() {
            return chapterCount;
        }

        @Override
        public Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.chapter_item, parent, false);
                vh = new ViewHolder();
                vh.titleText = convertView.findViewById(R.id.tv_chapter_title);
                vh.descText = convertView.findViewById(R.id.tv_chapter_desc);
                convertView.setTag(R.id.tag_position, position);
                convertView.setTag(R.id.tag_view_holder, vh);
            } else {
                vh = (ViewHolder) convertView.getTag(R.id.tag_view_holder);
            }

            ChapterInfo info = chapters.get(position);
            vh.titleText.setText(info.getChapterName());
            if (!info.isVipChapter()) {
                // Only non-VIP chapters can show "downloaded". For example, with finishChapterId
                // 30, chapter 12 reads downloaded and chapter 31 reads free. VIP chapters get an
                // empty description.
                if (finishChapterId != -1 && info.getChapterID() <= finishChapterId) {
                    vh.descText.setText(R.string.book_detail_chapter_downloaded);
                } else {
                    vh.descText.setText(R.string.book_detail_chapter_free);
                }
            } else {
                vh.descText.setText("");
            }

            return convertView;
        }

        public List<ChapterInfo> getChapters() {
            return chapters;
        }

        /**
         * This does not call notifyDataSetChanged, so it only shows when rows are next bound.
         */
        public void setFinishChapterId(int finishChapterId) {
            this.finishChapterId = finishChapterId;
            notifyDataSetChanged();
        }

        public void setChapters(List<ChapterInfo> chapters) {
            this.chapters = chapters;
            notifyDataSetChanged();
        }

        public static class ViewHolder {
            public TextView titleText;
            public TextView descText;
        }
    }
}
