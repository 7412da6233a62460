/*
 * Describes the host app for a bid request. Name, version and package name are read from the app
 * context in field initializers when an App is built; appId, storeUrl, category, appStoreVersion
 * and publisher are not set by this class.
 */
package app.bid.request.app;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.YYAppUtil;

import app.ad.core.AppContext;

public class App {

    /**
     * 媒体 APP ID
     */
    @SerializedName("id")
    public String appId;

    /**
     * 媒体 APP 名称
     */
    @SerializedName("name")
    public String appName = YYAppUtil.getAppName(AppContext.getContext());

    /**
     * 媒体 APP 市场应用地址
     */
    @SerializedName("storeurl")
    public String storeUrl;

    /**
     * 应用类别
     */
    @SerializedName("cat")
    public String category;

    /**
     * 应用商店版本
     */
    @SerializedName("appstoreversion")
    public String appStoreVersion;

    /**
     * 应用版本号
     */
    @SerializedName("ver")
    public String appVersion = YYAppUtil.getAppVersionName(AppContext.getContext());

    @SerializedName("bundle")
    public String bundle = YYAppUtil.getPackageName(AppContext.getContext());

    /**
     * 媒体 APP 开发者信息
     */
    @SerializedName("publisher")
    public Publisher publisher;


    /**
     * 华为 HMS Core 版本号，仅华为设备填写
     */
    @SerializedName("hmsversion")
    public String hmsVersion;


    /**
     * Field initializers have already run by now; hmsVersion is filled only when
     * DeviceCache.isHuaWei() is true and stays null otherwise.
     */
    public App() {
        if (DeviceCache.isHuaWei()) {
            hmsVersion = DeviceCache.getHMSCore(AppContext.getContext());
        }
    }
}
