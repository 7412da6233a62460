/*
 * Drives the rank and classify screens against the app-server rule's server. The presenter test
 * calls a stub view directly. The screen tests open activities from a bare opener and poll with
 * AppHost.waitFor until fragments or adapters fill in, since loads finish asynchronously.
 * AppHost.layOut runs before the height checks, so views have real sizes to measure.
 */
package book.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.AppServerRule;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.BookRankListActivity;
import com.evveza.adreader.ui.classify.BookClassifyActivity;
import com.evveza.adreader.ui.classify.ClassifyActivity;
import com.evveza.adreader.ui.classify.adapter.ClassifyRankAdapter;
import com.evveza.adreader.ui.classify.adapter.ClassifySimpleAdapter;
import com.evveza.adreader.ui.main.rankList.fragment.TopTabFragment;
import com.evveza.adreader.ui.main.rankList.newversion.BookRankListNewFragment;
import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import reader.app.core.ui.page.rank.bean.RankClassifyItem;
import reader.app.core.ui.page.rank.bean.RankConfigBean;

/**
 * A rank tab's list: the presenter loads the first page of a rank from the app-server stand-in;
 * the rank screen shows its top tabs and the first tab's first rank's books; the classify screen
 * lists the classifies and opens a classify's list page, which lists that classify's books.
 */
@RunWith(RobolectricTestRunner.class)
public class RankListTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();

    @Test
    public void rankTabListsBooks() throws Exception {
        AtomicReference<List<BookVaultRankListBean>> books = new AtomicReference<>();
        AtomicReference<Boolean> head = new AtomicReference<>();
        // showRankError throws, so a failed load ends the test with its error code and message
        // instead of a timeout. The other callbacks are not part of this check and do nothing.
        BookRankContract.RankView view = new BookRankContract.RankView() {
            @Override
            public void showRankList(List<BookVaultRankListBean> beans, boolean isHead) {
                head.set(isHead);
                books.set(beans);
            }

            @Override
            public void showRankError(boolean isRefresh, int errorCode, String msg) {
                throw new AssertionError(errorCode + " " + msg);
            }

            @Override
            public void showConfig(RankConfigBean data) {
            }

            @Override
            public void showConfigError(boolean isRetry, int errorCode, String msg) {
            }

            @Override
            public void showSecondPage(RankClassifyItem beans) {
            }

            @Override
            public void showSecondPageError(boolean isRefresh, int errorCode, String msg) {
            }
        };
        // The first page must come back flagged as the head page, holding three books.
        new RankPresenterImpl(view).loadRankData(null, 0, 1, 1, 3);
        AppHost.waitFor(() -> books.get() != null);
        assertTrue(head.get());
        assertEquals(3, books.get().size());
    }

    @Test
    public void rankScreenTabListsBooks() throws Exception {
        FragmentActivity opener = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookRankListActivity.startBookRankListActivity(opener, 0, 0, 0, 0, "test");
        // AppHost.next returns the activity that the start call launched from the opener.
        FragmentActivity screen = (FragmentActivity) AppHost.next(opener);
        // The first fragment the rank screen adds is the top-tab container; the rank tabs are its
        // child fragments.
        Fragment tabs = screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(tabs instanceof TopTabFragment);

        // The rank config gives one top tab per category; the first is selected and shows its
        // first rank's page.
        AtomicReference<BookRankListNewFragment> tab = new AtomicReference<>();
        // Polls the container's child fragments until one rank tab reports itself selected; that
        // tab is kept for the checks below.
        AppHost.waitFor(() -> {
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (f instanceof BookRankListNewFragment && ((BookRankListNewFragment) f).isTabSelected()) {
                    tab.set((BookRankListNewFragment) f);
                }
            }
            return tab.get() != null;
        });
        assertEquals("人气榜", tab.get().getCurrentRankName());
        AtomicReference<RecyclerView> rows = new AtomicReference<>();
        AppHost.waitFor(() -> {
            // The tab's rank page is found by its tag and the current index. Its list is null
            // until the page's view exists, so the wait also requires an adapter with at least one
            // row.
            Fragment page = tab.get().getChildFragmentManager().findFragmentByTag("rank_page_" + tab.get().currentIndex);
            rows.set(page == null || page.getView() == null ? null : page.getView().findViewById(R.id.book_rank_list_item_recyc));
            return rows.get() != null && rows.get().getAdapter() != null && rows.get().getAdapter().getItemCount() > 0;
        });
        // On screen the tab strip leaves the pager its room, and the rows show down to the foot row.
        AppHost.layOut(screen);
        assertTrue(screen.findViewById(R.id.book_store_view_pager_tag).getHeight() > 600);
        assertTrue(rows.get().getHeight() > 600);
        // The last laid-out child must be the foot row, with the "more" text and a height above
        // zero, which shows the rows reach down to it.
        View foot = rows.get().getChildAt(rows.get().getChildCount() - 1);
        assertEquals(screen.getString(R.string.rank_foot_more), ((TextView) foot.findViewById(R.id.item_rank_more_tv)).getText().toString());
        assertTrue(foot.getHeight() > 0);
    }

    @Test
    public void classifyScreenListsClassifies() throws Exception {
        FragmentActivity opener = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookClassifyActivity.start(opener, "0", "test");
        BookClassifyActivity screen = (BookClassifyActivity) AppHost.next(opener);
        // More than three children means the classify titles and their second-level entries have
        // arrived.
        AppHost.waitFor(() -> screen.getContentView().getChildCount() > 3);
        // The first classify's title, then its second-level classifies; one (仙侠) opens its list page.
        assertEquals("玄幻仙侠", ((TextView) screen.getContentView().getChildAt(0)).getText().toString());
        // The second child is the first second-level classify; clicking it opens that classify's
        // list page.
        screen.getContentView().getChildAt(1).performClick();
        ClassifyActivity page = (ClassifyActivity) AppHost.next(screen);

        // Its first tab ranks the classify's books; the last lists them unranked.
        RecyclerView books = page.findViewById(R.id.classify_list);
        // The first tab's adapter is the rank adapter; the wait lasts until it holds books.
        AppHost.waitFor(() -> books.getAdapter() instanceof ClassifyRankAdapter && ((ClassifyRankAdapter) books.getAdapter()).getBooks() != null);
        AppHost.layOut(page);
        assertTrue(books.getHeight() > 600);
        assertEquals("青云志", ((TextView) books.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(2, ((ClassifyRankAdapter) books.getAdapter()).getBooks().size());
        ViewGroup tabs = page.findViewById(R.id.classify_tabs);
        // The last tab swaps in the simple adapter, which lists the same two books without ranks.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        AppHost.waitFor(() -> books.getAdapter() instanceof ClassifySimpleAdapter && ((ClassifySimpleAdapter) books.getAdapter()).getBooks() != null);
        assertEquals(2, ((ClassifySimpleAdapter) books.getAdapter()).getBooks().size());
    }
}
