/*
 * Works out which configured app packages are installed, and hands them out as a list or as a
 * comma-joined string through one shared instance. setAppListCfg fills configPackages from config.
 * getMatchedPackages then fills matchedPackages once: it takes the list saved by AdCacheStore if
 * there is one, and otherwise checks each configured package on the device and saves the result.
 * getMatchedAppList joins that list and keeps the string in cachedResult, so later calls return
 * the stored value without reading the config again.
 */
package ad.reward.endpopup;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ad.config.bean.AppListCfg;
import app.ad.core.AppContext;
import reader.ad.cache.AdCacheStore;
import app.bean.DailyAppList;
import tc.t2.t0.report.AdUtils;
import app.ad.manager.AdManager;

public class AppListCache {
    private static final String LOG_TAG = "AppListTag";

    public static AppListCache instance = new AppListCache();

    private AppListCache() {}

    public static AppListCache getInstance() {
        return instance;
    }
    // 配置中读取出来的包名
    public final List<String> configPackages = new ArrayList<>();
    /**
     * Filled at most once while empty; getMatchedPackages hands this same list object to callers.
     */
    public List<String> matchedPackages = new ArrayList<>();
    /**
     * Stays null until a non-empty match has been joined, so an empty match is worked out again on
     * every call.
     */
    public String cachedResult ;


    // 获取匹配的应用列表
    public synchronized String getMatchedAppList() {
        if(!TextUtils.isEmpty(cachedResult)){
            YYLog.logD(LOG_TAG, "匹配的安装列表（缓存）: " + cachedResult);
            return cachedResult;
        }
        if(matchedPackages.isEmpty()){
            // The "yydsp" argument is used only in the log line.
            matchedPackages = getMatchedPackages("yydsp");
        }
        // 将结果拼接成字符串并返回
        StringBuilder result = new StringBuilder();
        for (String pkg : matchedPackages) {
            result.append(pkg).append(",");
        }
        String matchedList = result.toString();
        if (matchedList.length() > 0) {
            // Drops the trailing comma, e.g. ["a","b"] builds "a,b," and stores "a,b".
            cachedResult = matchedList.substring(0, matchedList.length() - 1);
            YYLog.logD(LOG_TAG, "匹配的安装列表: " + cachedResult);
            return cachedResult;


        }else{
            YYLog.logD(LOG_TAG, "未匹配到匹配的应用列表，配置和安装列表都不为空，但是没有匹配上: ");
        }
        return "";
    }

    // 按配置的包名匹配已安装的应用，优先使用本地保存的列表
    public synchronized List<String> getMatchedPackages(String cp) {
        YYLog.logD(LOG_TAG, "===================" + cp +"请求应用列表====================");

        if(!matchedPackages.isEmpty()){
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                String message = "获取到匹配的包名（缓存）: " + new Gson().toJson(matchedPackages);
            }
            return matchedPackages;
        }

        if(configPackages.isEmpty()){
            YYLog.logD(LOG_TAG, "未匹配到匹配的应用列表，配置为空@1: ");
            return new ArrayList<>();
        }
        // Any non-empty saved list is taken as is, whatever its date field holds.
        DailyAppList daily= AdCacheStore.getDailyAppList();
        if (daily!=null&& daily.appList!=null&& !daily.appList.isEmpty()){
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                String message = "获取到本地保存安装列表: " + new Gson().toJson(daily);
            }
            matchedPackages.addAll(daily.appList);

        }else{
            for (String pkg : configPackages) {
                if (AdUtils.isPackageInstalled(AppContext.getContext(), pkg)) {
                    matchedPackages.add(pkg);
                }
            }
            // The saved copy is a new list, so later changes to matchedPackages do not alter it;
            // an empty match is saved too.
            DailyAppList daily1 = new DailyAppList();
            daily1.date = YYUtils.getSimpleDate();
            daily1.appList = new ArrayList<>(matchedPackages);
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                String message = "保存匹配的应用列表: " + new Gson().toJson(daily1);
            }
            AdCacheStore.saveDailyAppList(daily1);
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String message = "获取到匹配的包名: " + new Gson().toJson(matchedPackages);
        }
        return matchedPackages;
    }

    //从配置获取
    public synchronized void setAppListCfg(AppListCfg appListCfg) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String message = "setAppListCfg: " + new Gson().toJson(appListCfg);
        }
        // Cleared first, so a null config or empty pkgs leaves no packages; matchedPackages and
        // cachedResult are not reset here.
        configPackages.clear();
        if(appListCfg == null || TextUtils.isEmpty(appListCfg.pkgs)){
            return;

        }
        // 将配置中读取出来的包名放入类成员 configPackages
        configPackages.addAll(Arrays.asList(appListCfg.pkgs.split(",")));

    }
}
