/*
 * Pairs a presenter that loads user info and TTS button config, and can cancel the user-info load,
 * with a view that shows the results and supplies a Context.
 */
package tts.btn;

import android.content.Context;

import com.evveza.common.base.BaseContractView;

import tts.btn.model.PersonalInfoResponse;

public interface TtsBtnContract {
    interface TtsBtnPresenter {
        void loadUserInfo();
        void cancel();
        void loadTtsConfig();
    }

    interface TtsBtnView extends BaseContractView<TtsBtnPresenter> {
        void showUserInfo(PersonalInfoResponse info);
        void loadError(int errorCode, String msg);
        void showTtsButton(boolean show);
        Context getContext();
    }
}
