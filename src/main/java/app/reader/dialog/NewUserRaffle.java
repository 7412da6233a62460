package app.reader.dialog;

import android.app.Activity;

import com.evveza.adreader.bean.newUserRaffle.RaffleConfig;
import com.evveza.adreader.bean.newUserRaffle.RaffleResult;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.view.NewUserReffle.NewUserRaffleView;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;

import app.download.JsonParser;

/**
 * The new-user raffle as a page offers it: when the app server offers a raffle (a user who has
 * not drawn yet), the raffle dialog opens; its start asks the server for the draw, and when the
 * board has stopped and the draw has come, the result dialog shows it.
 */
public class NewUserRaffle implements NewUserRaffleDialog.NewUserRaffleListener {

    public static final String CONFIG_PATH = "/app/raffle/getCfg";
    public static final String DRAW_PATH = "/app/raffle/draw";

    private final Activity activity;
    private RaffleResult result;
    private boolean drawAnswered;
    private boolean boardStopped;

    private NewUserRaffle(Activity activity) {
        this.activity = activity;
    }

    public static void offer(final Activity activity) {
        post(CONFIG_PATH, response -> {
            RaffleConfig config = response == null || response.getCode() != 0 ? null
                    : JsonParser.fromJson(response.getData(), RaffleConfig.class);
            if (config != null && !config.getPrizeList().isEmpty()) {
                NewUserRaffleDialog.show(activity, config, new NewUserRaffle(activity));
            }
        });
    }

    @Override
    public void onStart(NewUserRaffleView raffleView, NewUserRaffleDialog dialog) {
        post(DRAW_PATH, response -> {
            if (response != null && response.getCode() == 0) {
                result = JsonParser.fromJson(response.getData(), RaffleResult.class);
            }
            drawAnswered = true;
            showResult();
        });
    }

    @Override
    public void onFinish(NewUserRaffleView raffleView) {
        boardStopped = true;
        showResult();
    }

    private void showResult() {
        if (drawAnswered && boardStopped) {
            RaffleResultDialog.show(activity, true, result, null);
        }
    }

    private interface Answer {
        void on(ApiResponse response);
    }

    /** Posts to the app server; the answer (null when the request failed) comes on the main thread. */
    private static void post(String path, final Answer answer) {
        HashMap<String, String> params = new HashMap<>();
        ApiEngine.postFormASyncWithTag("new_user_raffle", ActionUrl.getBaseUrl() + path, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                answer.on(apiResponse);
            }

            @Override
            public void onFailure(int code, String message) {
                answer.on(null);
            }
        }, true);
    }
}
