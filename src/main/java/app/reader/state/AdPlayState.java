package app.reader.state;

import com.evveza.thirdparty.api.ui.activity.ApiRewardActivity;

import app.ad.core.AppContext;

/**
 * Whether an ad video is playing now: the app's reward video page is on top.
 */
public class AdPlayState {

    private static final AdPlayState INSTANCE = new AdPlayState();

    public static AdPlayState getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return AppContext.getTopActivity() instanceof ApiRewardActivity;
    }
}
