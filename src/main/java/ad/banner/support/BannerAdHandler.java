/*
 * Declares the hooks a banner multi-ad picker needs, on top of AdPoolManager for NativeAdResponse
 * and MultiTemplateListener. BannerAdHelper takes an implementation as its first argument and
 * calls filterAdList, pickTopGroup, pickTopStyledGroup, mergeGroup, computeRefreshTime and
 * resolveRefreshSeconds through it.
 */
package ad.banner.support;

import androidx.annotation.NonNull;

import java.util.List;

import app.ad.config.bean.MultiAdCfg;
import app.popup.multi.MultiTemplateListener;
import app.sdk.popup.multi.template.base.AdGroup;
import ad.content.model.AdContentHolder;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.ad.loader.AdPoolManager;

public interface BannerAdHandler extends AdPoolManager<NativeAdResponse>, MultiTemplateListener {

    /**
     * BannerAdHelper imports this tag statically and passes it with each of its logging and
     * listener calls.
     */
    final static String TAG = "ReadBannerAdSupport";

    int resolveRefreshSeconds(int refreshSeconds, AdContentHolder adRefreshConfig, int fallback);

    List<NativeAdResponse> filterAdList(List<NativeAdResponse> list, MultiAdCfg adConfig);

    AdGroup mergeGroup(@NonNull AdGroup group, @NonNull AdGroup current);

    NativeAdResponse selectFirstAd(List<NativeAdResponse> highPriceList, List<NativeAdResponse> stableList);

    List<NativeAdResponse> selectBannerAds(List<NativeAdResponse> adsList, MultiAdCfg config,
                                           AdContentHolder adRefreshConfig, int cfgBannerTime, int adPosition);

    AdGroup pickTopGroup(List<NativeAdResponse> list);

    AdGroup pickTopStyledGroup(List<NativeAdResponse> list);

    int computeRefreshTime(NativeAdResponse ad, AdContentHolder adRefreshConfig, int cfgBannerTime);
}
