/*
 * Turns calls from the ranking view into requests through BookSelectedApi and sends each reply
 * back to the one view it holds. A reply with code 0 is parsed with JsonParser and passed to a
 * show method, while any other code or a transport failure goes to the matching error method. All
 * callbacks share the view field and check it first, so once release clears it no result reaches a
 * view. loadConfig differs from the other two loads: it first reads reading history on a
 * background executor and sends the request from there.
 */
package book.rank;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.List;

import reader.app.core.ui.page.rank.bean.RankClassifyItem;
import reader.app.core.ui.page.rank.bean.RankConfigBean;
import app.download.JsonParser;

public class RankPresenterImpl implements BookRankContract.RankPresenter {
    
    private static final String TAG = "BookRankListPresenter";
    /**
     * Set by the constructor and cleared only by release; every listener below checks it for null
     * before calling into the view.
     */
    private BookRankContract.RankView view;

    public RankPresenterImpl(BookRankContract.RankView view) {
        this.view = view;
    }

    @Override
    public void release() {
        // Once the view is null, loadConfig starts nothing. Callbacks that arrive later report nothing.
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void loadSecondPage(int classify, int navTabId, int navTabType) {
        BookSelectedApi.instance().getRankListSecondPage(EvveZaApplication.getContext(), classify, navTabId, navTabType, new ApiListener() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (view == null) return;
                view.showSecondPageError(false, errorCode, msg);
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (view == null) return;
                // Code 0 marks success. Any other code goes to showSecondPageError with the
                // server's own code and message, the same method that transport failures use.
                if (response.getCode() == 0) {
                    RankClassifyItem dataBean = JsonParser.fromJson(response.getData(), RankClassifyItem.class);
                    view.showSecondPage(dataBean);
                } else {
                    view.showSecondPageError(false, response.getCode(), response.getMsg());
                }
            }
        });
    }

    @Override
    public void loadConfig(int tabId, int platform) {
        if (view == null) {
            return;
        }
        
        // The id of the most recently read book is looked up off the main thread and sent with the request.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.HIGH) {
                    @Override
                    public void run() {
                        // getLatestItem is passed 9. If the DAO yields no item, currentBookId
                        // falls back to 0 and the config request is still sent.
                        BookReadHistoryItem item = AppDatabase.getInstance().bookReadHistoryDao().getLatestItem(9);
                        int currentBookId = item == null ? 0 : item.bookId;
                        BookSelectedApi.instance().getRankListConfigData(EvveZaApplication.getContext(), tabId, platform, currentBookId, new ApiListener() {
                            @Override
                            public void onFailure(int errorCode, String msg) {
                                if (view == null) return;
                                // A transport failure reports isRetry as false, while a non-zero
                                // response code below reports true, so the view can tell the two
                                // cases apart.
                                view.showConfigError(false, errorCode, msg);
                            }
                            
                            @Override
                            public void onResponse(ApiResponse response) {
                                if (view == null) return;
                                if (response.getCode() == 0) {
                                    // This TypeToken resolves to plain RankConfigBean, the same
                                    // type a class literal would give.
                                    RankConfigBean config = JsonParser.fromJson(response.getData(),
                                            new TypeToken<RankConfigBean>() {}.getType());
                                    view.showConfig(config);
                                } else {
                                    view.showConfigError(true, response.getCode(), response.getMsg());
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void loadRankData(String value, int type, int rankId, int page, int pageSize) {
        BookSelectedApi.instance().getBookRankListDataNew(EvveZaApplication.getContext(), value, type, rankId, page, pageSize, new ApiListener() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (view == null) return;
                view.showRankError(false, errorCode, msg);
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (view == null) return;
                if (response.getCode() == 0) {
                    // The anonymous TypeToken subclass keeps the generic element type, which a
                    // class literal cannot express, so each element is parsed as a
                    // BookVaultRankListBean.
                    List<BookVaultRankListBean> beans =
                            JsonParser.fromJson(response.getData(), new TypeToken<List<BookVaultRankListBean>>() {}.getType());
                    // isHead comes from the requested page: page 1 gives true, and page 2 or later
                    // gives false. The parsed result is passed on as is.
                    view.showRankList(beans, page == 1);
                } else {
                    // Both the transport failure and a non-zero code report isRefresh as false.
                    view.showRankError(false, response.getCode(), response.getMsg());
                }
            }
        });
    }
}
