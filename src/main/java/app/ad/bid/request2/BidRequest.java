/*
 * Assembles a bid request payload whose public fields Gson writes under the key named in each
 * @SerializedName. The constructor passes the ad request and the optional bid params to
 * BaseRequest, then builds one impression, an app block, and empty geo and user blocks. Device and
 * app values are read from the platform and shared helpers in field initializers. They are
 * therefore captured once, when each nested object is constructed, and are not refreshed
 * afterwards.
 */
package app.ad.bid.request2;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import app.ad.core.AppContext;
import app.ads.sdk.core.util.DeviceIdentifiers;
import ad.bid.BidParams;
import ad.base2.BaseRequest;
import app.ads.request.AdRequest;
import androidx.annotation.Nullable;

public class BidRequest extends BaseRequest {

    @SerializedName("version")
    public String version = "1.1";

    @SerializedName("device")
    public DeviceInfo device;

    @SerializedName("imp")
    public ImpInfo[] imp;

    @SerializedName("geo")
    public GeoInfo geo;

    @SerializedName("user")
    public UserInfo user;

    @SerializedName("app")
    public AppInfo app;

    /**
     * bidApiSlot must be non-null because its placeId and appId are read directly; bidBridgeSlot
     * may be null.
     */
    public BidRequest(@NonNull AdRequest bidApiSlot, @Nullable BidParams bidBridgeSlot) {
        super(bidApiSlot, bidBridgeSlot);
        device = new DeviceInfo();
        // Exactly one impression slot is created; its width and height keep their int default of 0
        // here.
        imp = new ImpInfo[1];
        geo = new GeoInfo();
        user = new UserInfo();

        // The position id comes from the placement and the request count from the bid params, both
        // passed as given; the request count is 0 when there are no bid params.
        imp[0] = new ImpInfo(bidApiSlot.placeId, bidBridgeSlot != null ? bidBridgeSlot.reqTimes : 0);
        app = new AppInfo(bidApiSlot.appId);
    }

    /**
     * This class keeps no id field; each call goes straight to the inherited generateRequestId.
     */
    @Override
    public String getRequestId() {
        return generateRequestId();
    }

    /**
     * Its field initializers take a snapshot of the device when BidRequest's constructor runs.
     * Each hashed field calls its source getter a second time and hashes that result with
     * YYUtils.md5, instead of reusing the plain field beside it.
     */
    public static class DeviceInfo {

        // Android 固定为 4
        @SerializedName("type")
        public String type = "4";

        //"user-agent"
        @SerializedName("ua")
        public String userAgent = DeviceIdentifiers.getUserAgent();

        @SerializedName("imei")
        public String imei = DeviceCache.getIMEI(AppContext.getContext());

        @SerializedName("imei_md5")
        public String imeiMd5 = YYUtils.md5(DeviceCache.getIMEI(AppContext.getContext()));

        @SerializedName("oaid")
        public String oaid = AppContext.getOaid();

        @SerializedName("oaidmd5")
        public String oaidMd5 = YYUtils.md5(AppContext.getOaid());

        @SerializedName("anid")
        public String androidId = Util.Device.getAndroidID();

        @SerializedName("anidmd5")
        public String androidIdMd5 = YYUtils.md5(Util.Device.getAndroidID());

        @SerializedName("mac")
        public String mac = DeviceCache.getMacAddress();

        @SerializedName("macmd5")
        public String macMd5 = YYUtils.md5(DeviceCache.getMacAddress());

        @SerializedName("brand")
        public String brand = android.os.Build.BRAND;

        @SerializedName("model")
        public String model = android.os.Build.MODEL;

        @SerializedName("os")
        public String os = "1";

        //"Operating system Android Version"
        @SerializedName("osv")
        public String osRelease = android.os.Build.VERSION.RELEASE;

        //1 wifi 2 2g 3 3g 4 4g 5 5g
        @SerializedName("conntype")
        public int connectionType = resolveConnectionType();

        @SerializedName("sw")
        public int screenWidth = YYScreenUtil.getWidth(AppContext.getContext());

        @SerializedName("sh")
        public int screenHeight = YYScreenUtil.getHeight(AppContext.getContext());

        @SerializedName("imsi")
        public String imsi = DeviceCache.getIMSI(AppContext.getContext());

        /**
         * The float density is truncated, not rounded: 2.75 becomes 2 and 1.5 becomes 1.
         */
        @SerializedName("den")
        public int density = (int) YYScreenUtil.getDisplayMetrics(AppContext.getContext()).density;

        @SerializedName("maker")
        public String hardware = android.os.Build.HARDWARE;

        @SerializedName("ori")
        public int orientation = 1;

        /**
         * mnc is filled from the network operator name, while mcc is always sent as an empty
         * string.
         */
        @SerializedName("mnc")
        public String mobileNetworkCode = DeviceCache.getNetworkOperatorName();

        @SerializedName("mcc")
        public String mobileCountryCode = "";

        @SerializedName("js")
        public int javascriptEnabled = 0;

        /**
         * These three have no initializer, so they stay null until some caller assigns them.
         */
        @SerializedName("boot_mark")
        public String bootMark;
        @SerializedName("update_mark")
        public String updateMark;
        @SerializedName("store_ver")
        public String storeVersion;

        /**
         * The conntype initializer calls this once per DeviceInfo, so a network change after
         * construction does not show in an already built request. Any enum constant other than the
         * five listed falls to default and yields 0.
         */
        public static int resolveConnectionType() {
            Util.Network.NetworkType networkType = Util.Network.getNetworkType();
            switch (networkType) {
                case NETWORK_WIFI:
                    return 1;
                case NETWORK_2G:
                    return 2;
                case NETWORK_3G:
                    return 3;
                case NETWORK_4G:
                    return 4;
                case NETWORK_5G:
                    return 5;
                default:
                    return 0;
            }
        }
    }

    /**
     * One impression entry; only positionId and reqTimes are set, through the constructor.
     */
    public static class ImpInfo {

        // 广告位 ID
        @SerializedName("positionid")
        public String positionId;

        @SerializedName("w")
        public int width;

        @SerializedName("h")
        public int height;

        @SerializedName("req_times")
        public int reqTimes;

        public ImpInfo(String positionId, int reqTimes) {
            this.positionId = positionId;
            this.reqTimes = reqTimes;
        }
    }

    /**
     * BidRequest creates this with both coordinates null; in the serialized form they are strings,
     * not numbers.
     */
    public static class GeoInfo {
        //Latitude 纬度
        @SerializedName("lat")
        public String latitude;
        //Longitude 经度
        @SerializedName("lon")
        public String longitude;
    }

    /**
     * BidRequest creates this with every field null.
     */
    public static class UserInfo {
        @SerializedName("userid")
        public String userId;
        @SerializedName("cid")
        public String clientId;
        @SerializedName("tags")
        public String tags;
    }

    /**
     * Name, version and package are read from the application context when the object is built;
     * only the ad app id comes from the caller.
     */
    public static class AppInfo {

        @SerializedName("name")
        public String appName = YYAppUtil.getAppName(AppContext.getContext());

        @SerializedName("appv")
        public String appVersion = YYAppUtil.getAppVersionName(AppContext.getContext());

        @SerializedName("bundle")         //应用的内部ID
        public String bundleId = YYAppUtil.getPackageName(AppContext.getContext());

        @SerializedName("pid")         //应用的广告ID。
        public String appId;

        public AppInfo(String appId) {
            this.appId = appId;
        }
    }

}
