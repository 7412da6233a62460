package book.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.AppServerRule;
import com.evveza.adreader.R;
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
 * a top rank tab shows its first rank's page with the books sent with the config and the rank's
 * next pages from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RankListTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();

    @Test
    public void rankTabListsBooks() throws Exception {
        AtomicReference<List<BookVaultRankListBean>> books = new AtomicReference<>();
        AtomicReference<Boolean> head = new AtomicReference<>();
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
        new RankPresenterImpl(view).loadRankData(null, 0, 1, 1, 3);
        AppHost.waitFor(() -> books.get() != null);
        assertTrue(head.get());
        assertEquals(3, books.get().size());
    }

    @Test
    public void rankTabPageListsBooks() throws Exception {
        AtomicReference<RankConfigBean> config = new AtomicReference<>();
        new RankPresenterImpl(new ConfigView() {
            @Override
            public void showConfig(RankConfigBean data) {
                config.set(data);
            }
        }).loadConfig(0, 0);
        AppHost.waitFor(() -> config.get() != null);
        RankConfigBean.RankClassifyItem tab = config.get().navList.get(0);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookRankListNewFragment page = BookRankListNewFragment.newInstance(tab.id, "test", tab.type);
        page.initData(tab.data, tab.id, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setTabSelected(true);
        assertEquals("人气榜", page.getCurrentRankName());
        AppHost.waitFor(() -> {
            RecyclerView list = page.requireView().findViewById(R.id.book_rank_list_item_recyc);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
    }

    /** A rank view that only takes the config. */
    private abstract static class ConfigView implements BookRankContract.RankView {
        @Override
        public void showRankList(List<BookVaultRankListBean> beans, boolean isHead) {
        }

        @Override
        public void showRankError(boolean isRefresh, int errorCode, String msg) {
        }

        @Override
        public void showConfigError(boolean isRetry, int errorCode, String msg) {
            throw new AssertionError(errorCode + " " + msg);
        }

        @Override
        public void showSecondPage(RankClassifyItem beans) {
        }

        @Override
        public void showSecondPageError(boolean isRefresh, int errorCode, String msg) {
        }
    }
}
