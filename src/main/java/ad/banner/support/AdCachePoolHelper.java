/*
 * Static helpers over an AdCachePool: selectAds picks at most SLOT_5 cached native ads for a
 * render order of bidRequestIds, isAtLowerLimit compares the pool size with its lower limit, and
 * removeFromIndex drops one position entry for an id. selectAds and isAtLowerLimit both call
 * removeExpiredAds before they read the pool. selectAds works on a copy of getAds() and builds a
 * position map from the render order. It adds ads whose ids are absent from that order, then fills
 * by position. Last, it stamps each chosen ad with the pool's sequence and hands it to pushAd.
 */
package ad.banner.support;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.ads.config.AdConfig;
import app.ad.manager.AdManager;
import ad.view.core.AdInfo;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import tc.t2.t0.report.AdTypeNames;

/**
 * 广告池辅助工具类
 */
public final class AdCachePoolHelper {

    /**
     * 获取信息流广告
     * 
     * @param pool 广告池对象
     * @param renderOrder 媒体源顺序列表
     * @return 获取到的广告列表
     */
    public static List<NativeAdResponse> selectAds(AdCachePool pool, List<String> renderOrder) {
        if(AdManager.getInstance().getConfigManager().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("获取信息流墙广告 移除超时之前广告池广告数量: ");
            sb.append(pool.getPoolSize());
            sb.append(" 配置下限: ");
            sb.append(pool.getLowerLimit());
            sb.toString();
        }
        
        // 移除超时广告
        pool.removeExpiredAds();
        
        if(AdManager.getInstance().getConfigManager().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("获取信息流墙广告 移除超时之后广告池广告数量: ");
            sb.append(pool.getPoolSize());
            sb.append(" 配置下限: ");
            sb.append(pool.getLowerLimit());
            sb.toString();
        }
        
        // 复制广告池中的广告并过滤
        List<NativeAdResponse> ads = new ArrayList<>(pool.getAds());
        // filterAds is inherited from AdPoolManager and its return value is not used, so only what
        // it leaves in ads is considered.
        pool.filterAds(ads);
        
        // Debug-only listing of candidates; it dereferences getAdSlot().adContentItem.config for
        // each ad, so those must be non-null while debug is on.
        if(AdManager.getInstance().getConfigManager().isDebug()) {
            for(NativeAdResponse nativeAdResponse : ads) {
                AdInfo adInfo = nativeAdResponse.getAdInfo();
                AdConfig adConfig = adInfo.getAdSlot().adContentItem.config;
                
                StringBuilder builder = new StringBuilder();
                builder.append("可以使用的缓存池广告: ");
                builder.append(adInfo.getBidRequestId());
                builder.append(" 类型: ");
                builder.append(adInfo.getAdStyle());
                builder.append(" 配置代码位: ");
                builder.append(adInfo.getCodeId());
                // 记录实际请求代码位
                builder.append(" 实际请求代码位: ");
                builder.append(adInfo.getAdSource());
                builder.append(" 阶数: ");
                builder.append(adConfig.status);
                builder.append(" 广告竞价价格: ");
                builder.append(adInfo.getEcpm());
                builder.append(" 广告价格权重: ");
                builder.append(adInfo.getPrice());
                builder.append(" 广告排序价格: ");
                builder.append(adInfo.getSortEcpm());
                builder.append(" 广告保价: ");
                builder.append(adInfo.getInsuredEcpmValue());
                builder.append(" 广告尺寸: ");
                builder.append(nativeAdResponse.isVertical() ? "竖版" : "横版");
                builder.append(" 广告请求类型：");
                builder.append(AdTypeNames.getTypeName(adConfig.adType));
                builder.append(" 广告展示样式：");
                builder.append(AdTypeNames.getStyleLabel(adConfig.style));
                builder.append(" 时间: ");
                builder.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getCreateTime())));
                builder.toString();
            }
        }
        
        // Maps each id in renderOrder to its index; a repeated id is overwritten and keeps its
        // last index, e.g. [A, B, A] gives A=2, B=1.
        Map<String, Integer> bidRequestIdOriginalPositionMap = new HashMap<>();
        int index = 0;
        
        // 创建配置代码位原始位置索引
        for (String bidRequestId : renderOrder) {
            bidRequestIdOriginalPositionMap.put(bidRequestId, index);
            index++;
        }
        
        // Sorting by index and renumbering from 0 gives dense positions: [A, B, A] becomes 0=B,
        // 1=A, and positionIndex ends at 2, the count of distinct ids and the next free position.
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(bidRequestIdOriginalPositionMap.entrySet());
        Collections.sort(entryList, (a, b) -> a.getValue().compareTo(b.getValue()));
        
        Map<Integer, String> positionToBidRequestIdMap = new HashMap<>();
        int positionIndex = 0;
        for (Map.Entry<String, Integer> entry : entryList) {
            positionToBidRequestIdMap.put(positionIndex, entry.getKey());
            positionIndex++;
        }

        // 创建用于保存广告响应的列表
        List<NativeAdResponse> responses = new ArrayList<>();

        // 如果配置代码位不足 5 个
        if(bidRequestIdOriginalPositionMap.size() < AdPoolConstants.SLOT_5) {
            // Phase one runs only when the order has fewer than SLOT_5 distinct ids; it tops up
            // with ads whose id is not in the order.
            Set<NativeAdResponse> set = new HashSet<>();
            // 获取需要选择的数量
            int need = AdPoolConstants.SLOT_5 - bidRequestIdOriginalPositionMap.size();
            // Each round takes at most one ad, the first in ads whose id is unseen. E.g. order [A,
            // B] gives need 3; ad ids [A, C, C, D] yield C then D, and the third round finds
            // nothing.
            for(int i = 0; i < need; i++) {
                // 先顺序按照不重复的条件获取广告返回
                for(NativeAdResponse nativeAdResponse : ads) {
                    String key = nativeAdResponse.getAdInfo().getBidRequestId();
                    // 如果配置代码位不重复，并且广告对象未被选择
                    if(!bidRequestIdOriginalPositionMap.containsKey(key) && !set.contains(nativeAdResponse)) {
                        responses.add(nativeAdResponse);
                        set.add(nativeAdResponse);
                        // Recording the id makes later rounds skip other ads with the same id, so
                        // phase-one picks have distinct ids, each at the next position after the
                        // ordered ones.
                        bidRequestIdOriginalPositionMap.put(key, positionIndex);
                        positionToBidRequestIdMap.put(positionIndex, key);
                        positionIndex++;
                        break;
                    }
                }
            }
            
            // Removing the picks from ads is what keeps phase two, which starts with an empty set,
            // from returning the same ad again.
            for(NativeAdResponse nativeAdResponse : responses) {
                ads.remove(nativeAdResponse);
            }
        }
        
        // 仍然不足 5 个时：先按位置顺序取对应代码位的广告，
        // 再取未出现过的代码位的广告，最后在前 10 个位置中查找
        if(responses.size() < AdPoolConstants.SLOT_5) {
            // Also reached with responses empty when the order had SLOT_5 or more distinct ids, so
            // need is then 5; each round adds at most one ad, so the total never exceeds SLOT_5.
            Set<NativeAdResponse> set = new HashSet<>();
            int need = AdPoolConstants.SLOT_5 - responses.size();
            // Each round i tries an unpicked ad whose id sits at position i, then an ad whose id
            // was never recorded, then the first position 0 to 9 still holding an unpicked ad.
            // Ignoring any map change by reserveSlot, order [A, B, C, D, E, F] with ad ids [B, A,
            // A, G] picks A at i=0, B at i=1, G at i=2 as a new id, the second A at i=3 through
            // position 0, and nothing at i=4.
            for(int i = 0; i < need; i++) {
                // 先顺序按照不重复的条件获取广告并返回
                String bidRequestId = positionToBidRequestIdMap.get(i);
                boolean flag = false;
                for(NativeAdResponse nativeAdResponse : ads) {
                    // Each candidate needs a non-null bidRequestId, since equals is called on it.
                    String key = nativeAdResponse.getAdInfo().getBidRequestId();
                    if(key.equals(bidRequestId)) {
                        if(!set.contains(nativeAdResponse)) {
                            responses.add(nativeAdResponse);
                            set.add(nativeAdResponse);
                            // Overwriting the id's index keeps it marked as seen, so the new-id
                            // fallback never picks it; after the put below the id also sits at
                            // positionIndex.
                            bidRequestIdOriginalPositionMap.put(key, positionIndex);
                            // 预留坑位
                            pool.reserveSlot(key, positionToBidRequestIdMap, positionIndex, 10);
                            positionToBidRequestIdMap.put(positionIndex, key);
                            positionIndex++;
                            flag = true;
                            break;
                        }
                    }
                }
                
                if(!flag) {
                    // 获取配置代码位未出现过的广告
                    for(NativeAdResponse nativeAdResponse : ads) {
                        String key = nativeAdResponse.getAdInfo().getBidRequestId();
                        if(!bidRequestIdOriginalPositionMap.containsKey(key) && !set.contains(nativeAdResponse)) {
                            responses.add(nativeAdResponse);
                            set.add(nativeAdResponse);
                            bidRequestIdOriginalPositionMap.put(key, positionIndex);
                            positionToBidRequestIdMap.put(positionIndex, key);
                            positionIndex++;
                            flag = true;
                            break;
                        }
                    }
                    if(!flag) {
                        // 在前 10 个位置中查找
                        for(int j = 0; j < 10; j++) {
                            String bId = positionToBidRequestIdMap.get(j);
                            flag = false;
                            for(NativeAdResponse nativeAdResponse : ads) {
                                String key = nativeAdResponse.getAdInfo().getBidRequestId();
                                if(key.equals(bId)) {
                                    if(!set.contains(nativeAdResponse)) {
                                        responses.add(nativeAdResponse);
                                        set.add(nativeAdResponse);
                                        bidRequestIdOriginalPositionMap.put(key, positionIndex);
                                        // 预留坑位
                                        pool.reserveSlot(key, positionToBidRequestIdMap, positionIndex, 10);
                                        positionToBidRequestIdMap.put(positionIndex, key);
                                        positionIndex++;
                                        flag = true;
                                        break;
                                    }
                                }
                            }
                            
                            if(flag) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        
        // 写入序号并交给广告池处理
        for (NativeAdResponse nativeAdResponse : responses) {
            // Ads from both phases are stamped with getSequence() before pushAd, so the pool
            // receives them already carrying the sequence.
            nativeAdResponse.getAdInfo().getExtra().sequence = pool.getSequence();
            pool.pushAd(nativeAdResponse);
        }
        
        if(AdManager.getInstance().getConfigManager().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("获取广告池广告数量: ");
            sb.append(responses.size());
            sb.append(" 剩余广告池广告数量: ");
            sb.append(pool.getPoolSize());
            sb.toString();
            
            for(NativeAdResponse nativeAdResponse : responses) {
                AdInfo adInfo = nativeAdResponse.getAdInfo();
                AdConfig adConfig = adInfo.getAdSlot().adContentItem.config;
                
                StringBuilder builder = new StringBuilder();
                builder.append("取出可以使用的缓存池广告: ");
                builder.append(adInfo.getBidRequestId());
                builder.append(" 类型: ");
                builder.append(adInfo.getAdStyle());
                builder.append(" 配置代码位: ");
                builder.append(adInfo.getCodeId());
                // 记录实际请求代码位
                builder.append(" 实际请求代码位: ");
                builder.append(adInfo.getAdSource());
                builder.append(" 阶数: ");
                builder.append(adConfig.status);
                builder.append(" 广告竞价价格: ");
                builder.append(adInfo.getEcpm());
                builder.append(" 广告价格权重: ");
                builder.append(adInfo.getPrice());
                builder.append(" 广告排序价格: ");
                builder.append(adInfo.getSortEcpm());
                builder.append(" 广告保价: ");
                builder.append(adInfo.getInsuredEcpmValue());
                builder.append(" 广告尺寸: ");
                builder.append(nativeAdResponse.isVertical() ? "竖版" : "横版");
                builder.append(" 广告请求类型：");
                builder.append(AdTypeNames.getTypeName(adConfig.adType));
                builder.append(" 广告展示样式：");
                builder.append(AdTypeNames.getStyleLabel(adConfig.style));
                builder.append(" 时间: ");
                builder.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getCreateTime())));
                builder.toString();
            }
        }
        
        // Phase-one picks come first; the list is shorter than SLOT_5 when candidates run out,
        // e.g. empty if filterAds leaves no ads.
        return responses;
    }

    /**
     * 当 index 小于 n 时，从位置映射表中移除第一个值为 bidRequestId 的条目
     * 
     * @param pool 广告池对象
     * @param bidRequestId 配置代码位 
     * @param positionToBidRequestIdMap 位置映射表
     * @param index 占用index
     * @param n 预留坑位位数
     */
    public static void removeFromIndex(AdCachePool pool, String bidRequestId, Map<Integer, String> positionToBidRequestIdMap, int index, int n) {
        // 只有 index 小于 n 时才移除
        if(index >= n) {
            // Positions at or past n are left alone; with n 10, index 12 returns here and index 6
            // goes on to remove.
            return;
        }
        // When the map is a HashMap its iteration order is not key order, so the entry removed is
        // the first match in that order, not necessarily the lowest position holding the id.
        Iterator<Map.Entry<Integer, String>> iterator = positionToBidRequestIdMap.entrySet().iterator();
        while(iterator.hasNext()) {
            // 获取当前的entry
            Map.Entry<Integer, String> entry = iterator.next();
            
            // 检查value是否等于bidRequestId
            if (entry.getValue().equals(bidRequestId)) {
                // 删除entry
                iterator.remove(); 
                // break limits the call to one entry even if the id sits at several positions;
                // removing through the iterator keeps the loop valid while the map changes.
                break;
            }
        }
    }

    /**
     * 判断是否达到下限 
     * @param pool 广告池对象
     * @return true=达到下限，false=未达到下限
     */
    public static boolean isAtLowerLimit(AdCachePool pool) {
        // removeExpiredAds runs between the two debug checks and the result is getPoolSize() >=
        // getLowerLimit() read after it, so a pool that met its limit can fall short here; e.g. 4
        // ads, 2 removed, limit 3 gives 2 >= 3, false.
        if(AdManager.getInstance().getConfigManager().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("判断是否达到下限 移除超时之前广告池广告数量: ");
            sb.append(pool.getPoolSize());
            sb.append(" 配置下限: ");
            sb.append(pool.getLowerLimit());
            sb.toString();
        }
        
        // 移除超时广告
        pool.removeExpiredAds();
        
        if(AdManager.getInstance().getConfigManager().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("判断是否达到下限 移除超时之后广告池广告数量: ");
            sb.append(pool.getPoolSize());
            sb.append(" 配置下限: ");
            sb.append(pool.getLowerLimit());
            sb.toString();
        }
        
        // 判断是否达到下限
        return pool.getPoolSize() >= pool.getLowerLimit();
    }
}
