/*
 * Builds the JSON body of a bid request for one slot. Credentials and slot ids sit at the top
 * level, next to an impression that is either a banner or a native image, app info, and a device
 * block with screen, identifier, location and network data. Nested objects fill themselves through
 * field initializers when created. The constructor copies in the slot's ids and size and picks the
 * impression type from the BidParams place. Static helpers supply the current time in seconds, a
 * connection code and an operator code string for the nested geo and network blocks.
 */
package com.evveza.thirdparty.api.partener.tr.request;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import app.ads.sdk.core.util.DeviceIdentifiers;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import java.util.ArrayList;
import java.util.List;

import app.ads.EnvConfig;
import ad.bid.BidParams;
import ad.base2.BaseRequest;
import app.ads.request.AdRequest;
import app.ad.core.AppContext;

public class TRApiRequest extends BaseRequest {

    @SerializedName("token")
    public String token;
    @SerializedName("tagid")
    public String tagId;
    @SerializedName("appkey")
    public String appKey;
    @SerializedName("device")
    public DeviceDTO device = new DeviceDTO();
    @SerializedName("imp")
    public ImpDTO imp = new ImpDTO();
    @SerializedName("app")
    public AppDTO app = new AppDTO();


    public TRApiRequest(@NonNull AdRequest apiSlot, @NonNull BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);

        // The build-type default is set first, so a non-empty "token" extra on the slot can
        // replace it below.
        token = EnvConfig.isReleaseBuild() ? "YOUR_TR_TOKEN" : "YOUR_TR_TEST_TOKEN";
        tagId = apiSlot.placeId;
        appKey = apiSlot.appId;
        // The outer ah and aw always carry the slot size. The banner branch below uses the screen
        // size instead, and the native branch also copies the slot size into the image.
        imp.height = apiSlot.height;
        imp.width = apiSlot.width;

        String wTToken = apiSlot.getExtra("token");
        if (!TextUtils.isEmpty(wTToken)) {
            token = wTToken;
        }

        // Place 1 yields a banner and leaves nativeAd null; any other place yields a native ad and
        // leaves banner null. video is never set here.
        if (bridgeSlot.place == 1) {
            imp.banner = new ImpDTO.BannerDTO();
        } else {
            imp.nativeAd = new ImpDTO.NativeDTO();
            List<ImpDTO.NativeDTO.Asset> assets = imp.nativeAd.assets;
            // NativeDTO always starts with one Asset holding an ImgDTO, so these guards pass
            // unless those initializers change. If one does return, the image keeps size 0.
            if (assets == null || assets.size() == 0) return;

            ImpDTO.NativeDTO.Asset asset = assets.get(0);
            if (asset == null) return;

            ImpDTO.NativeDTO.Asset.ImgDTO img = asset.img;
            if (img == null) return;

            // For example, a 640 by 360 slot makes the image w 640 and h 360, matching aw and ah.
            img.width = apiSlot.width;
            img.height = apiSlot.height;
        }
    }

    public static int getTimestamp() {
        return currentTimeSeconds();
    }

    public static int getConnectionType() {
        return resolveConnectionType();
    }

    public static String getIspType() {
        return resolveIspType();
    }

    /**
     * Codes for this partner: 5G is 7, 4G is 6, 3G is 5, 2G is 4, Wi-Fi is 2, and any other type
     * is 0.
     */
    private static int resolveConnectionType() {
        switch (Util.Network.getNetworkType()) {
            case NETWORK_5G:
                return 7;
            case NETWORK_4G:
                return 6;
            case NETWORK_3G:
                return 5;
            case NETWORK_2G:
                return 4;
            case NETWORK_WIFI:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Returns the mobile country and network code of the first matching operator name, tested in
     * this order, and an empty string when none matches.
     */
    private static String resolveIspType() {
        String carrierName = DeviceCache.getNetworkOperatorName();
        if (carrierName.contains("移动")) {
            return "46000";//中国移动
        } else if (carrierName.contains("联通")) {
            return "46001";//(中国联通)
        } else if (carrierName.contains("电信")) {
            return "46003";//(中国电信)
        } else if (carrierName.contains("铁通")) {
            return "46020";//（中国铁通）
        } else {
            return "";
        }
    }

    /**
     * Whole seconds since the epoch, so 5999 ms gives 5 by integer division. A value past the int
     * range makes parseInt throw, which is caught and yields 0.
     */
    private static int currentTimeSeconds() {
        try {
            return Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * No id is stored; each call returns whatever the base class helper generateRequestId gives.
     */
    @Override
    public String getRequestId() {
        return generateRequestId();
    }

    public static class AppDTO {
        @SerializedName("version")
        public String versionName = YYAppUtil.getAppVersionName(AppContext.getContext());
        @SerializedName("name")
        public String appName = YYAppUtil.getAppName(AppContext.getContext());
        @SerializedName("bundle")
        public String bundle = YYAppUtil.getPackageName(AppContext.getContext());
    }

    public static class ImpDTO {
        @SerializedName("ah")
        public int height;
        @SerializedName("aw")
        public int width;
        @SerializedName("native")
        public NativeDTO nativeAd;
        @SerializedName("banner")
        public BannerDTO banner;
        @SerializedName("video")
        public VideoDTO video;

        /**
         * The banner size is the full screen in pixels at the moment the banner object is created,
         * not the slot size.
         */
        public static class BannerDTO {
            @SerializedName("w")
            public int width = YYUtils.getScreenWidthInPx(AppContext.getContext());
            @SerializedName("h")
            public int height = YYUtils.getScreenHeightInPx(AppContext.getContext());
        }

        public static class NativeDTO {
            @SerializedName("assets")
            public List<Asset> assets = new ArrayList<Asset>() {{
                add(new Asset());
            }};

            public static class Asset {
                @SerializedName("img")
                public ImgDTO img = new ImgDTO();

                public static class ImgDTO {
                    @SerializedName("w")
                    public int width;
                    @SerializedName("h")
                    public int height;
                }
            }
        }

        public static class VideoDTO {
            @SerializedName("min_duration")
            public int minDuration;
            @SerializedName("w")
            public int width;
            @SerializedName("h")
            public int height;
        }
    }

    /**
     * Each field reads the device when a DeviceDTO is created, which happens once per request
     * through the outer field initializer.
     */
    public static class DeviceDTO {
        /**
         * mac and macMd5 are both built from the same literal, so changing one needs the matching
         * change in the other to keep them consistent.
         */
        @SerializedName("mac")
        public String mac = "02:00:00:00:00:00";
        @SerializedName("android_id")
        public String androidId = Util.Device.getAndroidID();
        @SerializedName("model")
        public String model = Build.MODEL;
        @SerializedName("make")
        public String make = Build.BRAND;
        @SerializedName("orientation")
        public int orientation = 0;
        @SerializedName("os_version")
        public String osVersion = Build.VERSION.RELEASE;
        /**
         * sw and sh are the screen size converted with px2sp, while w and h below are the raw
         * pixel size. dpi and ppi both hold densityDpi.
         */
        @SerializedName("sw")
        public int screenWidth = ScreenUtils.px2sp(AppContext.getContext(), YYScreenUtil.getWidth(AppContext.getContext()));
        @SerializedName("sh")
        public int screenHeight = ScreenUtils.px2sp(AppContext.getContext(), YYScreenUtil.getHeight(AppContext.getContext()));
        @SerializedName("dpi")
        public int dpi = YYScreenUtil.getDisplayMetrics(AppContext.getContext()).densityDpi;
        @SerializedName("w")
        public int width = YYScreenUtil.getWidth(AppContext.getContext());
        @SerializedName("h")
        public int height = YYScreenUtil.getHeight(AppContext.getContext());
        @SerializedName("ppi")
        public int ppi = YYScreenUtil.getDisplayMetrics(AppContext.getContext()).densityDpi;
        @SerializedName("geo")
        public GeoDTO geo = new GeoDTO();
        @SerializedName("oaid")
        public String oaid = AppContext.getOaid();
        /**
         * Hashes a second read of the OAID rather than the oaid field above.
         */
        @SerializedName("oaid_md5")
        public String oaidMd5 = YYUtils.md5(AppContext.getOaid());
        @SerializedName("imei")
        public String imei = DeviceCache.getIMEI(AppContext.getContext());
        @SerializedName("network")
        public NetworkDTO network = new NetworkDTO();
        @SerializedName("boot_mark")
        public String bootMark = Util.Device.getBootId();
        @SerializedName("upgrade_mark")
        public String upgradeMark = DeviceIdentifiers.getUpdateMark();
        @SerializedName("ua")
        public String userAgent = DeviceIdentifiers.getUserAgent();
        @SerializedName("device_type")
        public int deviceType = 1;
        @SerializedName("macmd5")
        public String macMd5 = YYUtils.md5("02:00:00:00:00:00");
        @SerializedName("android_id_md5")
        public String androidIdMd5 = YYUtils.md5(Util.Device.getAndroidID());
        /**
         * Each store and HMS version is null unless DeviceCache reports the matching vendor.
         */
        @SerializedName("oppo_app_store_version")
        public String oppoAppStoreVersion = DeviceCache.isOppo() ? DeviceCache.getOppoAgVersionCode(AppContext.getContext()) : null;
        @SerializedName("vivo_app_store_version")
        public String vivoAppStoreVersion = DeviceCache.isVivo() ? DeviceCache.getVivoAgVersionCode(AppContext.getContext()) : null;
        @SerializedName("hw_app_store_version")
        public String huaweiAppStoreVersion = DeviceCache.isHuaWei() ? DeviceCache.directGetAgVersionCode(AppContext.getContext()) : null;
        @SerializedName("hms_version")
        public String hmsVersion = DeviceCache.isHuaWei() ? DeviceCache.getHMSCore(AppContext.getContext()) : null;

        /**
         * Location is fixed at 0,0; only the timestamp varies, in whole seconds from getTimestamp.
         */
        public static class GeoDTO {
            @SerializedName("lon")
            public double lon = 0;
            @SerializedName("lat")
            public double lat = 0;
            @SerializedName("timestamp")
            public int timestamp = getTimestamp();
        }

        /**
         * Connection and operator codes come from the outer static helpers and the IP from YYNet,
         * all read when the object is created.
         */
        public static class NetworkDTO {
            @SerializedName("connection_type")
            public int connectionType = getConnectionType();
            @SerializedName("ip")
            public String ip = YYNet.getIp();
            @SerializedName("isp_type")
            public String ispType = getIspType();
        }
    }
}
