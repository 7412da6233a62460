/*
 * Keeps three process-wide key sets, each paired with the date string from YYUtils.getSimpleDate,
 * so their sizes count within one day. The sets hold request ids of recorded ads, group ids (or
 * request ids when none) of recorded groups, and request ids or bare group ids from recordGroupId.
 * Only the record methods reset a set on a date change; the count getters return the current size
 * without checking the date.
 */
package ad.banner.support;

import android.text.TextUtils;

import com.evveza.common.YYUtils;

import java.util.HashMap;
import java.util.Map;

import ad.view.core.AdController;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

public class BannerAdRecord {
    /**
     * Created eagerly, so every caller of getInstance shares these maps.
     */
    public static BannerAdRecord instance = new BannerAdRecord();


    public static BannerAdRecord getInstance() {
        return instance;
    }

    private BannerAdRecord() {
    }

    public void clearAdCache() {
        adCache.clear();
    }

    public void clearGroupIdCache() {
        groupIdCache.clear();
    }

    public void clearGroupCache() {
        groupCache.clear();
    }

    public int getAdCount() {
        return adCache.size();
    }

    public int getGroupCount() {
        return groupCache.size();
    }

    public int getGroupIdCount() {
        return groupIdCache.size();
    }

    /**
     * Each map serves as a set, with empty strings as values, beside the date it was last reset
     * on.
     */
    private String groupCacheDate = "";
    public Map<String, String> groupCache = new HashMap<>();

    //广告单次
    private String adCacheDate = "";
    public Map<String, String> adCache = new HashMap<>();

    private String groupIdCacheDate = "";
    public Map<String, String> groupIdCache = new HashMap<>();

    public void recordAd(final AdController ad) {
        // A changed date clears the set before storing; keys are request ids, so the same request
        // recorded twice in one day counts once toward getAdCount.
        String nowDate = YYUtils.getSimpleDate();

        //先判别是否是同一天
        if (!adCacheDate.equals(nowDate)) {
            //不是同一天,先更新时间,再清空缓存
            adCacheDate = nowDate;
            adCache.clear();
            adCache.put(ad.getAdInfo().getAdRequestId(), "");
        } else {
            //是同一天,记录广告id
            adCache.put(ad.getAdInfo().getAdRequestId(), "");
        }
    }

    public void recordGroup(final NativeAdResponse adResponse) {
        String nowDate = YYUtils.getSimpleDate();

        //先判别是否是同一天
        boolean flush = !TextUtils.isEmpty(groupCacheDate) && !groupCacheDate.equals(nowDate);

        // A date change flushes only once groupCacheDate is set. While it is empty, only a null
        // adResponse stamps the date and clears the set; a non-null ad is stored without stamping.
        if (adResponse == null || flush) {
            //广告为空或不是同一天,先更新时间,再清空缓存
            groupCacheDate = nowDate;
            groupCache.clear();
            if (adResponse != null) {
                String newGroupId = adResponse.getAdInfo().getExtra().groupId;
                // The key is the groupId, or the request id when groupId is empty, as in the two
                // branches below.
                groupCache.put(TextUtils.isEmpty(newGroupId) ? adResponse.getAdInfo().getAdRequestId() : newGroupId, "");
            }
        } else if (!TextUtils.isEmpty(adResponse.getAdInfo().getExtra().groupId)) {
            groupCache.put(adResponse.getAdInfo().getExtra().groupId, "");
        } else {
            groupCache.put(adResponse.getAdInfo().getAdRequestId(), "");
        }
    }


    public void recordGroupId(final AdController ad, final String groupId) {
        String nowDate = YYUtils.getSimpleDate();

        //先判别是否是同一天
        if (!groupIdCacheDate.equals(nowDate)) {
            //不是同一天,先更新时间,再清空缓存
            groupIdCacheDate = nowDate;
            groupIdCache.clear();
            // With a null ad the given groupId is the key; otherwise the ad's request id is the
            // key and groupId is not used.
            groupIdCache.put(ad == null ? groupId : ad.getAdInfo().getAdRequestId(), "");
        } else {
            //是同一天,记录广告id
            if (ad == null) {
                groupIdCache.put(groupId, "");
            } else {
                groupIdCache.put(ad.getAdInfo().getAdRequestId(), "");
            }
        }
    }
}
