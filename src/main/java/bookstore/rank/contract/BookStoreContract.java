/*
 * Shared constants and the view–presenter contract for a book-store list screen. The int groups
 * are plain codes: view types for render rows, template and header-style ids, load-more states,
 * page styles and levels; nothing here ties a code to a layout. The view shows lists, error pages
 * and error toasts and reports its current page, while the presenter is told about notices, loaded
 * or refreshed data and errors.
 */
package bookstore.rank.contract;

import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.common.base.BaseContractView;

import java.util.List;

public interface BookStoreContract {

    /**
     * Render-row type codes; RankBannerPresenterImpl sets 3, 28, 29 and 100 as literals, equal in
     * value to VIEW_TYPE_3, VIEW_TYPE_28, VIEW_TYPE_29 and VIEW_TYPE_100.
     */
    int VIEW_TYPE_0 = 0;
    int VIEW_TYPE_31 = 31;
    int VIEW_TYPE_32 = 32;
    int VIEW_TYPE_33 = 33;
    int VIEW_TYPE_2 = 2;
    int VIEW_TYPE_1 = 1;
    int VIEW_TYPE_3 = 3;
    int VIEW_TYPE_4 = 4;
    int VIEW_TYPE_5 = 5;
    int VIEW_TYPE_6 = 6;
    int VIEW_TYPE_7 = 7;
    int VIEW_TYPE_8 = 8;
    int VIEW_TYPE_9 = 9;
    int VIEW_TYPE_10 = 10;
    int VIEW_TYPE_11 = 11;
    int VIEW_TYPE_12 = 12;
    int VIEW_TYPE_13 = 13;
    int VIEW_TYPE_14 = 14;
    int VIEW_TYPE_15 = 15;
    int VIEW_TYPE_16 = 16;
    int VIEW_TYPE_18 = 18;
    int VIEW_TYPE_19 = 19;
    int VIEW_TYPE_20 = 20;
    int VIEW_TYPE_21 = 21;
    int VIEW_TYPE_22 = 22;
    int VIEW_TYPE_23 = 23;
    int VIEW_TYPE_25 = 25;
    int VIEW_TYPE_26 = 26;
    int VIEW_TYPE_27 = 27;
    int VIEW_TYPE_28 = 28;
    int VIEW_TYPE_29 = 29;
    int VIEW_TYPE_30 = 30;

    /**
     * Template codes; each value equals its suffix, 1 to 8.
     */
    int TEMPLATE_1 = 1;
    int TEMPLATE_2 = 2;
    int TEMPLATE_3 = 3;
    int TEMPLATE_4 = 4;
    int TEMPLATE_5 = 5;
    int TEMPLATE_6 = 6;
    int TEMPLATE_7 = 7;
    int TEMPLATE_8 = 8;

    int HEADER_STYLE_1 = 1;
    int HEADER_STYLE_2 = 2;
    int HEADER_STYLE_3 = 3;
    int HEADER_STYLE_4 = 4;

    //控制loadMore的状态
    //更多，显示按钮
    int LOAD_MORE_SHOW = 5;
    //加载完成，无刷新图标
    int LOAD_MORE_COMPLETE = 6;
    //正在加载，并刷新icon旋转
    int LOAD_MORE_LOADING = 7;
    //加载失败
    int LOAD_MORE_FAILED = 8;
    //空白页
    int LOAD_MORE_EMPTY = 10;
    //隐藏
    int LOAD_MORE_HIDE = 12;

    int VIEW_TYPE_34 = 34;
    int VIEW_TYPE_35 = 35;
    int VIEW_TYPE_36 = 36;

    int VIEW_TYPE_60 = 60;
    int VIEW_TYPE_61 = 61;
    int VIEW_TYPE_62 = 62;

    /**
     * 100 is the row type RankBannerPresenterImpl emits when no banner data was parsed.
     */
    int VIEW_TYPE_100 = 100;
    int VIEW_TYPE_101 = 101;


    int PAGE_STYLE_13 = 13;
    int PAGE_STYLE_14 = 14;
    int PAGE_STYLE_15 = 15;
    int PAGE_STYLE_16 = 16;

    /**
     * DEFAULT_LEVEL has the same value as LEVEL_2, so a check against either matches the other.
     */
    int DEFAULT_LEVEL = 2;
    int LEVEL_1 = 1;
    int LEVEL_2 = 2;
    int LEVEL_3 = 3;
    int LEVEL_4 = 4;

    interface BookStoreView extends BaseContractView<BookStorePresenter> {
        //展示列表数据
        void showBookList(List<BookStoreRenderObject> items, boolean hasMore, boolean isRefresh);

        //展示更多列表数据
        void showBookListWithMore(List<BookStoreRenderObject> items, boolean hasMore, boolean showChanged, boolean mIsRefresh, boolean isRefresh);

        //展示错误页
        void showErrorPage(int code, String msg, boolean isRefresh);

        //展示错误toast
        void showErrorTip(int code, String msg, boolean isRefresh);

        /**
         * The view reports its own page number; no page counter is declared on the presenter side
         * of this contract.
         */
        int getCurrentPage();
    }

    interface BookStorePresenter {
        //显示通知条。
        void showNotice(String text, String action, String uid);

        //数据加载完成
        void onDataLoaded(String traceId, boolean hasMore, String extra, int page);


        //刷新成功
        void onDataRefreshed(String traceId, boolean hasMore, boolean isRefresh, String from, String recType);

        //加载失败
        void showError(int code, String msg, boolean isRefresh);

        void cancel();
    }
}
