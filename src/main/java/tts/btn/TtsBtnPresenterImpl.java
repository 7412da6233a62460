/*
 * Loads two things for a view: the user's personal info, sent as a tagged form post so that cancel
 * can drop it by tag, and the TTS button config, which decides whether the button is shown.
 * Response code 0 means success for both. User-info failures go to loadError. Any config failure
 * or parse error becomes null and leaves the button untouched. Config results go through
 * YYHandler.runOnUi before they touch the view.
 */
package tts.btn;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.TtsBtnConfigBean;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.YYHandler;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;

import tts.btn.model.PersonalInfoResponse;
import app.download.JsonParser;

public class TtsBtnPresenterImpl implements TtsBtnContract.TtsBtnPresenter {

    public TtsBtnContract.TtsBtnView view;
    /**
     * The user-info request and HttpEngine.cancel both use this tag, so changing it between the
     * two calls means cancel no longer matches that request.
     */
    public String requestTag = "psersonal_info";

    public TtsBtnPresenterImpl(TtsBtnContract.TtsBtnView view) {
        this.view = view;
        // Registers itself on the view through setPresenter, so the view must not be null here.
        view.setPresenter(this);
    }

    // The TTS button is shown only when both the TTS and the VIP TTS switches are on.
    private void updateTtsButton(TtsBtnConfigBean ttsBtnConfig) {
        boolean showTtsButton = ttsBtnConfig.ttsBtnOpen() && ttsBtnConfig.ttsVipBtnOpen();
        view.showTtsButton(showTtsButton);
    }

    private void handleConfig(TtsBtnConfigBean ttsBtnConfig) {
        if (view != null && ttsBtnConfig != null) {
            // Every failure path passes a null config, which does nothing here, so the button
            // keeps whatever state it had.
            YYHandler.getInstance().runOnUi(() -> updateTtsButton(ttsBtnConfig));
        }
    }

    @Override
    public void cancel() {
        if (requestTag != null) {
            HttpEngine.getInstance().cancel(requestTag);
        }
    }

    @Override
    public void loadUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        String action = ActionUrl.getUrl(EvveZaApplication.getContext(), 58, params);

        ApiEngine.postFormASyncWithTag(requestTag, action, params, new ApiListener() {
            @Override
            public void onFailure(int errorCode, String msg) {
                // The field is read once into a local, so the null check and the call use the same
                // reference. The listener's msg is replaced by a fixed text.
                TtsBtnContract.TtsBtnView v = view;
                if (v != null) {
                    v.loadError(errorCode, "网络错误，请检查网络");
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    PersonalInfoResponse personalInfoResponse = JsonParser.fromJson(response.getData(), new TypeToken<PersonalInfoResponse>() {}.getType());
                    TtsBtnContract.TtsBtnView v = view;
                    if (v != null) {
                        v.showUserInfo(personalInfoResponse);
                    }
                } else {
                    TtsBtnContract.TtsBtnView v = view;
                    if (v != null) {
                        v.loadError(response.getCode(), response.getMsg());
                    }
                }
            }
        }, true);
    }

    @Override
    public void loadTtsConfig() {
        // view.getContext() is read when the request starts, so view must be non-null at this
        // point.
        ReadApi.instance().getTTSConfig(view.getContext(), new ApiListener() {
            @Override
            public void onFailure(int errorCode, String msg) {
                handleConfig(null);
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    try {
                        TtsBtnConfigBean ttsBtnConfig = JsonParser.fromJson(response.getData(), TtsBtnConfigBean.class);
                        handleConfig(ttsBtnConfig);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handleConfig(null);
                    }
                } else {
                    handleConfig(null);
                }
            }
        });
    }
}
