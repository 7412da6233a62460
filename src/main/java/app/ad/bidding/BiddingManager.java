/*
 * Builds bidding-ad reports from per-ad report configs keyed by identify, and keeps one report per
 * site for later lookup. setBiddingConfigs fills biddingConfigs and should run first. Until then,
 * every lookup falls back to defaults: the price passes through, the factor is 0, the winner is
 * empty, nothing is sampled and no title is sent. buildBidReport rolls a new sample on each call.
 * Only when that roll passes and a winner is known does it replace the price with the scaled win
 * price and add the winner, factor and package. Both maps are static and shared by all callers.
 */
package app.ad.bidding;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import app.ad.config.bean.AaReportCfg;

public class BiddingManager {

    public static HashMap<Integer, AdReportBean> reportBeans = new HashMap<>();
    public static HashMap<String, AaReportCfg> biddingConfigs = new HashMap<>();

    public static void saveSiteBid(int siteId, int price, String ad) {
        AdReportBean bidAd = new AdReportBean();
        bidAd.setPrice(price);
        bidAd.setWinAd(ad);
        String logTxt = "添加某一场景使用广告，当前场景广告位: " + siteId + " 广告价格: " + price + " 广告商: " + ad;
        // A later save for the same siteId replaces the earlier report.
        reportBeans.put(siteId, bidAd);
    }

    @tm.tc.t0.ta_2
    public static AdReportBean buildBidReport(int price, String identify, int winPrice, String winIdentify, boolean bidding,
                                              String adTitle, String adUserName, String adPkg) {
        // Starts from the caller's own price and bidding flag, which stay as they are when the
        // roll fails or winIdentify is null or empty.
        AdReportBean reportBean = new AdReportBean();
        reportBean.setPrice(price);
        reportBean.setBidding(bidding);
        boolean sampled = isSampled(identify);
        YYLog.logD("GDTBidding", "biddingAd:" + identify + " getReportBean " + "竞胜方：" + winIdentify + " 竞胜价格：" + winPrice + " 是否上报其他信息: " + sampled);
        if (sampled && !TextUtils.isEmpty(winIdentify)) {
            // Example: winPrice 200 with a config priceFactor of 80 gives 200 * 80 / 100 = 160.
            int calPrice = calcBidPrice(identify, winPrice);
            int priceFactor = getBidWeight(identify);
            String bidAd = getWinAd(identify, winIdentify);
            reportBean.setPrice(calPrice);
            reportBean.setPriceFactor(priceFactor);
            reportBean.setWinAd(bidAd);
            if (shouldReportTitle(identify)) {
                reportBean.setAdTitle(adTitle);
                reportBean.setAdUserName(adUserName);
            }
            // The package is set whenever this branch runs, while title and advertiser name also
            // need returnAdName == 1.
            reportBean.setAdPkg(adPkg);
        }
        YYLog.logD("GDTBidding", "biddingAd:" + identify + " price:" + reportBean.price + " getReportBean " + "竞胜方：" + reportBean.winAd + " 竞胜广告标题：" + reportBean.adTitle + " 竞胜广告主名称：" + reportBean.adUserName);
        return reportBean;
    }

    public static AdReportBean getBidReport(int site) {
        return reportBeans.get(site);
    }

    public static int calcBidPrice(String ai, int winPriceValue) {
        AaReportCfg config = biddingConfigs.get(ai);
        if (config == null) return winPriceValue;
        // Integer math, multiply before divide, so fractions are dropped: 199 * 50 / 100 = 99.
        return (winPriceValue * config.priceFactor / 100);
    }

    public static int getBidWeight(String adId) {
        AaReportCfg config = biddingConfigs.get(adId);
        if (config == null) return 0;
        return config.priceFactor;
    }

    public static String getWinAd(String adId, String ai) {
        AaReportCfg config = biddingConfigs.get(adId);
        if (config == null) return "";
        // The winner's identify is passed on only when returnInfo is 1; any other value gives an
        // empty string.
        return config.returnInfo == 1 ? ai : "";
    }

    public static boolean isSampled(String adId) {
        if (!biddingConfigs.containsKey(adId)) return false;
        AaReportCfg config = biddingConfigs.get(adId);
        // A ratio of zero or below means the ad is never sampled.
        if (config == null || config.samplingRatio <= 0) return false;
        Random random = new Random();
        // The roll is 1 to 100, so samplingRatio acts as a percent: 30 passes for rolls 1 through
        // 30, and 100 or more always passes.
        int nextInt = random.nextInt(100) + 1;
        String logTDateTxt = "isControlBiddingAd 333 " + "随机值: " + nextInt + " 配置抽样: " + config.samplingRatio;
        return nextInt <= config.samplingRatio;
    }

    /**
     * 是否上报标题与作者
     */
    public static boolean shouldReportTitle(String adId) {
        if (!biddingConfigs.containsKey(adId)) return false;
        AaReportCfg config = biddingConfigs.get(adId);
        return config != null && config.returnAdName == 1;
    }

    public static void setBiddingConfigs(List<AaReportCfg> aaReportCfgs) {
        // Clearing first means a null list leaves no configs, which turns off all sampling. Among
        // entries with the same identify, the last one wins.
        biddingConfigs.clear();
        if (aaReportCfgs == null) return;
        for (AaReportCfg config : aaReportCfgs) {
            biddingConfigs.put(config.identify, config);
        }
        String logTJson = new Gson().toJson(biddingConfigs);
        String logTxt = "setBiddingReportConfig: " + logTJson;
    }
}
