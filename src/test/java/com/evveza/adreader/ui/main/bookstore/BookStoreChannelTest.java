package com.evveza.adreader.ui.main.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.BookRankListActivity;
import com.evveza.adreader.ui.classify.BookClassifyActivity;
import com.evveza.adreader.ui.listlevelpage.AssembleLevelPageActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.main.bookstore.page.assemble.BookAssembleFragment;
import com.evveza.adreader.ui.main.bookstore.page.assemble.BookStorePageAssembleTabFragment;
import com.evveza.adreader.ui.search.SearchPageActivity;

import com.evveza.adreader.AppServerRule;
import com.evveza.adreader.AppHost;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import java.time.Duration;

import app.reader.core.ui.main.store.page.assemble.AssembleItem;

/**
 * J04: a store channel lists its first page from the app-server stand-in, then the next page; on
 * the main screen the store shows its search box, rank and classify entries and channel entries,
 * each opening its page.
 */
@RunWith(RobolectricTestRunner.class)
public class BookStoreChannelTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();

    @Test
    public void listsChannelAndPages() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookStorePageAssembleTabFragment fragment = BookStorePageAssembleTabFragment.Companion.newInstance(1, "30-14-1", 3);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.book_store_item_recyclerview);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<AssembleItem, ?> adapter = (BaseQuickAdapter<AssembleItem, ?>) list.getAdapter();

        AppHost.waitFor(() -> adapter.getData().size() > 0);
        // The first page holds 4 entries; the load-more may already have appended the next one.
        assertTrue(adapter.getData().size() == 4 || adapter.getData().size() > 4 && list.getChildCount() > 0);
        assertEquals("人气榜", adapter.getData().get(0).name);

        // Scrolled to the end, the load-more footer comes into view and asks for the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        AppHost.waitFor(() -> adapter.getData().size() > 4);
        assertTrue(adapter.getData().size() > 4);
        // The next page follows on: no entry of page 1 comes again.
        java.util.Set<String> names = new java.util.HashSet<>();
        for (AssembleItem item : adapter.getData()) {
            names.add(item.type + "/" + item.id);
        }
        assertEquals(adapter.getData().size(), names.size());
    }

    @Test
    public void storeScreenShowsEntriesThatOpenTheirPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("main_tab_0") instanceof BookAssembleFragment);
        BookAssembleFragment store = (BookAssembleFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        AppHost.waitFor(() -> store.getChildFragmentManager().findFragmentById(R.id.book_assemble_fragment) instanceof BookStorePageAssembleTabFragment);
        RecyclerView list = store.requireView().findViewById(R.id.book_store_item_recyclerview);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 4);
        AppHost.layOut(main);
        // The search box, the header's two entries and the channel's entries all take room on screen.
        View search = store.requireView().findViewById(R.id.book_assemble_search);
        assertTrue(search.getHeight() > 0);
        assertTrue(list.getHeight() > 600);
        View rank = list.findViewById(R.id.layout_rank);
        View classify = list.findViewById(R.id.layout_book_store);
        assertTrue(rank.getWidth() > 0 && rank.getHeight() > 0 && classify.getHeight() > 0);
        TextView first = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.assemble_item_name);
        assertEquals("人气榜", first.getText().toString());

        rank.performClick();
        assertTrue(AppHost.next(main) instanceof BookRankListActivity);
        classify.performClick();
        assertTrue(AppHost.next(main) instanceof BookClassifyActivity);
        // The search box's link opens the search page.
        search.performClick();
        Intent link = AppHost.nextStarted();
        ResolveInfo page = main.getPackageManager().resolveActivity(link, 0);
        assertEquals(SearchPageActivity.class.getName(), page.activityInfo.name);

        // A rank entry opens its level page, which lists the rank's books. (The entries' double-tap
        // guard keeps the time of its last tap, maybe another test's: the tap comes a minute later.)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        list.getLayoutManager().findViewByPosition(1).performClick();
        Activity level = AppHost.next(main);
        assertTrue(level instanceof AssembleLevelPageActivity);
        RecyclerView books = level.findViewById(R.id.classify_list);
        AppHost.waitFor(() -> books.getAdapter().getItemCount() > 7);
        AppHost.layOut(level);
        assertTrue(books.getHeight() > 600);
        // Under the page's head and its (empty) tag row, the rank's first book.
        assertEquals("剑来天下", ((TextView) books.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
    }
}
