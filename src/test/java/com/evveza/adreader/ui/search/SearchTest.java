package com.evveza.adreader.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evveza.adreader.bean.ApiResponse;
import com.evveza.adreader.ui.search.manager.SearchManager;

import com.evveza.adreader.AppServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.reader.base.model.search.bean.SearchResponse;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** J06: a search through SearchManager returns the stand-in server's hits. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();

    @Test
    public void searchReturnsResults() throws Exception {
        SearchManager manager = new SearchManager();
        ApiResponse<SearchResponse.SearchItem> r = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.searchIndex("仙侠", 1, "test", cont));
        assertEquals(2, r.getData().getTotal());
        assertEquals("青云志", r.getData().getList().get(0).bookName);
        // a failed search (code 1) answers null
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.searchIndex(" ", 1, "test", cont)));
    }
}
