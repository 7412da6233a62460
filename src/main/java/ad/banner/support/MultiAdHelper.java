package ad.banner.support;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.ad.config.bean.MultiAdCfg;
import app.ad.core.AppContext;
import app.popup.multi.MultiTemplateFilterAd;
import app.popup.multi.MultiTemplateFilterStyle2Ad;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.sdk.popup.multi.template.base.AdGroup;

/**
 * Stateless helpers for the between-page multi-ad (site 15), the screen side of BannerAdHelper.
 * Each takes the pool so that ordering, grouping and logging go through its hooks.
 */
public final class MultiAdHelper {

    static final String TAG = "ReadScreenMultiAd";

    /** Screen styles: 1, 2, 4, 5 are two-ad groups (404/405), 3, 6, 7, 8 three-ad groups (406). */
    static final int[] SCREEN_STYLES = {1, 2, 4, 5, 3, 6, 7, 8};

    static AdGroup newGroup(int style) {
        return style == 3 || style >= 6 ? new MultiTemplateFilterAd(style) : new MultiTemplateFilterStyle2Ad(style);
    }

    public static void sortByPrice(ReadPoolHost host, List<NativeAdResponse> list) {
        Collections.sort(list, (o1, o2) -> {
            int diff = o2.getAdInfo().getSortEcpm() - o1.getAdInfo().getSortEcpm();
            return diff != 0 ? diff : Long.compare(o1.getAdInfo().getCreateTime(), o2.getAdInfo().getCreateTime());
        });
    }

    public static void sortAds(ReadPoolHost host, List<NativeAdResponse> ads, boolean toOrder, boolean rejectSort) {
        if (rejectSort) {
            Iterator<NativeAdResponse> it = ads.iterator();
            while (it.hasNext()) {
                NativeAdResponse ad = it.next();
                if (ad.hasReservedPosition() && !ad.isDownloading() || !ad.needsDownloadTips()) {
                    it.remove();
                }
            }
        }
        if (toOrder) {
            host.sortByPrice(ads);
        } else {
            host.filterAds(ads);
        }
    }

    public static NativeAdResponse pickFirstAd(ReadPoolHost host, List<NativeAdResponse> ads) {
        List<NativeAdResponse> copy = new ArrayList<>(ads);
        host.filterAds(copy);
        return copy.isEmpty() ? null : copy.get(0);
    }

    public static AdGroup buildGroup(ReadPoolHost host, List<AdGroup> groupList) {
        if (groupList.isEmpty()) {
            return null;
        }
        host.onAdsFiltered(groupList);
        return groupList.get(0);
    }

    public static AdGroup pickGroup(ReadPoolHost host, LinkedHashMap<Integer, AdGroup> groupMap, boolean hasRemainder) {
        List<AdGroup> complete = new ArrayList<>();
        for (AdGroup group : groupMap.values()) {
            if (group.getCapacity() > 2 && !hasRemainder) {
                continue;
            }
            host.onSingleAdLoaded(group, TAG);
            host.onAdsOrdered(complete, group);
        }
        return host.buildGroup(complete);
    }

    public static AdGroup pickMixGroup(ReadPoolHost host, List<NativeAdResponse> list) {
        LinkedHashMap<Integer, AdGroup> groupMap = new LinkedHashMap<>();
        for (int style : SCREEN_STYLES) {
            AdGroup group = newGroup(style);
            group.setStrict(false);
            for (NativeAdResponse ad : list) {
                group.addAd(ad);
            }
            groupMap.put(style, group);
        }
        return host.pickGroup(groupMap, list.size() >= 3);
    }

    public static void groupScreenAds(ReadPoolHost host, List<NativeAdResponse> list, List<NativeAdResponse> groupList,
                                      LinkedHashMap<Integer, AdGroup> groupMap, NativeAdResponse bestAd, MultiAdCfg cfg) {
        for (NativeAdResponse ad : list) {
            // As on the banner side, a configured stable price keeps only the ads at or below it.
            if (cfg.ecpm <= 0 || ad.getAdInfo().getPrice() <= cfg.ecpm) {
                groupList.add(ad);
            }
        }
        host.sortAds(groupList, true, true);
        // The single pick leads every group, so a group never shows below it.
        if (bestAd != null && groupList.remove(bestAd)) {
            groupList.add(0, bestAd);
        }
        for (int style : SCREEN_STYLES) {
            AdGroup group = newGroup(style);
            for (NativeAdResponse ad : groupList) {
                group.addAd(ad);
            }
            groupMap.put(style, group);
        }
    }

    public static List<NativeAdResponse> buildScreenList(ReadPoolHost host, @NonNull List<NativeAdResponse> list,
                                                         MultiAdCfg cfg, NativeAdResponse bestAd, int siteId) {
        if (cfg == null || AppContext.getActiveSeconds() <= cfg.readDuration * 60L
                || BannerAdRecord.getInstance().getAdCount() < cfg.exposureCount) {
            return null;
        }
        host.onAdListLoaded(list, "插屏过滤前广告列表", TAG);
        List<NativeAdResponse> groupList = new ArrayList<>();
        LinkedHashMap<Integer, AdGroup> groupMap = new LinkedHashMap<>();
        host.groupScreenAds(list, groupList, groupMap, bestAd, cfg);
        host.onAdListLoaded(groupList, "插屏过滤后广告列表", TAG);
        if (groupList.size() < Math.max(2, cfg.conformCount)) {
            return null;
        }
        AdGroup group = cfg.isMultiStyle() ? host.pickGroup(groupMap, groupList.size() >= 3) : host.pickMixGroup(groupList);
        if (group == null || group.getAds().size() < 2) {
            return null;
        }
        List<NativeAdResponse> result = new ArrayList<>(group.getAds());
        host.onError(group.getLayout(), TAG);
        for (int i = 0; i < result.size(); i++) {
            NativeAdResponse ad = result.get(i);
            ad.setLayout(group.getLayout());
            ad.setChildIndex(i);
            ad.getAdInfo().getExtra().groupId = group.getGroupId();
            ad.getAdInfo().getExtra().insertPosition = group.getInsertPosition();
            ad.getAdInfo().getExtra().highPrice = group.getHighPrice();
            host.onAdLogged(ad, "插屏多拼取到广告", TAG);
        }
        return result;
    }
}
