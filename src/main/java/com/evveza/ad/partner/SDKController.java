/*
 * Caches one ad-network adapter per network key and builds per-placement tables of touchLevel
 * tiers. filterAndStoreAds removes configs whose switches are off, API-type configs without a
 * registered API, and type 67 for temporary site 15. It then groups the remaining distinct
 * touchLevels by network, sorted descending, into site15Ids or site5Ids. getSdk maps a network
 * code through resolveSdkKey to a class in sdkClasses, creates and initializes it once, and caches
 * it in sdkInstances. dispatchActivity and showBaiduBanner use only adapters already in that
 * cache.
 */
package com.evveza.ad.partner;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ad.core.AppContext;
import app.ads.config.AdConfig;
import ad.content.model.AdContentHolder;
import app.ads.platform.baidu.BaiduAdapter;
import ad.base.BaseAdAdapter;
import ad.beizi.adapter.BeiziAdapter;
import app.ad.csj.CsjAdProvider;
import app.ad.domob.DomobAdProvider;
import app.ad.ptg.PtgAdProvider;
import app.ad.gdt.GdtController;
import evveza.ad.noah.provider.NoahAdapter;
import app.ad.honor.HonorAdapter;
import ad.honor.provider.HonorAdSdk;
import ad.insert.adapter.InsertAdapter;
import ad.sdk.jd.JadSdkProvider;
import app.ad.kuaishou.KsAdSdkAdapter;
import app.ad.maplehaze.MaplehazeAdAdapter;
import app.ads.bridge.MediationAdapter;
import app.ad.oppo.OppoAdProvider;
import app.ad.qumeng.QumengAdapter;
import ad.ydsdk.adapter.YdSdkAdapter;
import ad.provider.VlionAdProvider;
import app.ad.adapter.sigmob.SigmobAdapter;
import app.ad.tanx.TanxController;
import app.ad.vivo.VivoAdProvider;
import ad.miui.MiuiAdSdk;
import app.ad.manager.AdManager;

public class SDKController {

    /**
     * Keyed by the resolved key, so all API-backed networks share the "NEW_API_KEY" entry; written
     * only by getSdk.
     */
    public HashMap<String, BaseAdAdapter> sdkInstances = new HashMap<>();

    public void filterAndStoreAds(int site, AdContentHolder adContentList, boolean isTemp) {
        // A null holder or empty list leaves both site tables unchanged.
        if (adContentList == null) return;

        List<AdConfig> allContentList = adContentList.getAllContents();
        if (allContentList.size() <= 0) return;

        // 去除无效数据
        Iterator<AdConfig> iterator = allContentList.iterator();
        while (iterator.hasNext()) {
            AdConfig adContent = iterator.next();
            // Either switch at zero drops the entry; removal happens in place on the list returned
            // by getAllContents.
            if (adContent.flipSwitch == 0 || adContent.flipSwitchV == 0)
            {
                iterator.remove();
                continue;
            }
            if (10 == adContent.adType && !app.ads.AdManager.getApiManager().hasApi(adContent.cp)) {
                iterator.remove();
                continue;
            }
            if (site == 15 && isTemp && 67 == adContent.adType){
                iterator.remove();
            }
        }
        // Example: (toutiao,300),(toutiao,500),(toutiao,300),(baidu,200) becomes
        // toutiao=[500,300], baidu=[200] after the sort below, with duplicates kept once.
        Map<String, List<Integer>> sdkEcpmFilter = new HashMap<>();
        for (AdConfig adContent : allContentList) {
            String cp = adContent.cp;
            List<Integer> ecpm = sdkEcpmFilter.get(cp);
            if (ecpm == null) {
                ecpm = new ArrayList<>();
            }
            if (!ecpm.contains(adContent.touchLevel)) {
                ecpm.add(adContent.touchLevel);
                sdkEcpmFilter.put(cp, ecpm);
            }
        }
        // 每个配置的数值从大到小排序
        for (Map.Entry<String, List<Integer>> entry : sdkEcpmFilter.entrySet()) {
            List<Integer> entryValue = entry.getValue();
            // Arguments swapped in Float.compare give descending order.
            Collections.sort(entryValue, (lhs, rhs) -> Float.compare(rhs, lhs));
        }

        // Only sites 15 and 5 keep the computed table; other sites compute it and discard it.
        if (site == 15) {
            site15Ids.clear();
            site15Ids.putAll(sdkEcpmFilter);
        } else if (site == 5) {
            site5Ids.clear();
            site5Ids.putAll(sdkEcpmFilter);
        }
    }

    /**
     * Changed only by enable and disable; getSdk does not check it.
     */
    public boolean enabled;

    private String resolveSdkKey(String cp) {
        // Any network with a registered API resolves to one shared MediationAdapter slot instead
        // of its own code.
        if (app.ads.AdManager.getApiManager().hasApi(cp)) {
            return "NEW_API_KEY";
        }
        return cp;
    }

    public HashMap<String, List<Integer>> site15Ids = new HashMap<>();
    public HashMap<String, List<Integer>> site5Ids = new HashMap<>();

    /**
     * A key missing here gives a null class, so getSdk returns null without caching anything.
     */
    public final HashMap<String, Class<? extends BaseAdAdapter>> sdkClasses = new HashMap<String, Class<? extends BaseAdAdapter>>() {{
        put("NEW_API_KEY", MediationAdapter.class);
        put("toutiao", CsjAdProvider.class);
        put("guangdiantong", GdtController.class);
        put("baidu", BaiduAdapter.class);
        put("kuaishou", KsAdSdkAdapter.class);
        put("qtt", QumengAdapter.class);
        put("jdsdk", JadSdkProvider.class);
        put("xiaomi", MiuiAdSdk.class);
        put("huawei", HonorAdSdk.class);
        put("vivo", VivoAdProvider.class);
        put("oppo", OppoAdProvider.class);
        put("maplehaze", MaplehazeAdAdapter.class);
        put("hcsdk", NoahAdapter.class);
        put("tanxsdk", TanxController.class);
        put("domob", DomobAdProvider.class);
        put("SHBZ", BeiziAdapter.class);
        put("honor", HonorAdapter.class);
        put("sigmobsdk", SigmobAdapter.class);
        put("ruishisdk", VlionAdProvider.class);
        put("ruhai", YdSdkAdapter.class);
        put("fanweisdk", PtgAdProvider.class);
        put("yyxxq", InsertAdapter.class);
    }};

    /**
     * Relies on "yyxxq" resolving to its own key; an empty appKey reaches initSdk only if no
     * instance was cached yet.
     */
    public InsertAdapter getYyxxqSdk(){
        AdConfig adConfig = new AdConfig();
        adConfig.cp = "yyxxq";
        adConfig.appKey = "";
        return (InsertAdapter) getSdk(adConfig);
    }

    /**
     * Synchronized so two callers cannot create two adapters for one key. It returns null when ad
     * init is disabled, the key is unmapped, or creation or initSdk throws. Failures are not
     * cached, so the next call retries. The appKey and extra of the first successful call are kept
     * for later calls.
     */
    public synchronized BaseAdAdapter getSdk(AdConfig adContent) {
        if (!AppContext.isAdInitEnabled()){
            return null;
        }
        String cp = adContent.cp;
        String appKey = adContent.appKey;
        String generalSdkKey = resolveSdkKey(cp);
        BaseAdAdapter baseAdAdapter = sdkInstances.get(generalSdkKey);
        if (baseAdAdapter == null) {
            try {
                Class<? extends BaseAdAdapter> clz = sdkClasses.get(generalSdkKey);
                if (clz != null) {
                    baseAdAdapter = clz.newInstance();
                    baseAdAdapter.initSdk(AppContext.getApplication(), AppContext.getContext(), appKey, adContent.extra, AdManager.getInstance().getConfigManager().isDebug());
                    if (AdManager.getInstance().getConfigManager().isDebug()) {
                        String message = "广告商SDK初始化 广告商: " + cp + " 应用ID: " + appKey;
                    }
                    sdkInstances.put(generalSdkKey, baseAdAdapter);
                }
            } catch (Throwable throwable) {
                baseAdAdapter = null;
                throwable.printStackTrace();
                AppContext.reportException(throwable);
            }
        }
        //设置微信id
        if (baseAdAdapter instanceof GdtController){
            GdtController gdtController = (GdtController) baseAdAdapter;
            gdtController.applyWxOpenId();
        }
        return baseAdAdapter;
    }


    /**
     * Touches only adapters already created by getSdk; nothing is initialized here.
     */
    public void dispatchActivity(Activity activity) {
        CsjAdProvider toutiao = (CsjAdProvider) sdkInstances.get("toutiao");
        if (toutiao != null) {
            toutiao.showSplashClickEye(activity);
        }
        GdtController guangdiantong = (GdtController) sdkInstances.get("guangdiantong");
        if (guangdiantong != null) {
            guangdiantong.showSplash(activity);
        }
    }



    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The margins are forwarded unchanged to the Baidu adapter, and nothing happens if no Baidu
     * adapter is cached.
     */
    public void showBaiduBanner(Activity activity, int rightMarginDp, int bottomMarginDp) {
        BaiduAdapter ba = (BaiduAdapter) sdkInstances.get("baidu");
        if (ba != null) {
            ba.showSplashEnterTransition(activity, rightMarginDp, bottomMarginDp);
        }
    }

    public void disable() {
        this.enabled = false;
    }

    public void enable() {
        this.enabled = true;
    }
}
