package app.sign2;

import android.content.Context;

import com.evveza.common.YYUrl;

import java.util.Map;

import app.ad.core.AppContext;

public class UrlSigner {

    /**
     * Arguments go to YYUrl.signUrl by position; most are strings, so a swapped pair still
     * compiles but signs the wrong values.
     */
    public static String signUrl(Context context, String url, Map<String, String> condition) {
        return YYUrl.signUrl(context, url,
                AppContext.getAppId(),
                AppContext.getAppVersion(),
                AppContext.getChannelId(),
                AppContext.getUserId(),
                AppContext.getToken(),
                AppContext.getImei(),
                AppContext.getOaid(),
                AppContext.getAndroidId(),
                condition,
                AppContext.getDeviceId(),
                AppContext.getSource(),
                String.valueOf(AppContext.getVersionCode()),
                AppContext.getSessionId()
        );
    }

    public static String signUrlDefault(String url) {
        // Uses the app-wide context and no condition map.
        return UrlSigner.signUrl(AppContext.getContext(), url, null);
    }
}
