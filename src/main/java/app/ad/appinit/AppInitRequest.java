/*
 * Collects login, device and reading state into one parameter map, signs the request address with
 * that map, and sends it through AdRequestClient so the listener gets a NewApiResponse wrapping
 * ReadInitConfig. The same map goes to both the signer and the client, so an entry added to one is
 * seen by both.
 */
package app.ad.appinit;

import ad.exit.AppPopAdManager;
import android.os.Build;
import android.text.TextUtils;

import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.http.base.NewApiResponse;
import com.evveza.common.json.YYType;
import com.evveza.common.net.YYNet;

import java.util.HashMap;

import app.sign2.UrlSigner;
import app.ad.config3.ReadInitConfig;
import app.ad.core.AppContext;
import app.ad.core.net.AdRequestClient;
import com.evveza.ad.api.AdApi;

public final class AppInitRequest {
    public static void requestAppInit(AppInitCallback callback, NewApiListener listener) {
        // Login state is sent as 2 when logged in and 1 otherwise, not as true or false.
        int isLogin = AppContext.isLogin() ? 2 : 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("isLogin", isLogin + "");
        String bookId = "";
        params.put("bookId", bookId);
        params.put("ip", YYNet.getIp());
        params.put("readTime", String.valueOf(AppContext.getTodayReadSeconds()));
        params.put("insTs", AppContext.getInsTs() + "");
        params.put("brand", Build.BRAND.toLowerCase());
        params.put("phoneModel", AdApi.getPhoneModel());

        // activeTags is added only when the tag string is non-empty, so the key is left out rather
        // than sent blank.
        if (!TextUtils.isEmpty(AppPopAdManager.getInstance().getActiveTagsString())) {
            params.put("activeTags", AppPopAdManager.getInstance().getActiveTagsString());
        }

        String url = UrlSigner.signUrl(AppContext.getContext(),
                "https://ads.reader.example/api/ad/conf/appInit", params);
        // The empty braces make an anonymous YYType subclass, whose generic superclass keeps
        // NewApiResponse<ReadInitConfig> available at runtime for getType.
        AdRequestClient.request(AppContext.getContext(),
                url, params, true,
                new YYType<NewApiResponse<ReadInitConfig>>() {
                }.getType(), listener);
    }
}
