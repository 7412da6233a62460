/*
 * Loads one page of matrix info for MatrixInfoContract's view. loadMatrixInfo builds the form from
 * its three ints and posts it through ApiEngine under tag. On code 0 it parses the data into
 * MatrixInfoData and calls view.loadSuccess; any other code, or a failed call, goes to
 * view.loadError. The view field is checked before each callback, so clearing it detaches the
 * presenter.
 */
package app.matrix.info;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;

import app.download.JsonParser;
import app.matrix.info.model.MatrixInfoData;

public class MatrixInfoPresenter implements MatrixInfoContract.Presenter {

    public MatrixInfoContract.View2 view;
    public String tag = "matrix_info";

    public MatrixInfoPresenter(MatrixInfoContract.View2 iView) {
        this.view = iView;
        view.setPresenter(this);
    }

    @Override
    public void cancel() {
        if (tag != null) {
            HttpEngine.getInstance().cancel(tag);
        }
    }

    @Override
    public void loadMatrixInfo(int adsPosId, int page, int psize) {
        HashMap<String, String> params = new HashMap<>();
        // Each int is sent as a decimal string, e.g. loadMatrixInfo(3, 1, 20) sends adsPosId "3",
        // page "1" and psize "20".
        params.put("adsPosId", ""+adsPosId);
        params.put("page", page+"");
        params.put("psize", ""+psize);

        final String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 59, params);
        // The request is filed under tag, the same string cancel() hands to HttpEngine.
        ApiEngine.postFormASyncWithTag(tag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    MatrixInfoData matrixInfoData = (MatrixInfoData) JsonParser.fromJson(response.getData(),
                            new TypeToken<MatrixInfoData>() {
                            }.getType());
                    if (view != null) {
                        view.loadSuccess(matrixInfoData);
                    }
                } else {
                    // Server-side errors reuse loadError with the response's own code and message,
                    // so the view sees them the same way as transport failures.
                    if (view != null) {
                        view.loadError(response.getCode(), response.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.loadError(code, msg);
                }
            }
        }, true);

    }

}
