/*
 * Loads pages of rank-banner data over HTTP and turns them into BookStoreRenderObject rows for the
 * view. loadBanners posts a form request tagged with TAG_GET_SECTION; a zero-code response is
 * parsed into RankBannerData and handed to buildBanners, which builds the rows and calls
 * showBanners, while failures go to showError. pageIndex is the state kept across calls, and
 * cancel drops a request still carrying the tag.
 */
package bookstore.rank.banner;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.reader.core.stat.trace.StatTracker;
import app.download.JsonParser;
import bookstore.rank.banner.model.RankBannerData;
import bookstore.module.model.BookItem;

public class RankBannerPresenterImpl implements RankBannerContract.RankBannerPresenter {
    public RankBannerContract.RankBannerView view;
    /**
     * Sent as "page"; a reset puts it back to 1 before the request is built, and it advances only
     * after a zero-code response.
     */
    private int pageIndex = 1;
    public String TAG_GET_SECTION = "rank_banner_list";

    public RankBannerPresenterImpl(RankBannerContract.RankBannerView view) {
        this.view = view;
        view.setPresenter(this);

    }

    private void buildBanners(RankBannerData bean, boolean isRefresh, String traceId) {
        List<BookStoreRenderObject> renderList = new ArrayList<>();
        // Without data the view still gets one type-100 row with an empty list under key 0, shown
        // with an empty title and false as the third argument.
        if (bean == null) {
            if (view != null) {
                BookStoreRenderObject teenObj = new BookStoreRenderObject();
                teenObj.type = 100;
                teenObj.mapKey = 0;
                teenObj.map.put(0, new ArrayList());
                renderList.add(teenObj);
                view.showBanners("", renderList, false, isRefresh);
            }
            return;
        }
        // Each date group adds two rows: a type-3 header keyed 10 holding its dateNumDesc, then a
        // book row keyed by the banner id; two groups give four rows.
        for (RankBannerData.RankBannerDateGroup it : bean.dateGroups) {
            BookStoreHeaderOnlyText item = new BookStoreHeaderOnlyText();
            item.setId(0);
            item.setDisplayName(it.dateNumDesc);
            BookStoreRenderObject obj = new BookStoreRenderObject();
            obj.type = 3;
            obj.id = 10;
            obj.mapKey = 10;
            obj.isRankBannerList = true;
            obj.map.put(10, Collections.singletonList(item));
            renderList.add(obj);
            BookStoreRenderObject tempObj = new BookStoreRenderObject();
            // Banner type 10 selects render type 28 and 12 selects 29; other types leave
            // tempObj.type as constructed.
            if (bean.type == 10) {
                tempObj.type = 28;
            } else if (bean.type == 12) {
                tempObj.type = 29;
            }
            tempObj.id = bean.itemId;
            tempObj.mapKey = bean.itemId;
            tempObj.preTrace = traceId;
            // Child trace built from the caller's traceId with the fixed "33-14-2" segment,
            // attached under the banner id.
            String itemTrace = StatTracker.getInstance().buildTrace(traceId, "33-14-2", "");
            tempObj.addBookTrace(bean.itemId, itemTrace);
            tempObj.isRankBannerList = true;
            List<BookItem> tempList = new ArrayList<>(it.books);
            tempObj.map.put(bean.itemId, tempList);
            renderList.add(tempObj);
        }
        if (view != null) {
            view.showBanners(bean.displayName, renderList, true, isRefresh);
        }
    }

    @Override
    public void cancel() {
        if (TAG_GET_SECTION != null) {
            HttpEngine.getInstance().cancel(TAG_GET_SECTION);
        }
    }

    @Override
    public void loadBanners(String sectionId, boolean reset, String dateNum, String traceId) {
        if (reset) {
            pageIndex = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sectionId", sectionId);
        params.put("page", pageIndex + "");
        params.put("ignoreDateNum", dateNum);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 91, params);
        ApiEngine.postFormASyncWithTag(TAG_GET_SECTION, url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.showError(code, msg, reset);
                }
            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                // A non-zero code reports an error with an empty message and leaves pageIndex
                // unchanged.
                if (apiResponse.getCode() == 0) {
                    RankBannerData bean = JsonParser.fromJson(apiResponse.getData(), new TypeToken<RankBannerData>() {
                    }.getType());
                    buildBanners(bean, reset, traceId);
                    // Runs after buildBanners, so even a null parse, which shows the empty row,
                    // moves the next non-reset call on to the following page.
                    pageIndex++;
                } else {
                    if (view != null) {
                        view.showError(apiResponse.getCode(), "", reset);
                    }
                }
            }
        }, true);
    }
}
