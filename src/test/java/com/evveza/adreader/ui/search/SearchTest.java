package com.evveza.adreader.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.R;
import com.evveza.common.database.DefaultKV;

import com.evveza.adreader.bean.ApiResponse;
import com.evveza.adreader.ui.search.manager.SearchManager;

import com.evveza.adreader.AppServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.history.HistoryList;
import app.reader.base.model.search.bean.SearchResponse;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** J06: a search through SearchManager returns the stand-in server's hits; the search page shows them and keeps ten searches. */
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

    @Test
    public void searchPageShowsResultsAndKeepsTenSearches() throws Exception {
        Activity opener = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchPageActivity.Companion.start(opener, "", "test");
        Activity page = AppHost.next(opener);
        RecyclerView rank = page.findViewById(R.id.hot_search_rank_rv);
        AppHost.waitFor(() -> rank.getAdapter() != null && rank.getAdapter().getItemCount() > 1);

        search(page, "仙侠");
        RecyclerView results = page.findViewById(R.id.search_list_rv);
        AppHost.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() >= 2);
        assertTrue(history(page).contains("仙侠"));

        for (int i = 1; i <= 10; i++) {
            search(page, "词" + i);
        }
        HistoryList list = new com.google.gson.Gson().fromJson(history(page), HistoryList.class);
        assertEquals(10, list.getHistoryList().size());
        assertEquals("词10", list.getHistoryList().get(0).getContent());
        assertEquals("词1", list.getHistoryList().get(9).getContent());
    }

    private static void search(Activity page, String word) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((EditText) page.findViewById(R.id.search_et)).setText(word);
        page.findViewById(R.id.search_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String history(Activity page) {
        return DefaultKV.getInstance(page).getValue(SearchPageActivity.KEY_SEARCH_HISTORY, "");
    }
}
