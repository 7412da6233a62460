/*
 * Static helpers that carry out banner multi-ad selection, each taking a BannerAdHandler for
 * logging, filtering, grouping and sorting. mergeBannerList is the main path. It checks activity
 * time, today's ad count from BannerAdRecord and the filtered list size against MultiAdCfg. It
 * then picks an AdGroup through the handler and gives the chosen ads one shared refresh time. For
 * styles 12 and 14 it hides one ad's refresh, then stamps layout, index, group id and position on
 * every chosen ad. The remaining methods have the same parameter shapes as handler methods such as
 * filterAdList, pickTopGroup, computeRefreshTime and selectFirstAd.
 */
package ad.banner.support;

import static ad.banner.support.BannerAdHandler.TAG;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.ad.config.bean.MultiAdCfg;
import app.ad.manager.AdManager;
import app.popup.multi.MultiTemplateSingleAd;
import app.sdk.popup.multi.template.base.AdGroup;
import app.ad.core.AppContext;
import ad.content.model.AdContentHolder;
import ad.view.core.AdInfo;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.ad.sdk.core.model.nativead.NativeAd2;

public final class BannerAdHelper {

    /**
     * 过滤出支持多拼的广告，配置了稳定组价格时只保留稳定组
     */
    public static List<NativeAdResponse> filterBannerList(@NonNull final BannerAdHandler handler,
                                                          @NonNull final List<NativeAdResponse> list,
                                                          @NonNull final MultiAdCfg adConfig) {
        List<NativeAdResponse> result = new ArrayList<>();
        // dlPosition numbers every ad that passes both checks, starting at 1, whether or not it
        // ends up in the result; rsTotal numbers only those priced at or below ecpm. Example:
        // prices 50, 20, 30 with ecpm 30 give positions 1, 2, 3, stable indexes 1 and 2 to the
        // second and third ads, and a result of those two.
        int dlPosition = 1;
        int rsTotal = 1;
        for (NativeAdResponse adResponse : list) {
            // An ad holding a reserved position passes only when it is already downloading.
            if (adResponse.hasReservedPosition() && !adResponse.isDownloading()) {
                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    handler.onAdLogged(adResponse, "被预留了，但是不立即执行，过滤出去: ", TAG);
                }
                continue;
            }
            if (!adResponse.needsDownloadTips()) {
                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    handler.onAdLogged(adResponse, "广告不支持多拼: ", TAG);
                }
                continue;
            }

            // Position and stable index are written onto the ad objects themselves, so they are
            // set even on ads the ecpm check then drops.
            adResponse.getAdInfo().getExtra().setPosition(dlPosition++);
            final boolean isRsGroup = adResponse.getAdInfo().getPrice() <= adConfig.ecpm;
            if (isRsGroup) {
                adResponse.getAdInfo().getExtra().setStableIndex(rsTotal++);
            }

            // With ecpm zero or below every passing ad is kept; above zero only ads priced at or
            // below ecpm are kept.
            if (adConfig.ecpm > 0) {
                //强制稳定组
                if (!isRsGroup) {
                    continue;
                }
            }
            result.add(adResponse);
        }
        return result;
    }

    /**
     * 获取出需要的广告
     */
    public static List<NativeAdResponse> mergeBannerList(@NonNull final BannerAdHandler handler,
                                                         @NonNull List<NativeAdResponse> adsList,
                                                         final MultiAdCfg config,
                                                         final AdContentHolder adRefreshConfig,
                                                         final int cfgBannerTime,
                                                         final int adPosition) {
        // resultList stays null on every early exit, so callers get null, not an empty list,
        // whenever config is missing or a gate fails.
        List<NativeAdResponse> resultList = null;
        if (config == null) {
            AdManager.getInstance().getConfigManager().isDebug();
            return resultList;
        }

        /**
         * 激活到目前的时长需大于配置的分钟数
         */
        if (AppContext.getActiveSeconds() <= config.readDuration * 60) {
            // Reached when active seconds do not exceed readDuration minutes; e.g. readDuration 3
            // needs more than 180 active seconds to go on.
            AdManager.getInstance().getConfigManager().isDebug();
            return resultList;
        }

        /**
         * 已记录的广告数需不小于配置的阈值
         */
        if (BannerAdRecord.getInstance().getAdCount() < config.exposureCount) {
            // The count is the number of distinct request ids recordAd has stored since its last
            // daily reset.
            AdManager.getInstance().getConfigManager().isDebug();
            return resultList;
        }

        handler.onAdListLoaded(adsList, "过滤前广告列表111", TAG);
        // Filtering goes through the handler, so which ads survive depends on its filterAdList.
        List<NativeAdResponse> filterBannerList = handler.filterAdList(adsList, config);
        handler.onAdListLoaded(filterBannerList, "过滤后广告列表222", TAG);

        // conformCount is the minimum number of surviving ads; e.g. with conformCount 2 a single
        // survivor ends the call with null.
        if (filterBannerList.size() < config.conformCount) {
            AdManager.getInstance().getConfigManager().isDebug();
            return resultList;
        }

        AdGroup resultGroup;
        // In multi-style mode the styled pick is used, and when stable is forced a group whose
        // style is neither 13 nor 14 is dropped, which makes the call return null.
        if (config.isMultiStyle()) {
            resultGroup = handler.pickTopStyledGroup(filterBannerList);
            if (config.isForceStable() && resultGroup != null) {
                if (resultGroup.getStyle() != 13 && resultGroup.getStyle() != 14) {
                    //强制稳定组需要返回稳定组
                    resultGroup = null;
                }
            }
        } else {
            resultGroup = handler.pickTopGroup(filterBannerList);
        }
        if (resultGroup == null) {
            AdManager.getInstance().getConfigManager().isDebug();
            return resultList;
        }

        // The copy gives later steps a list of their own to index into, separate from the group's
        // list.
        resultList = new ArrayList<>(resultGroup.getAds());
        int screnen = resultGroup.getLayout();
        int contentInsertPosition = resultGroup.getInsertPosition();
        String groupId = resultGroup.getGroupId();
        boolean multi = resultGroup.isMulti();
        String isHighPrice = resultGroup.getHighPrice();
        handler.onError(screnen, TAG);

        // A one-ad group (style 13 collects any number) stands in for both.
        NativeAdResponse banner1 = resultList.get(0);
        NativeAdResponse banner2 = resultList.size() > 1 ? resultList.get(1) : banner1;
        // Both ads get the smaller of the two refresh times so they refresh together; e.g. 30 and
        // 20 give 20 to both, and with one ad both values are equal.
        int bannerRefreshTime1 = handler.computeRefreshTime(banner1, adRefreshConfig, cfgBannerTime);
        int bannerRefreshTime2 = handler.computeRefreshTime(banner2, adRefreshConfig, cfgBannerTime);
        if (bannerRefreshTime1 < bannerRefreshTime2) {
            banner1.getAdInfo().getExtra().refreshTime = bannerRefreshTime1;
            banner2.getAdInfo().getExtra().refreshTime = bannerRefreshTime1;
        } else {
            banner1.getAdInfo().getExtra().refreshTime = bannerRefreshTime2;
            banner2.getAdInfo().getExtra().refreshTime = bannerRefreshTime2;
        }

        //多个之间有刷新的，只显示一个即可
        if (resultGroup.getStyle() == 12 || resultGroup.getStyle() == 14) {
            // Only NativeAd2 ads report read and show refresh flags; any other type counts as
            // false for both.
            boolean banner1IsReadRefresh = false;
            boolean banner1IsShowRefresh = false;
            if (banner1 instanceof NativeAd2) {
                NativeAd2 n2 = (NativeAd2) banner1;
                banner1IsReadRefresh = n2.isReadRefresh();
                banner1IsShowRefresh = n2.isShowRefresh();
            }
            boolean banner2IsReadRefresh = false;
            boolean banner2IsShowRefresh = false;
            if (banner2 instanceof NativeAd2) {
                NativeAd2 n2 = (NativeAd2) banner2;
                banner2IsReadRefresh = n2.isReadRefresh();
                banner2IsShowRefresh = n2.isShowRefresh();
            }
            // The checks run in order. If banner1 refreshes on read but not on show, banner2's
            // refresh is hidden; otherwise the same test on banner2 hides banner1's. Otherwise,
            // when both refresh on read, the cheaper one is hidden, and an equal price hides
            // banner2.
            if (!banner1IsShowRefresh && banner1IsReadRefresh) {
                //一个是展示刷新的，一个是展示真实的
                banner2.getAdInfo().getExtra().hideRefresh = true;
            } else if (!banner2IsShowRefresh && banner2IsReadRefresh) {
                banner1.getAdInfo().getExtra().hideRefresh = true;
            } else if (banner1IsReadRefresh && banner2IsReadRefresh) {
                //都是展示刷新广告的，1个隐藏真实广告，另一个元素继续轮攻
                if (banner1.getAdInfo().getPrice() < banner2.getAdInfo().getPrice()) {
                    banner1.getAdInfo().getExtra().hideRefresh = true;
                } else {
                    banner2.getAdInfo().getExtra().hideRefresh = true;
                }
            }
        }

        // Each ad gets its index within the group, plus the group's id, multi flag and high-price
        // mark; NativeAd2 ads take layout 302, others the group's layout.
        for (int i = 0; i < resultList.size(); i++) {
            NativeAdResponse necessaryAd = resultList.get(i);
            if (necessaryAd instanceof NativeAd2) {
                necessaryAd.setLayout(302);
            } else {
                necessaryAd.setLayout(screnen);
            }
            necessaryAd.setChildIndex(i);
            necessaryAd.getAdInfo().getExtra().groupId = groupId;
            necessaryAd.getAdInfo().getExtra().insertPosition = adPosition;
            necessaryAd.getAdInfo().getExtra().insertPosition = contentInsertPosition;
            necessaryAd.getAdInfo().getExtra().setMulti(multi);
            necessaryAd.getAdInfo().getExtra().highPrice = isHighPrice;
            handler.onAdLogged(necessaryAd, "BANNER多拼取到广告", TAG);
        }


        return resultList;
    }

    /**
     * A value under 5 seconds falls back first to the content holder's refreshTime, then to
     * fallback, which is not itself checked; e.g. raw 3, holder 4 and fallback 30 give 30.
     */
    public static int clampRefreshTime(BannerAdHandler handler, int raw, AdContentHolder adRefreshConfig, int fallback) {
        int sec = raw;
        if (sec < 5 && adRefreshConfig != null) sec = adRefreshConfig.config.refreshTime;
        if (sec < 5) sec = fallback;
        return sec;
    }

    /**
     * There are three sources, tried in order. The first is a positive custom time when the slot
     * allows custom refresh, resolved through handler.resolveRefreshSeconds. The next is a
     * price-based time when the ad uses price refresh. Otherwise the slot's base refreshSeconds
     * are used, falling back below 5 seconds to the holder, then to cfgBannerTime.
     */
    public static int resolveItemRefreshTime(BannerAdHandler handler, NativeAdResponse item, AdContentHolder adRefreshConfig, int cfgBannerTime) {
        final AdInfo info = item.getAdInfo();
        if (info.getSlotConfig().refreshConfig.hasCustomRefresh()) {
            if (info.getExtra().customRefreshTime > 0) {
                return handler.resolveRefreshSeconds(info.getExtra().customRefreshTime, adRefreshConfig, cfgBannerTime);
            }
        }
        if (info.isPriceRefresh()) {
            int t = item.getAdInfo().getSlotConfig().refreshConfig.getRefreshTimeByPrice(item.getAdInfo().getPrice());
            if (t >= 5) return t;
            // Only a price time of zero or below falls back to the base seconds; one from 1 to 4
            // goes straight to the holder, e.g. price time 3 and holder 10 give 10.
            if (t <= 0) t = item.getAdInfo().getSlotConfig().refreshConfig.base.refreshSeconds;
            if (t < 5 && adRefreshConfig != null) t = adRefreshConfig.config.refreshTime;
            if (t >= 5) return t;
            return cfgBannerTime;
        }
        int t = item.getAdInfo().getSlotConfig().refreshConfig.base.refreshSeconds;
        if (t < 5 && adRefreshConfig != null) t = adRefreshConfig.config.refreshTime;
        if (t < 5) t = cfgBannerTime;
        return t;
    }

    /**
     * One candidate is built per style. group332 (style 13) takes every ad, while styles 14, 11
     * and 12 each start a temporary group at every ad i and fill it with ads after i. The better
     * complete one is kept through handler.mergeGroup.
     */
    public static AdGroup pickBestGroup(BannerAdHandler handler, List<NativeAdResponse> list) {
        final AdGroup group332 = new MultiTemplateSingleAd(13);
        AdGroup group442 = new MultiTemplateSingleAd(14);
        AdGroup group334 = new MultiTemplateSingleAd(11);
        AdGroup group443 = new MultiTemplateSingleAd(12);

        final int size = list.size();
        for (int i = 0; i < size; i++) {
            final NativeAdResponse b1 = list.get(i);
            group332.addAd(b1);


            AdGroup group442Tmp = new MultiTemplateSingleAd(14);
            group442Tmp.addAd(b1);

            AdGroup group334Tmp = new MultiTemplateSingleAd(11);
            group334Tmp.addAd(b1);

            AdGroup group443Tmp = new MultiTemplateSingleAd(12);
            group443Tmp.addAd(b1);

            for (int j = i + 1; j < size; j++) {
                final NativeAdResponse b2 = list.get(j);
                group442Tmp.addAd(b2);
                if (group442Tmp.isComplete()) {
                    // mergeGroup gets the new complete group first and the current best second,
                    // and what it returns becomes the best.
                    group442 = handler.mergeGroup(group442Tmp, group442);
                }

                group334Tmp.addAd(b2);
                if (group334Tmp.isComplete()) {
                    group334 = handler.mergeGroup(group334Tmp, group334);
                }

                group443Tmp.addAd(b2);
                if (group443Tmp.isComplete()) {
                    group443 = handler.mergeGroup(group443Tmp, group443);
                }

                // A group that is already complete keeps receiving later ads; the inner loop ends
                // early only once all three temporary groups are complete.
                if (group442Tmp.isComplete() && group334Tmp.isComplete() && group443Tmp.isComplete()) {
                    break;
                }

            }
        }

        handler.onSingleAdLoaded(group332, TAG);
        handler.onSingleAdLoaded(group442, TAG);
        handler.onSingleAdLoaded(group334, TAG);
        handler.onSingleAdLoaded(group443, TAG);
        // Styles 13 and 14 are ranked first, and styles 11 and 12 are tried only if onAdsOrdered
        // added neither; after onAdsFiltered the first entry is the pick.
        List<AdGroup> sortList = new ArrayList<>();
        handler.onAdsOrdered(sortList, group332);
        handler.onAdsOrdered(sortList, group442);
        AdGroup resultGroup = null;
        if (sortList.size() > 0) {
            handler.onAdsFiltered(sortList);
            resultGroup = sortList.get(0);
        }
        if (resultGroup == null) {
            handler.onAdsOrdered(sortList, group334);
            handler.onAdsOrdered(sortList, group443);
            if (sortList.size() > 0) {
                handler.onAdsFiltered(sortList);
                resultGroup = sortList.get(0);
            }
        }
        return resultGroup;
    }

    /**
     * A two-style form of pickBestGroup. Style 11 collects every ad with strict mode off, and
     * style 12 is filled from each start ad with the later ones. For style 12 the best complete
     * group is kept through mergeGroup.
     */
    public static AdGroup pickSingleBestGroup(BannerAdHandler handler, List<NativeAdResponse> list) {
        final AdGroup group334 = new MultiTemplateSingleAd(11);
        group334.setStrict(false);
        AdGroup group443 = new MultiTemplateSingleAd(12);

        final int size = list.size();
        for (int i = 0; i < size; i++) {
            final NativeAdResponse b1 = list.get(i);
            group334.addAd(b1);

            AdGroup group443Tmp = new MultiTemplateSingleAd(12);
            group443Tmp.setStrict(false);
            group443Tmp.addAd(b1);

            for (int j = i + 1; j < size; j++) {
                final NativeAdResponse b2 = list.get(j);
                group443Tmp.addAd(b2);
                if (group443Tmp.isComplete()) {
                    group443 = handler.mergeGroup(group443Tmp, group443);
                }

                if (group443Tmp.isComplete()) {
                    break;
                }
            }
        }

        handler.onSingleAdLoaded(group334, TAG);
        handler.onSingleAdLoaded(group443, TAG);
        List<AdGroup> sortList = new ArrayList<>();
        handler.onAdsOrdered(sortList, group334);
        handler.onAdsOrdered(sortList, group443);
        AdGroup resultGroup = null;
        if (sortList.size() > 0) {
            handler.onAdsFiltered(sortList);
            resultGroup = sortList.get(0);
        }
        return resultGroup;
    }

    public static NativeAdResponse pickFirstAd(final BannerAdHandler handler,
                                               List<NativeAdResponse> highPriceList,
                                               List<NativeAdResponse> stableList) {
        // High-price ads are placed before stable ones, so if filterAds keeps order the first
        // surviving high-price ad wins. Filtering a fresh list leaves both input lists unchanged,
        // and null is returned when nothing survives.
        List<NativeAdResponse> cloneList = new ArrayList<>();
        cloneList.addAll(highPriceList);
        cloneList.addAll(stableList);
        handler.filterAds(cloneList);

        NativeAdResponse first = null;
        if (cloneList.size() > 0) {
            first = cloneList.get(0);
        }
        return first;
    }

    public static AdGroup choosePreferredGroup(@NonNull final BannerAdHandler handler,
                                               @NonNull final AdGroup preAd,
                                               AdGroup aRandomAd) {
        // A tie goes to aRandomAd, and preAd wins only with a strictly higher score; e.g. scores 5
        // and 5 return aRandomAd.
        if (preAd.getScore() <= aRandomAd.getScore()) {
            return aRandomAd;
        }
        return preAd;
    }

}
