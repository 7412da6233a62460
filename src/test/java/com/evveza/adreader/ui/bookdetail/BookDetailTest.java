package com.evveza.adreader.ui.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.service.download.book.DLBookService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.reader.feature.service.data.StorageUtils;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.AppServerRule;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.ui.read.readPage.paging.PageView;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.download.JsonParser;
import app.download.book.BookDownloadManager;
import app.download.state.DownloadState;
import app.manager.DownloadServiceManager;
import app.reader.core.data.manager.BookShelfManager;


/** J07: the detail page of a book, fetched from the app-server stand-in, and reading from it; J13: its download button caches the chapters. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();

    /**
     * The page reads its book from a query-style string such as "bookId=1000&trace=t"; setup()
     * takes the activity through create, start and resume.
     */
    static BookDetailActivity open(int bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class);
        intent.putExtra(BookDetailActivity.KEY_PARAMS, "bookId=" + bookId + "&trace=t");
        return Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
    }

    /**
     * The id must name a TextView, or the cast fails.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBookAndItsChapters() throws Exception {
        BookDetailActivity activity = open(1000);
        ListView list = activity.findViewById(R.id.lv_chapter_list);
        // The adapter and the book name arrive separately and asynchronously, so the wait needs
        // both before any assertion.
        AppHost.waitFor(() -> list.getAdapter() != null && text(activity, R.id.tv_book_name).length() > 0);
        // Book 1000 has four chapters, matching the "共4章" count checked below.
        assertEquals(4, list.getAdapter().getCount());
        // Each row shows its chapter's name.
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_chapter_title);
        assertEquals("第1章", title.getText().toString());
        // The header and the chapter count show the book.
        assertEquals("青云志", text(activity, R.id.tv_book_name));
        assertEquals("萧鼎", text(activity, R.id.tv_book_author));
        assertEquals("完结", text(activity, R.id.tv_book_state));
        assertEquals("已完结 共4章", text(activity, R.id.tv_current_chapter));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.book_detail_actions).getVisibility());
    }

    /** A book the server does not know shows its error where the chapter count goes, and no buttons. */
    @Test
    public void unknownBookShowsTheError() throws Exception {
        // Id 99 is unknown to the server.
        BookDetailActivity activity = open(99);
        AppHost.waitFor(() -> text(activity, R.id.tv_current_chapter).length() > 0);
        assertEquals(activity.getString(R.string.error_no_content), text(activity, R.id.tv_current_chapter));
        // On the error path the action buttons stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.book_detail_actions).getVisibility());
    }

    /** Rank rows and hot searches open evveza://book links: the detail page takes them. */
    @Test
    public void bookLinkOpensTheDetailPage() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JsonParser.openUrl(from, "evveza://book?bookId=2000", "", "");
        Intent link = shadowOf(from).getNextStartedActivity();
        ResolveInfo handler = from.getPackageManager().resolveActivity(link, 0);
        assertEquals(BookDetailActivity.class.getName(), handler.activityInfo.name);
        // The resolved class is set on the intent explicitly so AppHost.start launches exactly
        // that activity.
        link.setClassName(from, handler.activityInfo.name);
        Activity detail = AppHost.start(link);
        AppHost.waitFor(() -> text(detail, R.id.tv_book_name).length() > 0);
        assertEquals("都市之巅", text(detail, R.id.tv_book_name));
    }

    /** The buttons put the book on the shelf and read it from its first chapter. */
    @Test
    public void addsToShelfAndReadsFromTheStart() throws Exception {
        BookDetailActivity activity = open(2000);
        ListView list = activity.findViewById(R.id.lv_chapter_list);
        AppHost.waitFor(() -> list.getAdapter() != null && activity.findViewById(R.id.book_detail_actions).getVisibility() == View.VISIBLE);
        // The local shelf change happens within the click, so it is asserted at once; the server
        // learns of it in the background, hence the waitFor on onShelf below.
        activity.findViewById(R.id.btn_add_shelf).performClick();
        assertTrue(BookShelfManager.getInstance().isInShelf(2000));
        assertEquals("都市之巅", BookShelfManager.getInstance().getBookById(2000).getBookName());
        // Once added, the button is disabled.
        assertFalse(activity.findViewById(R.id.btn_add_shelf).isEnabled());
        AppHost.waitFor(() -> appServer.server().onShelf(2000));

        activity.findViewById(R.id.btn_start_read).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // Start read opens ReadActivity at the first chapter, 2001, passed as the keyChapterId
        // extra.
        assertEquals(2001, read.getIntExtra("keyChapterId", 0));
    }

    /** A tapped chapter opens the reader there; the book's name goes to the menu and the read history. */
    @Test
    public void chapterTapOpensTheReaderAtThatChapter() throws Exception {
        BookDetailActivity activity = open(1000);
        ListView list = activity.findViewById(R.id.lv_chapter_list);
        AppHost.waitFor(() -> list.getAdapter() != null && text(activity, R.id.tv_book_name).length() > 0);
        // Position 1 is the second row, chapter 1002 of book 1000.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ReadActivity reader = (ReadActivity) AppHost.start(shadowOf(activity).getNextStartedActivity());
        // The reader's views are reached by index: the content root's first child holds the
        // PageView as its first child, and its second child holds the title TextView first, so a
        // layout reorder breaks these casts.
        ViewGroup root = (ViewGroup) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
        PageView page = (PageView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        AppHost.waitFor(() -> page.getPage() != null);
        assertEquals(1002, page.getPage().chapterId);
        assertEquals("青云志", ((TextView) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).getText().toString());

        // History queries run on this single worker thread and are awaited with get; the executor
        // is shut down at the end.
        ExecutorService db = Executors.newSingleThreadExecutor();
        // The history row is written asynchronously, so the test waits for a latest item with
        // chapter 1002 before checking its name and cover.
        AppHost.waitFor(() -> latestRead(db) != null && latestRead(db).chapterId == 1002);
        assertEquals("青云志", latestRead(db).bookName);
        assertEquals("https://img.reader.example/cover/1000.jpg", latestRead(db).bookCover);
        db.shutdown();
    }

    /**
     * Exceptions from the query or from get are rethrown as AssertionError, so a failing query
     * fails the test even inside a waitFor lambda.
     */
    private static BookReadHistoryItem latestRead(ExecutorService db) {
        try {
            return db.submit(() -> AppDatabase.getInstance().bookReadHistoryDao().getLatestItem(9)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void downloadButtonCachesTheChapters() throws Exception {
        // The host binds the app's service as a device would: the binder DLBookService hands out.
        DLBookService service = Robolectric.buildService(DLBookService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DLBookService.class), service.onBind(null));
        BookDetailActivity activity = open(1000);
        ListView list = activity.findViewById(R.id.lv_chapter_list);
        AppHost.waitFor(() -> list.getAdapter() != null);

        // The catalogue's download icon starts caching the book's chapters.
        activity.findViewById(R.id.img_catalog_down).performClick();
        JsonArray chapters = null;
        // The expected texts come from the server's data file, so the test follows whatever
        // chapters that file lists for book 1000.
        for (JsonElement b : com.google.gson.JsonParser.parseReader(new FileReader("stubs/appserver/appserver-data.json"))
                .getAsJsonObject().getAsJsonArray("books")) {
            if (b.getAsJsonObject().get("id").getAsInt() == 1000) {
                chapters = b.getAsJsonObject().getAsJsonArray("chapters");
            }
        }
        // Chapter ids run from 1001 up, so the last file is 1000 + size, e.g. 1004 for four
        // chapters; the wait is on that file.
        File last = StorageUtils.getChapterFile(activity, 1000, 1000 + chapters.size());
        AppHost.waitFor(last::isFile);
        // The short sleep and the looper idle let the completion callbacks reach the adapter
        // before row 0 is read.
        Thread.sleep(100);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Chapter i has id 1001 + i, and each stored file must hold exactly that chapter's text.
        for (int i = 0; i < chapters.size(); i++) {
            assertEquals(chapters.get(i).getAsJsonObject().get("text").getAsString(),
                    StorageUtils.readText(StorageUtils.getChapterFile(activity, 1000, 1001 + i)));
        }
        // The catalogue marks them downloaded.
        TextView desc = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_chapter_desc);
        assertEquals(activity.getString(R.string.book_detail_chapter_downloaded), desc.getText().toString());
    }

    /** J13: a callback registered before the download service has bound gets the book's events once it binds; a book whose listed chapters are all stored reads as downloaded. */
    @Test
    public void callbackBeforeTheBindAndStatusOfAStoredBook() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        DLBookService service = Robolectric.buildService(DLBookService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DLBookService.class), service.onBind(null));
        DownloadServiceManager manager = DownloadServiceManager.getInstance();
        // Both fields of the singleton manager are reset by reflection so it starts unbound
        // whatever earlier tests did, and registerCallback has to trigger the bind itself.
        ReflectionHelpers.setField(manager, "downloader", null);
        ReflectionHelpers.setField(manager, "binding", false);
        List<Integer> states = new CopyOnWriteArrayList<>();
        manager.registerCallback(app, 7000, new DLBookService.DownloadCallback() {
            @Override
            public void onDownloadChange(int bookId, int chapterCount, int currentChapterId, int status) {
                states.add(status);
            }

            @Override
            public void onDownloadResponse(int bookId, int chapterCount, int currentChapterId, int status, String toast) {
                states.add(status);
            }
        });
        // Idling the main looper lets the bind complete and the queued callback attach.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the saved list names chapters 71 and 79, and both are stored
        StorageUtils.writeText(StorageUtils.getChapterListFile(app, 7000), "[{\"chapterId\":71},{\"chapterId\":79}]");
        StorageUtils.writeText(StorageUtils.getChapterFile(app, 7000, 71), "一");
        StorageUtils.writeText(StorageUtils.getChapterFile(app, 7000, 79), "二");
        assertEquals("已下载", BookDownloadManager.getInstance().fetchStatus(7000, 2));
        // The download starts on the downloader the manager obtained from the bind; the first
        // event to reach the early callback must be STATE_WAITING.
        manager.getDownloader().startDownload(7000, "书", 2, 20);
        assertEquals(DownloadState.STATE_WAITING, (int) states.get(0));
    }
}
