/*
 * Presenter that loads one channel's info and reports it to a BspaView. The constructor links
 * itself to the view through setPresenter. loadChannel posts an async form request tagged with
 * requestTag, and cancel uses that same tag to drop it. Each response is parsed into a
 * BspaInfoBean and routed to one of the view's three callbacks.
 */
package app.lormevex.info;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;

import app.reader.feature.bspa.info.bean.BspaInfoBean;
import app.download.JsonParser;

public class BspaInfoPresenter implements BspaContract.BspaPresenter {

    public BspaContract.BspaView view;
    public String requestTag = "bspa_info";

    public BspaInfoPresenter(BspaContract.BspaView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * 取消
     */
    @Override
    public void cancel() {
        if (requestTag != null) {
            HttpEngine.getInstance().cancel(requestTag);
        }
    }


    /**
     * 请求栏目
     */
    @Override
    public void loadChannel(int chanId) {

        HashMap<String , String> params = new HashMap<String , String>();
        params.put("chanId", "" +chanId);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 62, params);

        // Tagging the request with requestTag is what lets cancel find it; calling loadChannel
        // again before it finishes issues a second request under the same tag.
        ApiEngine.postFormASyncWithTag(requestTag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                // Only server code 0 counts as success. A body that parses to null still goes to
                // loadErrorNoData, with code 0 and the text "data is null", and any other code
                // passes the server's code and message through.
                if (apiResponse.getCode() == 0) {
                    BspaInfoBean bspaInfoBean = (BspaInfoBean) JsonParser.fromJson(apiResponse.getData(), new TypeToken<BspaInfoBean>() {
                    }.getType());
                    if (view != null) {
                        if (bspaInfoBean != null) {
                            view.loadSuccess(bspaInfoBean);
                        } else {
                            view.loadErrorNoData(apiResponse.getCode(), "data is null");
                        }
                    }
                } else {
                    if (view != null) {
                        view.loadErrorNoData(apiResponse.getCode(), apiResponse.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    view.loadErrorNoNet(code, message);
                }
            }
        }, true);
    }
}
