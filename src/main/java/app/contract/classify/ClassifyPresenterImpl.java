/*
 * Fetches classification data from ActionUrl action 74 and hands the result to whichever view
 * built this presenter. loadClassifyInfo passes the whole parsed ClassifyInfo to the info view,
 * while loadSecondClassify requests one id, scans the returned list for the entry with that id and
 * sends its second classification, modules, banners and entries to the second view. Each
 * constructor stores one view and registers itself as its presenter, leaving the other view field
 * null, so results meant for the unused view are dropped by the null checks. Each request carries
 * a tag, and cancel() passes both tags to HttpEngine.
 */
package app.contract.classify;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;

import app.contract.classify.data.ClassifyInfo;
import app.download.JsonParser;

public class ClassifyPresenterImpl implements ClassifyContract.Presenter {

    /**
     * Tag for loadClassifyInfo requests; cancel() passes this same string to HttpEngine.
     */
    public String infoTag = "book_classify_info";
    /**
     * The id is not appended to this tag, so every loadSecondClassify request carries the same
     * string.
     */
    public String pageInfoTag = "book_classify_page_info_";
    public ClassifyContract.ClassifyInfoView infoView;
    public ClassifyContract.SecondClassifyView secondView;

    public ClassifyPresenterImpl(ClassifyContract.ClassifyInfoView infoView) {
        this.infoView = infoView;
        infoView.setPresenter(this);
    }

    public ClassifyPresenterImpl(ClassifyContract.SecondClassifyView secondView) {
        this.secondView = secondView;
        secondView.setPresenter(this);
    }

    @Override
    public void cancel() {
        HttpEngine.getInstance().cancel(infoTag);
        HttpEngine.getInstance().cancel(pageInfoTag);
    }

    @Override
    public void loadClassifyInfo(String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        // A null or empty type adds no classify key, so an empty params map is sent.
        if (!TextUtils.isEmpty(type)) {
            params.put("classify", type);
        }
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 74, params);

        ApiEngine.postFormASyncWithTag(infoTag, url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (infoView != null) {
                    infoView.loadError(code, msg);
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Only code 0 is parsed; any other code goes to loadError with the server message.
                if (response.getCode() == 0) {
                    ClassifyInfo info = JsonParser.fromJson(response.getData(), ClassifyInfo.class);
                    if (infoView != null) {
                        infoView.showClassifyInfo(info);
                    }
                } else {
                    if (infoView != null) {
                        infoView.loadError(response.getCode(), response.getMsg());
                    }
                }
            }
        }, true);
    }

    @Override
    public void loadSecondClassify(int classifyId) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The int id travels as a string, e.g. 12 becomes "12".
        params.put("classify", classifyId + "");
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 74, params);

        ApiEngine.postFormASyncWithTag(pageInfoTag, url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (secondView != null) {
                    secondView.loadError(code, msg);
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                   ClassifyInfo info = JsonParser.fromJson(response.getData(), ClassifyInfo.class);
                   // The response holds a whole list, and the matching entry is picked out here.
                   // Example: asking for id 12 with list ids 3, 12, 40 stops at the second entry
                   // and shows its pieces; ids 3 and 40 only would end in loadError(0, ...).
                   if (info.getClassifyList() != null) {
                       boolean find = false;
                       for (BookClassifyBean bookClassifyBean : info.getClassifyList()) {
                           if (bookClassifyBean.id == classifyId) {
                               find = true;
                               if (secondView != null) {
                                   secondView.showSecondClassify(bookClassifyBean.secondClassify,
                                           bookClassifyBean.moduleList,
                                           bookClassifyBean.bannerList,
                                           bookClassifyBean.entryList);
                               }
                               // Stops at the first matching id, so later entries with a duplicate
                               // id are never used.
                               break;
                           }
                       }
                       if (!find) {
                           if (secondView != null) {
                               secondView.loadError(0, "not search match list classifyId: "+classifyId);
                           }
                       }
                   } else {
                       // A null list is reported with code 0, the same code as a missing id.
                       if (secondView != null) {
                           secondView.loadError(0, "list is null");
                       }
                   }
                } else {
                    if (secondView != null) {
                        secondView.loadError(response.getCode(), response.getMsg());
                    }
                }
            }
        }, true);
    }


}
