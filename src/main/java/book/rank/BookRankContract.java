/*
 * Defines both sides of the ranking screen. The presenter methods start the config, secondary-page
 * and rank-list loads, and each result returns to the view through a show method or its matching
 * error method.
 */
package book.rank;

import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;

import java.util.List;

import reader.app.core.ui.page.rank.bean.RankClassifyItem;
import reader.app.core.ui.page.rank.bean.RankConfigBean;

public interface BookRankContract {
    interface RankView {
        /**
         * The presenter shown here sets isHead to true only when page 1 was requested.
         */
        void showRankList(List<BookVaultRankListBean> beans, boolean isHead);
        void showRankError(boolean isRefresh, int errorCode, String msg);

        void showConfig(RankConfigBean data);

        void showConfigError(boolean isRetry, int errorCode, String msg);

        void showSecondPage(RankClassifyItem beans);

        void showSecondPageError(boolean isRefresh, int errorCode, String msg);
    }

    interface RankPresenter {
        void loadConfig(int tabId, int platform);

        void loadSecondPage(int classify, int navTabId, int navTabType);
        void loadRankData(String value, int type, int rankId, int page, int pageSize);

        void release();
    }
}
