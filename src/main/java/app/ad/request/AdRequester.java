/*
 * Builds and sends two ad requests. requestReadInit puts the login state, book id, device and
 * today's reading data into a string map. It signs the readInit URL with that map and sends it
 * through AdRequestClient, which parses the body as NewApiResponse<ReadAdConfig> and reports to
 * the caller's listener. preloadAdInfo fetches the full-screen place values for a book and passes
 * a successful result to CpcConfigManager; failures are only logged.
 */
package app.ad.request;

import ad.exit.AppPopAdManager;
import android.os.Build;
import android.text.TextUtils;

import com.evveza.ad.api.AdApi;
import com.evveza.common.YYLog;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.http.base.NewApiResponse;
import com.evveza.common.json.YYType;
import com.evveza.common.net.YYNet;

import java.util.HashMap;
import java.util.Map;

import app.ad.config3.ReadAdConfig;
import app.ad.core.AppContext;
import ad.cpc.ordering.CpcConfigManager;
import app.ad.core.net.AdRequestClient;
import tc.t2.t0.tb.fullscreen.FullScreenConfig;
import app.ad.manager.AdManager;
import app.sign2.UrlSigner;

/**
 * 负责各种广告参数及数据请求组装和处理
 */
public final class AdRequester {


    public static void requestReadInit(ReadAdApi api,int bookId, NewApiListener listener){
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String logMsg = "请求广告配置，当天用户阅读时间: " + AppContext.getTodayReadSeconds() + "秒";
        }
        int loginKey = AppContext.isLogin() ? 2 : 1;
        Map<String, String> params = new HashMap<>();
        params.put("isLogin", loginKey + "");
        // Every value goes in as a string because the map is String to String; bookId 42, for
        // example, becomes "42".
        params.put("bookId", bookId + "");

        params.put("ip", YYNet.getIp());
        params.put("uReadTime", String.valueOf(AppContext.getTodayReadSeconds()));
        params.put("insTs", AppContext.getInsTs() + "");
        params.put("brand", Build.BRAND.toLowerCase());
        params.put("phoneModel", AdApi.getPhoneModel());
        // activeTags is added only when the tags string is neither null nor empty, so otherwise
        // the key is left out entirely.
        if (!TextUtils.isEmpty(AppPopAdManager.getInstance().getActiveTagsString())) {
            params.put("activeTags", AppPopAdManager.getInstance().getActiveTagsString());
        }
        // The signer receives the finished params map, so every entry is put before this call.
        String signedUrl = UrlSigner.signUrl(AppContext.getContext(), "https://ads.readapp.example/api/ad/conf/readInit", params);
        // The anonymous YYType subclass captures the full generic type so the response can be
        // parsed as NewApiResponse<ReadAdConfig>.
        AdRequestClient.request(AppContext.getContext(),signedUrl, params,true, new YYType<NewApiResponse<ReadAdConfig>>(){}.getType(), listener);
    }

    public static void preloadAdInfo(ReadAdApi api, int bookId) {
        // Reuses the ReadAdApi tag so these logs share one tag.
        String TAG = ReadAdApi.TAG;
        YYLog.logD(TAG, "start load:");
        AdApi.fetchPlaceValueList(bookId, new NewApiListener<FullScreenConfig>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                YYLog.logD(TAG, "code:" + errCode + " message:" + errMsg);
            }

            @Override
            public void onSuccess(FullScreenConfig response) {
                // The whole FullScreenConfig is handed to CpcConfigManager; nothing else is done
                // with it here.
                CpcConfigManager.getInstance().loadConfig(response);
            }
        });
    }

}
