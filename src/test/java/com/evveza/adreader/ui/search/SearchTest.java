/*
 * Robolectric tests of the search feature, run with appServer as a JUnit rule. The first test
 * calls SearchManager.searchIndex directly and blocks on it. The others open SearchPageActivity
 * from a bare FragmentActivity and wait until the hot-search list has filled. They then run
 * searches through search(), which types a word and taps the search button. Results are read back
 * from the list adapters, and the saved history from DefaultKV under KEY_SEARCH_HISTORY.
 */
package com.evveza.adreader.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.R;
import com.evveza.common.database.DefaultKV;

import com.evveza.adreader.bean.ApiResponse;
import com.evveza.adreader.ui.search.adapter.SearchBookAdapter;
import com.evveza.adreader.ui.search.manager.SearchManager;
import com.evveza.adreader.ui.search.result.SearchResultFragment;

import com.evveza.adreader.AppServerRule;
import com.evveza.adreader.service.api.action.ActionUrl;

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

/**
 * J06: a search through SearchManager returns the stand-in server's hits; the search page shows
 * them and keeps ten searches, and lays out its hot list and results with their order and filter.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();

    @Test
    public void searchReturnsResults() throws Exception {
        SearchManager manager = new SearchManager();
        // runBlocking runs the suspend function from Java: the lambda passes the coroutine
        // continuation as searchIndex's last argument, and the call returns searchIndex's result.
        ApiResponse<SearchResponse.SearchItem> r = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.searchIndex("仙侠", 1, "test", cont));
        // The answer for "仙侠" holds two books in total, and the first in the list is 青云志.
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
        // The rank list must hold more than one item before the test types anything, so the page
        // has finished its first load.
        AppHost.waitFor(() -> rank.getAdapter() != null && rank.getAdapter().getItemCount() > 1);

        search(page, "仙侠");
        RecyclerView results = page.findViewById(R.id.search_list_rv);
        AppHost.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() >= 2);
        // The history is stored as one JSON string, so this checks the word in that raw text.
        assertTrue(history(page).contains("仙侠"));

        // With "仙侠" this makes eleven searches, but only ten are kept.
        for (int i = 1; i <= 10; i++) {
            search(page, "词" + i);
        }
        HistoryList list = new com.google.gson.Gson().fromJson(history(page), HistoryList.class);
        assertEquals(10, list.getHistoryList().size());
        // Newest first: 词10 is at index 0 and 词1 at index 9, so the eleventh and oldest search,
        // 仙侠, has been dropped.
        assertEquals("词10", list.getHistoryList().get(0).getContent());
        assertEquals("词1", list.getHistoryList().get(9).getContent());
    }

    /**
     * On screen the hot list shows under the search box, then the results of each search; the
     * result page's order and filter ask again, and a word nothing matches gets the no-result tip.
     */
    @Test
    public void searchPageShowsHotListResultsOrderAndFilter() throws Exception {
        Activity opener = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchPageActivity.Companion.start(opener, "", "test");
        FragmentActivity page = (FragmentActivity) AppHost.next(opener);
        RecyclerView rank = page.findViewById(R.id.hot_search_rank_rv);
        AppHost.waitFor(() -> rank.getAdapter() != null && rank.getAdapter().getItemCount() > 1);
        AppHost.layOut(page);
        // After layout the hot list must be more than 300 px tall and end above y = 1280.
        assertTrue(rank.getHeight() > 300 && rank.getBottom() < 1280);

        // By default a book whose name holds the word comes first. (The search button's double-tap
        // guard keeps the time of its last tap, maybe another test's: the tap comes a minute later.)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        search(page, "仙");
        // The results appear in a fragment added under this tag, so the test waits until the
        // fragment manager can find it.
        AppHost.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("SearchResultFragment") != null);
        SearchResultFragment result = (SearchResultFragment) page.getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
        RecyclerView results = result.requireView().findViewById(R.id.search_list_rv);
        // The wait also needs the order group's selectedText to be set, so the default order is in
        // place before the first row is checked.
        AppHost.waitFor(() -> results.getAdapter().getItemCount() >= 2 && result.getOrderGroup().selectedText != null);
        AppHost.layOut(page);
        assertTrue(results.getHeight() > 600);
        assertEquals("修仙从种田开始", bookAt(results, 0));

        // Most read first.
        result.requireView().findViewById(R.id.search_order_tv).performClick();
        assertEquals(View.VISIBLE, result.getOrderGroup().getVisibility());
        ((ViewGroup) result.getOrderGroup().findViewById(R.id.order_view_group_layout)).getChildAt(1).performClick();
        AppHost.waitFor(() -> "青云志".equals(bookAt(results, 0)));
        assertEquals("人气最高", ((TextView) result.requireView().findViewById(R.id.search_order_tv)).getText().toString());

        // Finished books only.
        result.requireView().findViewById(R.id.search_filtrate_tv).performClick();
        ViewGroup choices = result.getFiltrateGroup().findViewById(R.id.filtrate_choice_group);
        // The second filter choice counts only after the sure button is tapped, which asks again
        // and cuts the list from two books to one.
        choices.getChildAt(1).performClick();
        result.getFiltrateGroup().findViewById(R.id.filtrate_view_group_sure).performClick();
        AppHost.waitFor(() -> results.getAdapter().getItemCount() == 1);
        assertEquals("青云志", bookAt(results, 0));

        // This search runs while the result fragment is showing, so the no-result tip is looked up
        // in that fragment's view.
        search(page, "没有这本书");
        TextView tips = result.requireView().findViewById(R.id.search_list_tips_tv);
        AppHost.waitFor(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.no_relevant_books), tips.getText().toString());
    }

    /** The hot list fails to load and there is no history: one tap on the reload text asks again. */
    @Test
    public void searchPageReloadsOnOneTap() throws Exception {
        // Clearing the saved history means the reload tip is the only thing the page can show when
        // the hot list fails.
        DefaultKV.getInstance(RuntimeEnvironment.getApplication()).remove(SearchPageActivity.KEY_SEARCH_HISTORY);
        String base = System.getProperty(ActionUrl.BASE_PROPERTY);
        // Nothing listens on port 1 of the loopback address, so the hot-list request fails and the
        // tip appears.
        System.setProperty(ActionUrl.BASE_PROPERTY, "http://127.0.0.1:1");
        Activity opener = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchPageActivity.Companion.start(opener, "", "test");
        Activity page = AppHost.next(opener);
        TextView tips = page.findViewById(R.id.tips_tv);
        AppHost.waitFor(() -> tips.getVisibility() == View.VISIBLE);
        // The base URL is put back before the tap, so the reload reaches the server again.
        System.setProperty(ActionUrl.BASE_PROPERTY, base);

        // As before a search, the clock moves a minute on, so the tap is not taken for a double
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        tips.performClick();
        RecyclerView rank = page.findViewById(R.id.hot_search_rank_rv);
        AppHost.waitFor(() -> rank.getAdapter() != null && rank.getAdapter().getItemCount() > 1);
    }

    private static String bookAt(RecyclerView results, int position) {
        // The adapter is cast to SearchBookAdapter, and the book name is read from its data list
        // at the given position.
        return ((SearchBookAdapter) results.getAdapter()).getData().get(position).bookName;
    }

    private static void search(Activity page, String word) {
        // Each search first moves the main looper's clock 600 ms forward, so successive taps are
        // spaced apart in looper time. The idle() afterwards runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((EditText) page.findViewById(R.id.search_et)).setText(word);
        page.findViewById(R.id.search_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String history(Activity page) {
        // Returns an empty string when no history has been saved.
        return DefaultKV.getInstance(page).getValue(SearchPageActivity.KEY_SEARCH_HISTORY, "");
    }
}
