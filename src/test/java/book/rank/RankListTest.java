package book.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.AppServerRule;
import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import reader.app.core.ui.page.rank.bean.RankClassifyItem;
import reader.app.core.ui.page.rank.bean.RankConfigBean;

/** A rank tab's list: the presenter loads the first page of a rank from the app-server stand-in. */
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
}
