/*
 * Contract between the rank list presenter and its view: the presenter loads paged rank items and
 * a second-level page, and the view receives the items, load errors and the second-page data.
 */
package app.rank.presenter;

import android.content.Context;

import com.evveza.common.base.BaseContractView;

import java.util.List;

import reader.app.core.ui.page.rank.bean.RankClassifyItem;
import app.rank.model.RankPageData;

public interface RankContract {
    int DEFAULT_MODE = 1;
    int ALT_MODE = 2;
    interface Presenter {
        void loadRankItems(Context context, int rankId, int tagType, String tagValue, boolean isRefresh);

        void loadSecondPage(int bookSort, int defKey, int secKey);

        void nextPage();

        void cancel();
    }
    /**
     * View2 gets its presenter through setPresenter from BaseContractView, which RankListPresenter
     * calls in its constructor.
     */
    interface View2 extends BaseContractView<Presenter> {
        void showItems(List<RankPageData.BookItem> items, boolean isRefresh, boolean isEmpty);
        void showLoadError(boolean isRefresh);
        void showSecondPage(RankClassifyItem rankClassifyItem);

        /** The rank has no more pages to load. */
        void onNoMoreData();

    }
}
