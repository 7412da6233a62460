package app.sign2;

import android.content.Context;


import java.util.Map;

import app.ad.core.AppContext;

public class UrlSigner {

    /**
     * Arguments go to buildSignedUrl by position; most are strings, so a swapped pair still
     * compiles but signs the wrong values.
     */
    public static String signUrl(Context context, String url, Map<String, String> condition) {
        return app.ad.sign.UrlSigner.buildSignedUrl(context, url,
                AppContext.getChannelId(),
                AppContext.getSource(),
                AppContext.getUserId(),
                AppContext.getDeviceId(),
                "",
                AppContext.getToken(),
                "",
                "",
                condition,
                0,
                AppContext.getOaid(),
                String.valueOf(AppContext.getInsTs()),
                AppContext.getAndroidId());
    }

    public static String signUrlDefault(String url) {
        // Uses the app-wide context and no condition map.
        return UrlSigner.signUrl(AppContext.getContext(), url, null);
    }
}
