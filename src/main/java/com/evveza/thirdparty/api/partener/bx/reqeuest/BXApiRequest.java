package com.evveza.thirdparty.api.partener.bx.reqeuest;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.ads.AdManager;
import app.ads.request.AdRequest;
import ad.bid.BidParams;
import app.ads.sdk.core.util.DeviceIdentifiers;
import ad.base2.BaseRequest;
import app.ad.core.AppContext;
import ad.reward.endpopup.AppListCache;
import tc.t2.t0.report.DeviceInfo;
import androidx.annotation.Nullable;

public class BXApiRequest extends BaseRequest {

    public BXApiRequest(@Nullable AdRequest apiSlot, @Nullable BidParams bridgeSlot){
        super(apiSlot, bridgeSlot);

        if (imps == null || imps.size() == 0) {
            return;
        }
        ImpDTO impDTO1 = imps.get(0);
        if (impDTO1 == null) {
            return;
        }
        impDTO1.tagId = apiSlot.placeId;
        impDTO1.bidFloor = apiSlot.bidFloor;
        impDTO1.width = apiSlot.width;
        impDTO1.height = apiSlot.height;
        apiSlot.extraInfo = impDTO1.impId;
        if (bridgeSlot.place == 1) {
            impDTO1.banner = new ImpDTO.BannerDTO();
        } else {
            List<ImpDTO.NativeAdDTO.ImageDTO> images = (impDTO1.nativeAd = new ImpDTO.NativeAdDTO()).images;
            if (images != null && images.size() > 0) {
                ImpDTO.NativeAdDTO.ImageDTO imageDTO = images.get(0);
                imageDTO.width = apiSlot.width;
                imageDTO.height =apiSlot.height;
            }
        }
    }

    @SerializedName("id")
    public String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();

    @Override
    public String getRequestId() {
        return requestId;
    }

    @SerializedName("imp")
    public List<ImpDTO> imps = new ArrayList<ImpDTO>(){{add(new ImpDTO());}};

    @SerializedName("app")
    public AppDTO appInfo = new AppDTO();

    @SerializedName("device")
    public DeviceDTO deviceInfo = new DeviceDTO();

    @SerializedName("cat")
    public String categories = "1016";

    @SerializedName("bcat")
    public String blockedCategories;

    @SerializedName("https")
    public Integer secure = 0;

    @SerializedName("deeplink")
    public Integer deeplinkEnabled = 1;

    public static class ImpDTO {
        @SerializedName("tagid")
        public String tagId;

        @SerializedName("id")
        public String impId = UUID.randomUUID().toString().replace("-", "").toLowerCase() + System.currentTimeMillis();

        @SerializedName("bidfloor")
        public Integer bidFloor;

        @SerializedName("banner")
        public BannerDTO banner;
        public static class BannerDTO {
            @SerializedName("type")
            public Integer type = 1;

            @SerializedName("w")
            public Integer width = YYUtils.getScreenWidthInPx(AdManager.getContext());

            @SerializedName("h")
            public Integer height = YYUtils.getScreenHeightInPx(AdManager.getContext());

            @SerializedName("mimes")
            public String mimes = "img";
        }

        @SerializedName("native_ad")
        public NativeAdDTO nativeAd;

        public static class NativeAdDTO {

            @SerializedName("title")
            public TitleDTO title = new TitleDTO();
            public static class TitleDTO {
                @SerializedName("required")
                public Integer required = 1;

                @SerializedName("len")
                public Integer length = 100;
            }

            @SerializedName("images")

            public List<ImageDTO> images = new ArrayList<ImageDTO>(){{add(new ImageDTO());}};
            public static class ImageDTO {
                @SerializedName("required")
                public Integer required = 1;

                @SerializedName("w")
                public Integer width = 480;

                @SerializedName("h")
                public Integer height = 320;

                @SerializedName("sn")
                public Integer sn = 1;
            }
        }

        @SerializedName("w")
        public Integer width;

        @SerializedName("h")
        public Integer height;

        public static class VideoDTO {
            @SerializedName("protocols")
            public Object protocols;

            @SerializedName("w")
            public Integer width;

            @SerializedName("h")
            public Integer height;

            @SerializedName("mimes")
            public String mimes = "video/mp4,video/avi";

            @SerializedName("minduration")
            public Integer minDuration = 1;

            @SerializedName("maxduration")
            public Integer maxDuration = 60;

            @SerializedName("skip")
            public Integer skip;

            @SerializedName("skip_after")
            public Integer skipAfter;

            @SerializedName("videotype")
            public Integer videoType;

            public VideoDTO() {
                Integer zero = 0;
                skip = zero;
                skipAfter = zero;
                videoType = zero;
            }
        }

    }

    public static class DeviceDTO {
        @SerializedName("ua")
        public String userAgent = DeviceInfo.getUserAgent();

        @SerializedName("ipv4")
        public String ipv4 = DeviceIdentifiers.getIp();

        @SerializedName("type")
        public Integer type = 1;

        @SerializedName("make")
        public String make = Build.BRAND;

        @SerializedName("model")
        public String model = Build.MODEL;

        @SerializedName("os")
        public String os = "android";

        @SerializedName("osv")
        public String osVersion = Build.VERSION.RELEASE;

        @SerializedName("w")
        public Integer width = YYScreenUtil.getWidth(AdManager.getContext());

        @SerializedName("h")
        public Integer height = YYScreenUtil.getHeight(AdManager.getContext());

        @SerializedName("carrier")
        public String carrier = BXApiRequest.getOperatorCode();

        @SerializedName("language")
        public String language = DeviceIdentifiers.getLanguage();

        @SerializedName("connection")
        public Integer connection = BXApiRequest.getConnection();

        @SerializedName("imei")
        public String imei = DeviceIdentifiers.getImei();

        @SerializedName("androidid")
        public String androidId = DeviceIdentifiers.getAndroidId();

        @SerializedName("oaid")
        public String oaid = DeviceIdentifiers.getOaid();

        @SerializedName("geo")
        public GeoDTO geo = new GeoDTO();

        public static class GeoDTO {
            @SerializedName("lat")
            public Double latitude = 0d;

            @SerializedName("lon")
            public Double longitude = 0d;
        }

        /**
         * 系统内存信息
         */
        @SerializedName("sys_memory")
        public String sysMemory;

        /**
         * 系统disk信息
         */
        @SerializedName("sys_disk_size")
        public String sysDiskSize;


        /**
         * 此构建被编译的时间
         */
        @SerializedName("sys_compile_ts")
        public int sysCompileTs;

        /**
         * 设备的出厂时间
         */
        @SerializedName("birth_time")
        public String birthTime;


        @SerializedName("paid")
        public String paid;

        @SerializedName("boot_time")
        public String bootTime;

        @SerializedName("xiaomitoken")
        public String xiaomiToken;

        /**
         * 系统启动标记
         */
        @SerializedName("boot_mark")
        public String bootMark = BXApiRequest.getBootMark();


        /**
         * 平台更新标记
         */
        @SerializedName("update_mark")
        public String updateMark = DeviceIdentifiers.getUpdateMark();

        /**
         * 系统版本号
         */
        @SerializedName("rom_version")
        public String romVersion = DeviceInfo.getRomVersion();

        /**
         * 应用商店版本号
         */
        @SerializedName("appstore_ver")
        public String appStoreVersion = BXApiRequest.getAppStoreVersion();

        /**
         * hms版本号 huawei独有
         */
        @SerializedName("hmscore")
        public String hmsCore = DeviceCache.getHMSCore(AppContext.getContext());

        /**
         * 系统更新时间
         */
        @SerializedName("update_time")
        public String updateTime;

        /**
         * 鸿蒙版本名称
         */
        @SerializedName("hw_name")
        public String hwName;

        @SerializedName("installed_apps")
        public List<String> installedApps = AppListCache.getInstance().getMatchedPackages("bx");
    }

    public static class AppDTO {
        @SerializedName("name")
        public String name = YYAppUtil.getAppName(AdManager.getContext());

        @SerializedName("domain")
        public String domain;

        @SerializedName("bundle")
        public String bundle = YYAppUtil.getPackageName(AdManager.getContext());

        @SerializedName("ver")
        public String version = YYAppUtil.getAppVersionName(AdManager.getContext());

        @SerializedName("cat")
        public String category = "1016";

        @SerializedName("keywords")
        public String keywords;

        /***
         * 应用包或市场链接
         */
        @SerializedName("storeurl")
        public String storeUrl;
    }

    // 移动 46000
    // 联通 46001
    // 电信 46003
    // 铁通 46020
    private static String getCarrier() {
        String operatorName = DeviceCache.getNetworkOperatorName();
        if (operatorName.contains("移动")) {
            return "46000";
        }
        if (operatorName.contains("联通")) {
            return "46001";
        }
        if (operatorName.contains("电信")) {
            return "46003";
        }
        if (operatorName.contains("铁通")) {
            return "46020";
        }
        return "";
    }

    private static int getConnectionType() {
        Util.Network.NetworkType type = Util.Network.getNetworkType();
        switch (type) {
            case NETWORK_2G:
                return 2;

            case NETWORK_3G:
                return 3;

            case NETWORK_4G:
                return 4;

            case NETWORK_5G:
                return 5;

            case NETWORK_WIFI:
                return 6;

            case NETWORK_ETHERNET:
                return 1;

            case NETWORK_NO:
            case NETWORK_UNKNOWN:
            default:
                return 0;
        }
    }

    private static String getCleanSystemInfo() {
        String systemInfo = DeviceIdentifiers.getSystemInfo();
        if (!TextUtils.isEmpty(systemInfo)) {
            systemInfo = systemInfo.replaceAll("\u0000", "");
            systemInfo = systemInfo.replaceAll("\n", "");
            systemInfo = systemInfo.trim();
        }
        return systemInfo;
    }

    private static String getAgVersionCode() {
        String agversionCode = "";
        if (DeviceCache.isOppo()) {
            agversionCode = DeviceCache.getOppoAgVersionCode(AppContext.getContext());
        }

        if (DeviceCache.isVivo()) {
            agversionCode = DeviceCache.getVivoAgVersionCode(AppContext.getContext());
        }
        if (DeviceCache.isHuaWei()) {
            agversionCode = DeviceCache.directGetAgVersionCode(AppContext.getContext());
        }

        if (TextUtils.isEmpty(agversionCode)) {
            return "";
        }
        return agversionCode;
    }

    public static String getOperatorCode(){
        return getCarrier();
    }
    public static int getConnection(){
        return getConnectionType();
    }
    public static String getBootMark(){
        return getCleanSystemInfo();
    }
    public static String getAppStoreVersion(){
        return getAgVersionCode();
    }
}
