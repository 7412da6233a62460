/*
 * Loads a rank's book list page by page and pushes the results to an attached View2. loadRankItems
 * builds form parameters, posts them under requestTag, parses the reply into BookItem rows and
 * advances page after a successful response; cancel drops pending requests that share that tag.
 * The page counter is shared state: isRefresh resets it to 1, and nextPage also bumps it.
 * loadSecondPage is a separate request whose parsed RankClassifyItem goes straight to
 * showSecondPage.
 */
package app.rank.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;
import java.util.List;

import app.download.JsonParser;
import reader.app.core.ui.page.rank.bean.RankClassifyItem;
import app.rank.model.RankPageData;

public class RankListPresenter implements RankContract.Presenter{
    /**
     * Tag attached to loadRankItems requests so that cancel can drop them through HttpEngine;
     * loadSecondPage requests do not carry it.
     */
    public String requestTag = "rank_list_item_info";
    public RankContract.View2 view;
    private List<RankPageData.BookItem> items;
    /**
     * Next page to request, counted from 1; for example, a refresh asks for page 1 and a
     * successful reply moves it to 2 for the following load.
     */
    private int page = 1;
    private int pageSize = 20;
    public RankListPresenter(RankContract.View2 view) {
        this.view = view;
        // Registers itself on the view at once, so the view holds its presenter before any load
        // starts.
        view.setPresenter(this);
    }

    @Override
    public void cancel() {
        if (requestTag != null) {
            HttpEngine.getInstance().cancel(requestTag);
        }
    }

    @Override
    public void loadSecondPage(int bookSort, int defKey, int secKey) {
        BookSelectedApi.instance().getRankListSecondPage(EvveZaApplication.getContext(), bookSort, defKey, secKey, new ApiListener() {
            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                // Only code 0 produces a RankClassifyItem for the view; replies with other codes
                // are dropped here.
                if(apiResponse.getCode() == 0){
                    RankClassifyItem rankClassifyItem = JsonParser.fromJson(apiResponse.getData(), RankClassifyItem.class);
                    view.showSecondPage(rankClassifyItem);
                }
            }
        });
    }

    @Override
    public void nextPage() {
        page++;
    }

    @Override
    public void loadRankItems(Context context, int rankId, int tagType, String tagValue, boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("rankId", rankId + "");
        // Nav filters are sent only when tagValue is non-empty; TextUtils.isEmpty also treats null
        // as empty, so tagType is never sent on its own.
        if(!TextUtils.isEmpty(tagValue)){
            params.put("navType", tagType + "");
            params.put("navValue", tagValue);
        }
        params.put("page", page + "");
        params.put("psize", pageSize + "");
        // Builds the request URL from the action id and the same params map that is then posted as
        // the form body.
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 76, params);
        ApiEngine.postFormASyncWithTag(requestTag, url, params, new ApiListener() {
            @Override
            public void onFailure(int statusCode, final String error) {
                // Reads view into a local once, so the null check and the call use the same
                // reference.
                RankContract.View2 currentView = view;
                if (currentView != null) {
                    currentView.showLoadError(isRefresh);
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                try {
                    if (response.getCode() != 0) {
                        RankContract.View2 currentView = view;
                        if (currentView != null) {
                            currentView.showLoadError(isRefresh);
                            return;
                        }
                    }
                    // without an attached view the data is still parsed and kept
                    items = (List<RankPageData.BookItem>) JsonParser.fromJson(response.getData(),
                            new TypeToken<List<RankPageData.BookItem>>() {
                            }.getType());
                    // page advances only here, after a parsed reply with an attached view, so a
                    // failed load leaves the same page to be requested again.
                    if (view != null) {
                        page++;
                        boolean isEmpty = items == null || items.size() == 0;
                        view.showItems(items, isRefresh, !isEmpty);
                    }
                } catch (Exception e) {
                    // Parse errors and exceptions thrown by the view are printed and swallowed;
                    // page stays unchanged if they happen before the increment.
                    e.printStackTrace();
                }
            }
        }, true);
    }
}
