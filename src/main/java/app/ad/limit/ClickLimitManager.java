/*
 * Tracks click counts per material in memory and reports whether an ad has reached its click
 * limit. updateConfig loads the limit type, the total limit, and per-channel and per-placement
 * limits. recordClick increments a count under an id chosen by the limit type, and isClickLimited
 * compares that count with the limit from getLimitCount.
 */
package app.ad.limit;

import com.google.gson.Gson;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.Map;

import app.ad.core.setting.touch.AdConfigBean;
import tc.t2.t0.report.DateUtil;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.ad.manager.AdManager;

/**
 * 广告点击限制管理器
 *
 * 根据后台配置的次数限制类型和渠道/广告位配置，控制同一素材每日的点击次数。
 *
 * 次数限制类型说明:
 *   0 - 不限制
 *   1 - 使用总的限制次数
 *   2 - 使用渠道的限制次数
 *   其他 - 优先使用渠道下广告位的限制次数，未配置时使用渠道的限制次数
 *
 * 重置:
 *   - 判断是否限制时检测日期，跨天则清空 clickMap
 *   - 次数限制类型变化时清空 clickMap
 */
public class ClickLimitManager {

    private static final ClickLimitManager INSTANCE = new ClickLimitManager();

    public static ClickLimitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts at 0, so before any config every limit is 0 and nothing is counted or limited.
     */
    public int limitType = 0;
    public int totalLimit;
    public Map<String, Integer> channelLimits = new HashMap<>();
    /**
     * Maps channel code to placeId to limit; it is filled only when limitType is not 2.
     */
    public Map<String, HashMap<String, Integer>> placeLimits = new HashMap<>();
    /**
     * Maps a material id to clicks since the last reset. Which id field is used depends on
     * limitType: 1 uses the global id, 2 the per-channel id, and any other type the plain material
     * id.
     */
    public Map<String, Integer> clickCounts = new HashMap<>();
    /**
     * The date the counts belong to, compared with DateUtil.today() in checkDateChanged.
     */
    public String currentDate = DateUtil.today();


    /**
     * Limits are cleared before the null check, so a null config or null sites leaves no limits
     * but keeps the previous limitType and counts.
     */
    public void updateConfig(AdConfigBean config) {
        channelLimits.clear();
        placeLimits.clear();
        totalLimit = 0;

        if (config == null || config.sites == null) {
            return;
        }
        // Changing the type clears the counts, because each type keys them by a different id.
        setLimitType(config.clickType);
        totalLimit = config.totalCount;
        for (AdConfigBean.SiteSetting site : config.sites) {
            String cp = site.cp;
            // A repeated cp overwrites the limits of the earlier site.
            channelLimits.put(cp, site.count);

            // Type 2 only reads channel limits, so placement maps are skipped.
            if (limitType != 2 && site.places != null) {
                HashMap<String, Integer> placeMap = new HashMap<>();
                for (AdConfigBean.PlaceSetting place : site.places) {
                    placeMap.put(place.placeId, place.count);
                }
                placeLimits.put(cp, placeMap);
            }
        }
    }

    /**
     * 根据次数限制类型判断是否限制
     */
    public boolean isClickLimited(NativeAdResponse ad) {
        // The date reset runs before the count is read, so the first check on a new day sees empty
        // counts.
        checkDateChanged();

        int limit = getLimitCount(ad.getAdInfo().getCp(), ad.getAdInfo().getAdSlot().adContentItem.config.placeId);

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String ids;
            if (limitType == 2) {
                ids = ad.getAdInfo().getExtra().cpMaterialId;
            } else if (limitType == 1) {
                ids = ad.getAdInfo().getExtra().globalMaterialId;
            } else {
                ids = ad.getAdInfo().getExtra().materialId;
            }
            String title = "";
            String desc = "";
            if (ad instanceof NativeAd2) {
                title = ((NativeAd2) ad).getTitle();
                desc = ((NativeAd2) ad).getDesc();
            }
            String message = "判断是否因为点击被限制，广告商: " + ad.getAdInfo().getCp() +
                    " placeId: " + ad.getAdInfo().getAdSlot().adContentItem.config.placeId +
                    " 标题: " + title + " 描述: " + desc + " 总次数: " + limit + " 当前次数: " + clickCounts.get(ids) +
                    " 素材id："+ ad.getAdInfo().getExtra().materialId;
        }

        // A limit of 0 or less means unlimited.
        if (limit <= 0) {
            return false;
        }

        String ids;
        if (limitType == 2) {
            ids = ad.getAdInfo().getExtra().cpMaterialId;
        } else if (limitType == 1) {
            ids = ad.getAdInfo().getExtra().globalMaterialId;
        } else {
            ids = ad.getAdInfo().getExtra().materialId;
        }
        Integer currentClickCount = clickCounts.get(ids);

        // Example: a limit of 3 with 3 recorded clicks returns true; 2 clicks or no entry returns
        // false.
        return currentClickCount != null && currentClickCount >= limit;
    }

    /**
     * 获取当前次数限制类型下的限制次数
     */
    private int getLimitCount(String cp, String placeId) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String message = "同素材次数限制类型: " + limitType;
        }
        if(limitType == 0) {
            return 0;
        }
        if(limitType == 1) {
            // Type 1 uses one total for every channel and placement.
            return totalLimit;
        }
        // Other types start from the channel limit, or 0 when the channel has none.
        Integer limit = channelLimits.get(cp);
        limit = limit != null ? limit : 0;
        if (limitType == 2) {
            return limit;
        }

        // For types other than 0, 1 and 2, a placement limit configured for this cp and placeId
        // overrides the channel limit. Example: channel 5 and placement 2 give 2; with no
        // placement entry the result is 5.
        HashMap<String, Integer> placeMap = placeLimits.get(cp);
        if (placeMap != null) {
            Integer placeLimit = placeMap.get(placeId);
            if (placeLimit != null) {
                limit = placeLimit;
            }
        }
        return limit;
    }

    /**
     * 记录一次点击（按次数限制类型区分素材id）
     */
    public void recordClick(NativeAdResponse ad) {
        YYLog.logD("CheckFullScreen","进入增加次数方法");

        int limit = getLimitCount(ad.getAdInfo().getCp(), ad.getAdInfo().getAdSlot().adContentItem.config.placeId);
        // Clicks made while unlimited are not counted, so a limit added later starts from zero.
        if (limit <= 0) {
            YYLog.logD("CheckFullScreen","没有配置，不增加次数");
            return;
        }
        // The id choice mirrors isClickLimited: cpMaterialId for type 2, globalMaterialId for type
        // 1, otherwise materialId.
        String ids = ad.getAdInfo().getExtra().materialId;
        if(limitType == 2) {
            ids = ad.getAdInfo().getExtra().cpMaterialId;
        }
        if(limitType == 1) {
            ids = ad.getAdInfo().getExtra().globalMaterialId;
        }

        Integer currentClickCount = clickCounts.get(ids);
        // The first click on an id stores 1.
        int newCount = (currentClickCount != null ? currentClickCount : 0) + 1;
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String title = "";
            String desc = "";
            if (ad instanceof NativeAd2) {
                title = ((NativeAd2) ad).getTitle();
                desc = ((NativeAd2) ad).getDesc();
            }
            String message = "增加次数，当前次数：" + newCount + " 素材id：" + ids + " 广告商：" + ad.getAdInfo().getCp() +
                    " 标题: " + title + " 描述: " + desc + " 总次数: " + limit + " 当前次数: " + newCount;
        }

        clickCounts.put(ids, newCount);
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            Gson gson = new Gson();
            String json = gson.toJson(clickCounts);
            String message = "clickMap: "+ json;
        }
    }

    /**
     * 日期检测：如果日期发生变化，重置 clickMap
     */
    private void checkDateChanged() {
        String dateNow = DateUtil.today();
        String message = "dataNow: "+dateNow+ " simpleData:"+currentDate;
        // Any difference from the stored date string resets the counts, whichever way the date
        // moved.
        if (!dateNow.equals(currentDate)) {
            currentDate = dateNow;
            clearClickCounts();
        }
    }

    private void clearClickCounts() {
        YYLog.logD("CheckFullScreen", "resetCache");
        clickCounts.clear();
    }

    private void setLimitType(int limitType) {
        // The same type keeps the counts; a new type clears them before switching.
        if (this.limitType == limitType) {
            return;
        } else {
            String message = "次数限制类型检测，之前次数限制类型: " + this.limitType + " 当前次数限制类型: " + limitType;

            clearClickCounts();
            this.limitType = limitType;
        }
    }
}
