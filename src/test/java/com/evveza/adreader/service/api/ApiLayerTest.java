/*
 * Tests the app's API classes end to end under Robolectric, against the server that AppServerRule
 * runs for each test. Asynchronous calls report through the ApiListener that into builds. It
 * stores either the ApiResponse or a "failure <code>" string in an AtomicReference. await then
 * polls that reference while draining the main looper, so callbacks posted to the UI thread can
 * run. The tests cover the shelf's recommended section and a shelf sync, the chapter list with
 * free and paid chapter downloads, failure codes and an unreachable host, and a read-time report
 * showing up in the user info.
 */
package com.evveza.adreader.service.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.chapter.DLChapterResult;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;
import com.google.gson.Gson;

import org.junit.Before;
import com.evveza.adreader.AppServerRule;
import org.junit.Rule;
import com.evveza.adreader.service.api.action.ActionUrl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.reader.core.data.manager.BookShelfManager;
import app.reader.feature.service.data.StorageUtils;

/** The API classes against the app-server stand-in (stubs/appserver). */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    /**
     * Serves every request these tests make; appServer.server() also lets a test query the
     * server's own state, as onShelf does after a shelf change.
     */
    @Rule
    public final AppServerRule appServer = new AppServerRule();
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        // The Robolectric application is the context passed to every API call and storage helper
        // below.
        ctx = RuntimeEnvironment.getApplication();
    }

    /** Waits for a listener, running the main looper for callbacks posted to the UI thread. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Gives up after at most 500 rounds of a 10 ms sleep, about five seconds plus looper time,
        // and stops as soon as the reference is set; idle runs tasks posted to the main thread,
        // and the sleep lets the background request threads progress.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A reference still null here fails with "no answer" instead of handing null to a caller
        // that casts it.
        assertNotNull("no answer", ref.get());
        return ref.get();
    }

    /**
     * Both callbacks write to the same reference, so await returns on success and on failure
     * alike; a failure arrives as a String, so tests that cast the result to ApiResponse fail with
     * a ClassCastException when the call failed.
     */
    private static ApiListener into(AtomicReference<Object> ref) {
        return new ApiListener() {
            @Override
            public void onResponse(com.evveza.common.http.base.ApiResponse response) {
                ref.set(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A 404 answer becomes the text "failure 404", which errorAnswersReachFailurePath
                // compares literally.
                ref.set("failure " + code);
            }
        };
    }

    @Test
    public void shelfAddShowsInNextList() throws Exception {
        BookInfo book = new BookInfo();
        book.setSiteBookID(4000);
        book.setName("剑来天下");
        // The book is added locally first; its id 4000 is the one the section request below must
        // leave out.
        BookShelfManager.getInstance().addBook(book, 4001, true, false, true);
        assertTrue(BookShelfManager.getInstance().isInShelf(4000));

        // the shelf's recommended section leaves out what is on the shelf now
        HashMap<String, String> body = new HashMap<>();
        // The current shelf ids go in the form field shelfBookIds, and the same map serves as both
        // the getUrl parameters and the posted body.
        body.put("shelfBookIds", BookShelfManager.getInstance().getShelfBookIds());
        AtomicReference<Object> section = new AtomicReference<>();
        ApiEngine.postFormASyncWithTag("section_info", ActionUrl.getUrl(ctx, 88, body), body, into(section), false);
        // getData is written back to JSON text so the test can search it; the ids appear as 4000.0
        // because the parsed data holds numbers as doubles.
        String json = new Gson().toJson(((com.evveza.common.http.base.ApiResponse) await(section)).getData());
        assertFalse(json.contains("\"bookId\":4000.0"));
        assertTrue(json.contains("\"bookId\":6000.0"));

        // the server's shelf list has it too, and a sync keeps it
        com.evveza.adreader.AppHost.waitFor(() -> appServer.server().onShelf(4000));
        AtomicReference<Object> synced = new AtomicReference<>();
        // After the sync, the shelf must hold both the locally added 4000 and 1000, which comes
        // from the server's shelf list.
        BookShelfManager.getInstance().syncFromServer(into(synced));
        await(synced);
        assertTrue(BookShelfManager.getInstance().isInShelf(4000));
        assertTrue(BookShelfManager.getInstance().isInShelf(1000));
    }

    @Test
    public void chaptersListedAndStored() {
        // downloadChapterList returns synchronously; book 2000 has four chapters, the first with
        // id 2001, and the one at index 2 is a VIP chapter.
        List<ChapterInfo> list = ChapterApi.instance().downloadChapterList(ctx, 2000, false, false);
        assertEquals(4, list.size());
        assertEquals(2001, list.get(0).getChapterID());
        assertTrue(list.get(2).isVipChapter());

        // A free chapter returns OK and is written to storage, as isChapterCached then confirms.
        assertEquals(DLChapterResult.OK, ChapterApi.instance().downloadChapter(ctx, 2000, "都市之巅", 2001, false).code);
        assertTrue(StorageUtils.isChapterCached(ctx, 2000, 2001));
        // The locked chapter 2003 returns NEED_PAY and carries payInfo with price 10 instead of
        // content.
        DLChapterResult locked = ChapterApi.instance().downloadChapter(ctx, 2000, "都市之巅", 2003, false);
        assertEquals(DLChapterResult.NEED_PAY, locked.code);
        assertEquals(10, locked.payInfo.price);
    }

    @Test
    public void errorAnswersReachFailurePath() throws Exception {
        AtomicReference<Object> unknown = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        // Action 999 has no handler on the server, so the call ends in onFailure with code 404.
        ApiEngine.postFormASyncWithTag("x", ActionUrl.getUrl(ctx, 999, params), params, into(unknown), true);
        assertEquals("failure 404", await(unknown));

        AtomicReference<Object> vip = new AtomicReference<>();
        // The base address is switched only after the first call has finished, because that call
        // needs the working server; port 1 on localhost refuses the connection.
        System.setProperty(ActionUrl.BASE_PROPERTY, "http://127.0.0.1:1");
        // This callback takes a status and an info; a request that cannot connect reports status
        // -1.
        UserApi.instance().getUserVipInfo(ctx, 0, (status, info) -> vip.set(status));
        assertEquals(-1, await(vip));
    }

    @Test
    public void readTimeReachesUser() throws Exception {
        AtomicReference<Object> report = new AtomicReference<>();
        // The report is awaited before the user info is requested, so the info is read after the
        // report has landed.
        ReadApi.instance().reportReadTime(ctx, 180, 0, 0, "[]", into(report));
        await(report);
        AtomicReference<Object> info = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        ApiEngine.postFormASyncWithTag("user_info", ActionUrl.getUrl(ctx, 58, params), params, into(info), true);
        String json = new Gson().toJson(((com.evveza.common.http.base.ApiResponse) await(info)).getData());
        // The 180 reported above shows up as dailyReadage 3.0; the JSON is the assertion message,
        // so a failing run prints the whole data.
        assertTrue(json, json.contains("\"dailyReadage\":3.0"));
    }
}
