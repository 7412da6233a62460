package com.evveza.adreader.service.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evveza.adreader.bean.ApiResponse;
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
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.reader.base.api.ApiServiceLoader;
import app.reader.base.api.SearchApi;
import app.reader.base.model.search.bean.SearchResponse;
import app.reader.core.data.manager.BookShelfManager;
import app.reader.feature.service.data.StorageUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The API classes against the app-server stand-in (stubs/appserver). */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
    }

    /** Waits for a listener, running the main looper for callbacks posted to the UI thread. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", ref.get());
        return ref.get();
    }

    private static ApiListener into(AtomicReference<Object> ref) {
        return new ApiListener() {
            @Override
            public void onResponse(com.evveza.common.http.base.ApiResponse response) {
                ref.set(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                ref.set("failure " + code);
            }
        };
    }

    @Test
    public void rankListIsPagedAndFiltered() throws Exception {
        AtomicReference<Object> page1 = new AtomicReference<>();
        BookSelectedApi.instance().getBookRankListDataNew(ctx, null, 0, 1, 1, 3, into(page1));
        List<?> books = (List<?>) ((com.evveza.common.http.base.ApiResponse) await(page1)).getData();
        assertEquals(3, books.size());
        assertEquals(4000.0, ((Map<?, ?>) books.get(0)).get("bookId")); // most read first

        AtomicReference<Object> page3 = new AtomicReference<>();
        BookSelectedApi.instance().getBookRankListDataNew(ctx, null, 0, 1, 3, 3, into(page3));
        assertEquals(1, ((List<?>) ((com.evveza.common.http.base.ApiResponse) await(page3)).getData()).size());

        AtomicReference<Object> cat = new AtomicReference<>();
        BookSelectedApi.instance().getBookRankListDataNew(ctx, "3", 1, 1, 1, 20, into(cat));
        assertEquals(2, ((List<?>) ((com.evveza.common.http.base.ApiResponse) await(cat)).getData()).size());
    }

    @Test
    public void keywordSearchFindsBooks() throws Exception {
        SearchApi api = ApiServiceLoader.INSTANCE.create(SearchApi.class);
        ApiResponse<SearchResponse.SearchItem> r = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> api.searchIndex("仙侠", 1, "test", cont));
        assertEquals(0, r.getCode());
        assertEquals(2, r.getData().getTotal());
        assertEquals("青云志", r.getData().getList().get(0).bookName);

        ApiResponse<SearchResponse.SearchItem> empty = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> api.searchIndex(" ", 1, "test", cont));
        assertEquals(1, empty.getCode());
        assertEquals("请输入关键词", empty.getMessage());
    }

    @Test
    public void shelfAddShowsInNextList() throws Exception {
        BookInfo book = new BookInfo();
        book.setSiteBookID(4000);
        book.setName("剑来天下");
        BookShelfManager.getInstance().addBook(book, 4001, true, false, true);
        assertTrue(BookShelfManager.getInstance().isInShelf(4000));

        // the shelf's recommended section leaves out what is on the shelf now
        HashMap<String, String> body = new HashMap<>();
        body.put("shelfBookIds", BookShelfManager.getInstance().getShelfBookIds());
        AtomicReference<Object> section = new AtomicReference<>();
        ApiEngine.postFormASyncWithTag("section_info", ActionUrl.getUrl(ctx, 88, body), body, into(section), false);
        String json = new Gson().toJson(((com.evveza.common.http.base.ApiResponse) await(section)).getData());
        assertFalse(json.contains("\"bookId\":4000.0"));
        assertTrue(json.contains("\"bookId\":6000.0"));

        // the server's shelf list has it too, and a sync keeps it
        com.evveza.adreader.AppHost.waitFor(() -> appServer.server().onShelf(4000));
        AtomicReference<Object> synced = new AtomicReference<>();
        BookShelfManager.getInstance().syncFromServer(into(synced));
        await(synced);
        assertTrue(BookShelfManager.getInstance().isInShelf(4000));
        assertTrue(BookShelfManager.getInstance().isInShelf(1000));
    }

    @Test
    public void chaptersListedAndStored() {
        List<ChapterInfo> list = ChapterApi.instance().downloadChapterList(ctx, 2000, false, false);
        assertEquals(4, list.size());
        assertEquals(2001, list.get(0).getChapterID());
        assertTrue(list.get(2).isVipChapter());

        assertEquals(DLChapterResult.OK, ChapterApi.instance().downloadChapter(ctx, 2000, "都市之巅", 2001, false).code);
        assertTrue(StorageUtils.isChapterCached(ctx, 2000, 2001));
        DLChapterResult locked = ChapterApi.instance().downloadChapter(ctx, 2000, "都市之巅", 2003, false);
        assertEquals(DLChapterResult.NEED_PAY, locked.code);
        assertEquals(10, locked.payInfo.price);
    }

    @Test
    public void errorAnswersReachFailurePath() throws Exception {
        AtomicReference<Object> unknown = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        ApiEngine.postFormASyncWithTag("x", ActionUrl.getUrl(ctx, 999, params), params, into(unknown), true);
        assertEquals("failure 404", await(unknown));

        AtomicReference<Object> vip = new AtomicReference<>();
        System.setProperty(ActionUrl.BASE_PROPERTY, "http://127.0.0.1:1");
        UserApi.instance().getUserVipInfo(ctx, 0, (status, info) -> vip.set(status));
        assertEquals(-1, await(vip));
    }

    @Test
    public void readTimeAndRewardsReachUser() throws Exception {
        AtomicReference<Object> report = new AtomicReference<>();
        ReadApi.instance().reportReadTime(ctx, 180, 0, 0, "[]", into(report));
        await(report);
        AtomicReference<Object> info = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        ApiEngine.postFormASyncWithTag("user_info", ActionUrl.getUrl(ctx, 58, params), params, into(info), true);
        String json = new Gson().toJson(((com.evveza.common.http.base.ApiResponse) await(info)).getData());
        assertTrue(json, json.contains("\"dailyReadage\":3.0"));

        AtomicReference<Object> claim = new AtomicReference<>();
        ApiEngine.postFormASyncWithTag("", ActionUrl.getUrl(ctx, 125, params), params, into(claim), true);
        assertEquals(1.0, ((com.evveza.common.http.base.ApiResponse) await(claim)).getData());
        AtomicReference<Object> vip = new AtomicReference<>();
        UserApi.instance().getUserVipInfo(ctx, 0, (status, v) -> vip.set(v.isVip));
        assertEquals(1, await(vip));
    }
}
