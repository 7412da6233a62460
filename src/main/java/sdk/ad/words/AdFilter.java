package sdk.ad.words;

import android.text.TextUtils;

import app.ad.config.bean.BlockedWordsCfg;
import app.ad.manager.AdManager;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * Blocked-word filter of the read pools: the words and the switch come from the init config's
 * blockedWordsCfg, which the launch scene holds.
 */
public final class AdFilter {

    private AdFilter() {
    }

    private static BlockedWordsCfg config() {
        return AdManager.getInstance().getSplashAd().getSplashConfig();
    }

    public static boolean isBlockEnabled() {
        BlockedWordsCfg cfg = config();
        return cfg != null && cfg.isEnabled();
    }

    /**
     * True when the ad's title or description contains one of the blocked words. Ads without
     * material text (not an SDK native ad) and a missing word list hit nothing.
     */
    public static boolean hitsBlockedWords(NativeAdResponse response) {
        BlockedWordsCfg cfg = config();
        if (cfg == null || cfg.words == null || !(response instanceof NativeAd2)) {
            return false;
        }
        NativeAd2 ad = (NativeAd2) response;
        String title = ad.getTitle();
        String desc = ad.getDesc();
        for (String word : cfg.words) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            if ((title != null && title.contains(word)) || (desc != null && desc.contains(word))) {
                return true;
            }
        }
        return false;
    }

    /** The same word check on an ad's title and description given as text. */
    public static boolean hitsBlockedWords(String title, String desc) {
        BlockedWordsCfg cfg = config();
        if (cfg == null || cfg.words == null) {
            return false;
        }
        for (String word : cfg.words) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            if ((title != null && title.contains(word)) || (desc != null && desc.contains(word))) {
                return true;
            }
        }
        return false;
    }
}
