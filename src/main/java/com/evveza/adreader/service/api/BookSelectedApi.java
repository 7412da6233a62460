/*
 * Singleton that sends the rank-page requests. Each method puts its arguments into a string form,
 * hands that form to ActionUrl.getUrl for the address and to ApiEngine as the posted body, and
 * tags the request with one of the three constants. onUi is true for every call, so listeners run
 * on the main thread.
 */
package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;

import java.util.HashMap;

/**
 * Rank pages of the book store: tab config, the classify (second) page and the paged rank lists.
 */
public class BookSelectedApi {

    /**
     * A tag is shared by all calls of its kind, so cancelling by a tag cannot single out one page
     * request.
     */
    public static final String TAG_RANK_CONFIG = "rank_config";
    public static final String TAG_RANK_SECOND_PAGE = "rank_second_page";
    public static final String TAG_RANK_LIST = "rank_list_new";

    private static final BookSelectedApi INSTANCE = new BookSelectedApi();

    public static BookSelectedApi instance() {
        return INSTANCE;
    }

    public void getRankListConfigData(Context context, int tabId, int platform, int currentBookId, ApiListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tabId", tabId + "");
        params.put("platform", platform + "");
        // The current book goes out under the key bookId; ints become decimal text, e.g. tabId 3
        // is sent as "3".
        params.put("bookId", currentBookId + "");
        ApiEngine.postFormASyncWithTag(TAG_RANK_CONFIG, ActionUrl.getUrl(context, ActionUrl.RANK_CONFIG, params), params, listener, true);
    }

    public void getRankListSecondPage(Context context, int classify, int navTabId, int navTabType, ApiListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("classify", classify + "");
        params.put("navTabId", navTabId + "");
        params.put("navTabType", navTabType + "");
        ApiEngine.postFormASyncWithTag(TAG_RANK_SECOND_PAGE, ActionUrl.getUrl(context, ActionUrl.RANK_SECOND_PAGE, params), params,
                listener, true);
    }

    /** value and type filter the list (category id, tag); page counts from 1. */
    public void getBookRankListDataNew(Context context, String value, int type, int rankId, int page, int pageSize,
                                       ApiListener listener) {
        HashMap<String, String> params = new HashMap<>();
        // A null value leaves navValue out of the form entirely, while navType is always sent.
        if (value != null) {
            params.put("navValue", value);
        }
        params.put("navType", type + "");
        params.put("rankId", rankId + "");
        params.put("page", page + "");
        // The page size goes out under the key psize.
        params.put("psize", pageSize + "");
        ApiEngine.postFormASyncWithTag(TAG_RANK_LIST, ActionUrl.getUrl(context, ActionUrl.RANK_LIST_NEW, params), params, listener, true);
    }
}
