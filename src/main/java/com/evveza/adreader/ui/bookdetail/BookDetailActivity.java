package com.evveza.adreader.ui.bookdetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.ui.bookdetail.bookdetail.BookDetailChaptersFragment;
import com.evveza.adreader.ui.bookdetail.bookdetail.BookDetailHeaderFragment;

import java.util.HashMap;

import app.core.util.helper.ToastHelper;
import app.download.JsonParser;
import app.download.book.BookDownloadManager;
import app.manager.DownloadServiceManager;
import app.reader.core.data.manager.BookShelfManager;
import com.evveza.common.YYHandler;
import app.reader.core.stat.trace.StatTracker;

/**
 * Book detail page: the header and the chapter list of one book. The book id and trace come as
 * one "bookId=..&trace=.." string under KEY_PARAMS.
 */
public class BookDetailActivity extends AppCompatActivity
        implements BookDetailHeaderFragment.ColorPaletteCallback, BookDetailChaptersFragment.ChapterCallBack {

    public static final String KEY_PARAMS = "params";
    public static final String KEY_BOOK_ID = "bookId";
    public static final String KEY_TRACE = "trace";
    public static final String EXTRA_BOOK_ID = "extra_book_id";

    public static final int PAGE_RANK_DEFAULT = 5;
    public static final int PAGE_RANK_VIP = 6;
    public static final int PAGE_CHAPTER_LIST = 12;
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_EXPOSE = "show";

    /** Tells the chapter list about download progress. */
    public interface ChapterListener {
        void onStatusChanged(String status);

        void onChapterFinished(int finishChapterId);
    }

    private ChapterListener chapterListener;
    private int bookId;
    private String trace;
    private int headingChapterId;

    public static void start(Context context, int bookId, String trace) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(KEY_PARAMS, KEY_BOOK_ID + "=" + bookId + "&" + KEY_TRACE + "=" + JsonParser.encodeUrl(trace));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        String params = getIntent().getStringExtra(KEY_PARAMS);
        if (!TextUtils.isEmpty(params)) {
            Uri uri = Uri.parse("?" + params);
            try {
                bookId = Integer.parseInt(uri.getQueryParameter(KEY_BOOK_ID));
            } catch (NumberFormatException e) {
                bookId = 0;
            }
            trace = uri.getQueryParameter(KEY_TRACE);
        }
        BookDownloadManager.getInstance().init();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.book_detail_header, new BookDetailHeaderFragment())
                    .add(R.id.book_detail_chapters, BookDetailChaptersFragment.newInstance(String.valueOf(bookId)))
                    .commit();
        }
    }

    public void setChapterListener(ChapterListener chapterListener) {
        this.chapterListener = chapterListener;
    }

    public void setHeadingChapterId(int headingChapterId) {
        this.headingChapterId = headingChapterId;
    }

    /** The catalogue's download button: caches the book's chapters, telling the list as they land. */
    public void onDownloadRequested() {
        onChapterChanged(PAGE_CHAPTER_LIST, ACTION_CLICK);
        BookShelfItem book = BookShelfManager.getInstance().getBookById(bookId);
        if (book == null) {
            book = new BookShelfItem();
            book.setBookId(bookId);
        }
        DownloadServiceManager.getInstance().registerCallback(this, bookId, downloadCallback);
        BookDownloadManager.getInstance().startDownload(book);
    }

    private final DLBookService.DownloadCallback downloadCallback = new DLBookService.DownloadCallback() {
        @Override
        public void onDownloadChange(int bookId, int chapterCount, int currentChapterId, int status) {
            YYHandler.getInstance().runOnUi(() -> {
                if (chapterListener != null) {
                    chapterListener.onStatusChanged(BookDownloadManager.describeState(BookDownloadManager.getInstance(), status));
                    chapterListener.onChapterFinished(currentChapterId);
                }
            });
        }

        @Override
        public void onDownloadResponse(int bookId, int chapterCount, int currentChapterId, int status, String toast) {
            onDownloadChange(bookId, chapterCount, currentChapterId, status);
            YYHandler.getInstance().runOnUi(() -> ToastHelper.show(BookDetailActivity.this, toast, Toast.LENGTH_SHORT));
        }
    };

    @Override
    public void onHeaderReady() {
    }

    @Override
    public void onRefreshRequested() {
    }

    @Override
    public void onReportEvent(int pageId, String ext) {
        StatTracker.getInstance().track("11-1-" + pageId, ext,
                StatTracker.getInstance().buildParams(bookId, trace, new HashMap<>()));
    }

    @Override
    public void startReading(BookInfo book, int startChapter, boolean auth, boolean hideLoading, String ext, boolean refresh) {
        Intent intent = new Intent();
        intent.setClassName(this, "com.evveza.adreader.activity.ReadActivity");
        intent.putExtra("keyBookId", bookId);
        intent.putExtra("keyChapterId", startChapter);
        intent.putExtra("keyIsTmpBookTrace", StatTracker.getInstance().buildTrace(trace, ext, String.valueOf(bookId)));
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepareReading() {
    }

    @Override
    public void onChapterChanged(int pageId, String ext) {
        onReportEvent(pageId, ext);
    }
}
