/*
 * Pairs the rank-banner view and presenter: the presenter loads banners and answers through
 * showBanners or showError, and cancel stops the pending load.
 */
package bookstore.rank.banner;

import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.common.base.BaseContractView;

import java.util.List;

public interface RankBannerContract {
    interface RankBannerView extends BaseContractView<RankBannerPresenter> {
        void showBanners(String longTitle, List<BookStoreRenderObject> items, boolean fastClick, boolean isFresh);

        void showError(int code, String msg, boolean mIsRefresh);
    }

    interface RankBannerPresenter {
        /**
         * RankBannerPresenterImpl names these sectionId, reset, dateNum and traceId.
         */
        void loadBanners(String choiceId, boolean isRefresh, String rankId, String subId);

        void cancel();
    }
}
