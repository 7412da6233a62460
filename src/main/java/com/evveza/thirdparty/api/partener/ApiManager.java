/*
 * Keeps a registry of ad loaders keyed by a partner code string, looks one up for an incoming ad
 * request by its cp field, and adjusts each loader's volume setting. Lookups, membership checks
 * and volume changes all go through this one shared map, so a code missing from the map yields
 * null from getAdapter, false from hasApi and no change from setRatio.
 */
package com.evveza.thirdparty.api.partener;

import java.util.HashMap;
import java.util.Map;

import app.ads.request.AdLoadListener;
import app.ads.request.AdRequest;
import app.ads.request.RewardAdListener;
import ad.adapter.bx.BxAdAdapter;
import ad.fetch.AdConfigFetcher;
import app.ads.provider.hicloud.HiAdProvider;
import ad.provider2.ReaderAdProvider;
import ad.jd.request.JdNativeAdLoader;
import ad.jx.JXAdLoader;
import app.ad.bid.price.BidAdLoader;
import app.ad.provider.kdxf.KdxfAdProvider;
import app.ad.api.ApiAdLoader;
import app.ad.zui.ZuiAdProvider;
import app.ad.provider.mt.MtNativeAdProvider;
import app.pdd.loader.PDDAdLoader;
import ad.request.bidding.adapter.BiddingAdRequestAdapter;
import app.ad.provider.s360.S360AdProvider;
import adapter.loader.TRApiAdLoader;
import ads.request.ShareAdLoader;
import tc.t2.tj.t0.tj.youjing.YoujingAdLoader;
import ad.wave.request.WaveAdLoader;

public class ApiManager {

    /**
     * Each key is also passed to its loader's constructor. "evveza" and "yueyoukuaiyingyong" share
     * the ReaderAdProvider type but get separate instances. The map is a public, non-synchronized
     * HashMap filled by the instance initializer of an anonymous subclass.
     */
    public Map<String, RewardAdListener> adapters = new HashMap<String, RewardAdListener>() {
        {
            put("pdd", new PDDAdLoader("pdd"));
            put("kdxf", new KdxfAdProvider("kdxf"));
            put("yj", new YoujingAdLoader("yj"));
            put("bx", new BxAdAdapter("bx"));
            put("lx", new ZuiAdProvider("lx"));
            put("meituan", new MtNativeAdProvider("meituan"));
            put("jumo", new BidAdLoader("jumo"));
            put("jixin", new JXAdLoader("jixin"));
            put("evveza", new ReaderAdProvider("evveza"));
            put("toutiaoapi", new ShareAdLoader("toutiaoapi"));
            put("huaweiapi", new HiAdProvider("huaweiapi"));
            put("tairui", new TRApiAdLoader("tairui"));
            put("360api", new S360AdProvider("360api"));
            put("jdtgapi", new JdNativeAdLoader("jdtgapi"));
            put("zyghapi", new WaveAdLoader("zyghapi"));
            put("pexinapi", new BiddingAdRequestAdapter("pexinapi"));

            put("yydsp", new AdConfigFetcher("yydsp"));
            put("yueyoukuaiyingyong", new ReaderAdProvider("yueyoukuaiyingyong"));
            put("local_api_ad", new ApiAdLoader("local_api_ad"));
        }
    };

    /**
     * Returns null when the request's cp is not a registered key.
     */
    public AdLoadListener getAdapter(AdRequest app) {
        return adapters.get(app.cp);
    }

    public boolean isHuaweiApi(String cp) {
        return "huaweiapi".equals(cp);
    }

    public boolean hasApi(String cp) {
        return adapters.containsKey(cp);
    }

    /**
     * cp is matched by the type of its loader, so any key mapped to PDDAdLoader or
     * MtNativeAdProvider counts, while realCp is matched by exact string. For example, cp
     * "meituan" gives true whatever realCp is.
     */
    public boolean isSpecialApi(String cp, String realCp) {
       return adapters.get(cp) instanceof PDDAdLoader
               || adapters.get(cp) instanceof MtNativeAdProvider
               || "yytsapi".equals(realCp)
               || "qhapi".equals(realCp);
    }

    /**
     * Sets every non-null loader's volume back to 1.0, undoing earlier setRatio calls.
     */
    public void resetRatios() {
        for (Map.Entry<String, RewardAdListener> entry : adapters.entrySet()) {
            RewardAdListener value = entry.getValue();
            if (value != null) {
                value.setVolume(1.0F);
            }
        }
    }

    /**
     * An unknown code is ignored and is not added to the map.
     */
    public void setRatio(String apiCp, float ratio) {
        RewardAdListener adapter = adapters.get(apiCp);
        if (adapter == null) {
            return;
        }
        adapter.setVolume(ratio);
    }
}
