/*
 * Builds the JSON bid request body for one ad slot, with wire names taken from Gson SerializedName
 * annotations and every field filled when the object is constructed. The nested AppInfo,
 * DeviceInfo and SystemInfo objects gather app details, device identifiers, screen size and
 * network state at that moment, so each new BidRequest is a fresh snapshot. The constructor copies
 * the slot's app id and adds exactly one impression; the BidParams argument only goes to the base
 * constructor.
 */
package ad.request2;

import android.os.Build;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ad.base2.BaseRequest;
import ad.bid.BidParams;
import app.ads.AdManager;
import app.ads.sdk.core.util.CryptoUtils;
import app.ads.sdk.core.util.DeviceIdentifiers;
import app.ads.request.AdRequest;
import app.ad.core.AppContext;

public class BidRequest extends BaseRequest {
    /**
     * A new random UUID for each instance, without dashes and lowercased into 32 hex characters.
     */
    @SerializedName("requestId")
    public String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
    @SerializedName("apiVersion")
    public String apiVersion = "1.0.0";
    @SerializedName("app")
    public AppInfo app = new AppInfo();
    @SerializedName("imp")
    public List<Impression> impressions = new ArrayList<>();
    @SerializedName("device")
    public DeviceInfo device = new DeviceInfo();
    /**
     * Timeout value sent to the server inside the request body; nothing in this class enforces it.
     */
    @SerializedName("timeout")
    public int timeout = 500;
    
    /**
     * Read through AdManager's context when the outer request is created; appID stays null until
     * the BidRequest constructor sets it.
     */
    public static class AppInfo {
        @SerializedName("appID")
        public String appID;
        @SerializedName("appName")
        public String appName = YYAppUtil.getAppName(AdManager.getContext());
        @SerializedName("packageName")
        public String packageName = YYAppUtil.getPackageName(AdManager.getContext());
        @SerializedName("appVersion")
        public String appVersion = YYAppUtil.getAppVersionName(AdManager.getContext());
    }
    
    /**
     * One requested ad unit; the BidRequest constructor fills the unit id, size and bid fields
     * from the AdRequest.
     */
    public static class Impression {
        @SerializedName("adunitId")
        public String adunitId;
        @SerializedName("bidType")
        public int bidType;
        @SerializedName("bidFloor")
        public int bidFloor;
        @SerializedName("adw")
        public int adw;
        @SerializedName("adh")
        public int adh;
        /**
         * Each impression asks for a single ad unless changed after construction.
         */
        @SerializedName("adCount")
        public int adCount = 1;
    }
    
    /**
     * Identifiers are sent both raw and as MD5 hashes, each hash made by CryptoUtils from a second
     * call to the same DeviceIdentifiers getter; caid carries a SystemInfo whose fields are all
     * empty.
     */
    public static class DeviceInfo {
        @SerializedName("deviceType")
        public int deviceType = 0;
        @SerializedName("os")
        public int os = 2;
        @SerializedName("osv")
        public String osv = Build.VERSION.RELEASE;
        @SerializedName("adid")
        public String adid = DeviceIdentifiers.getAdid();
        @SerializedName("adidMd5")
        public String adidMd5 = CryptoUtils.md5(DeviceIdentifiers.getAdid());
        @SerializedName("imei")
        public String imei = DeviceIdentifiers.getImei();
        @SerializedName("imeiMd5")
        public String imeiMd5 = CryptoUtils.md5(DeviceIdentifiers.getImei());
        @SerializedName("oaid")
        public String oaid = DeviceIdentifiers.getOaid();
        @SerializedName("oaidMd5")
        public String oaidMd5 = CryptoUtils.md5(DeviceIdentifiers.getOaid());
        @SerializedName("idfa")
        public String idfa = "";
        @SerializedName("mac")
        public String mac = DeviceIdentifiers.getMac();
        @SerializedName("density")
        public float density = Util.Size.getDensity();
        @SerializedName("ppi")
        public int ppi = Util.Size.getDPI();
        @SerializedName("dvw")
        public int dvw = YYScreenUtil.getWidth(AdManager.getContext());
        @SerializedName("dvh")
        public int dvh = YYScreenUtil.getHeight(AdManager.getContext());
        @SerializedName("carrier")
        public int carrier = BidRequest.getCarrier();
        @SerializedName("networkType")
        public int networkType = BidRequest.getNetworkType();
        @SerializedName("ip")
        public String ip = DeviceIdentifiers.getIp();
        @SerializedName("ua")
        public String ua = DeviceIdentifiers.getUserAgent();
        @SerializedName("make")
        public String make = Build.MANUFACTURER;
        @SerializedName("model")
        public String model = Build.MODEL;
        @SerializedName("brand")
        public String brand = Build.BRAND;
        @SerializedName("bootMark")
        public String bootMark = DeviceIdentifiers.getBootMark();
        @SerializedName("updateMark")
        public String updateMark = DeviceIdentifiers.getUpdateMark();
        @SerializedName("verCodeOfCore")
        public String verCodeOfCore;
        @SerializedName("verCodeOfChannel")
        public String verCodeOfChannel;
        @SerializedName("caid")
        public SystemInfo caid = new SystemInfo();
        
        /**
         * The two version codes are filled only when DeviceCache.isHuaWei() is true; on other
         * devices they stay null.
         */
        public DeviceInfo() {
            if (DeviceCache.isHuaWei()) {
                verCodeOfCore = DeviceCache.getHMSCore(AppContext.getContext());
                verCodeOfChannel = DeviceCache.directGetAgVersionCode(AppContext.getContext());
            }

        }
    }
    
    /**
     * Every field defaults to an empty string and nothing in this class sets them.
     */
    public static class SystemInfo {
        @SerializedName("bootTimeInSec")
        public String bootTimeInSec = "";
        @SerializedName("countryCode")
        public String countryCode = "";
        @SerializedName("language")
        public String language = "";
        @SerializedName("deviceName")
        public String deviceName = "";
        @SerializedName("model")
        public String model = "";
        @SerializedName("systemVersion")
        public String systemVersion = "";
        @SerializedName("machine")
        public String machine = "";
        @SerializedName("carrierInfo")
        public String carrierInfo = "";
        @SerializedName("memory")
        public String memory = "";
        @SerializedName("disk")
        public String disk = "";
        @SerializedName("sysFileTime")
        public String sysFileTime = "";
        @SerializedName("timeZone")
        public String timeZone = "";
        @SerializedName("initTime")
        public String initTime = "";
    }
    
    /**
     * Public entry used by the DeviceInfo field initializer; it just delegates to getCarrierCode.
     */
    public static int getCarrier() {
        return getCarrierCode();
    }
    
    public static int getNetworkType() {
        return queryNetworkType();
    }

    /**
     * Both arguments must be non-null. The impression starts with bidType 0 and floor 0; only when
     * apiSlot.bidding is set does it get bidType 1 and the slot's bidFloor, while width and height
     * are copied from the slot as they are.
     */
    public BidRequest(@NonNull AdRequest apiSlot, @NonNull BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        this.app.appID = apiSlot.appId;
        Impression imp = new Impression();
        imp.adunitId = apiSlot.placeId;
        imp.adw = apiSlot.width;
        imp.adh = apiSlot.height;
        imp.bidType = 0;
        if (apiSlot.bidding) {
            imp.bidType = 1;
            imp.bidFloor = apiSlot.bidFloor;
        }
        this.impressions.add(imp);
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
    
    /**
     * Maps the Util network enum to request codes: ethernet 1, 2G 2, 3G 3, 4G 4, 5G 5, Wi-Fi 6,
     * and any other value to 0.
     */
    private static int queryNetworkType() {
        switch (Util.Network.getNetworkType()) {
            case NETWORK_4G:
                return 4;
            case NETWORK_3G:
                return 3;
            case NETWORK_2G:
                return 2;
            case NETWORK_WIFI:
                return 6;
            case NETWORK_5G:
                return 5;
            case NETWORK_ETHERNET:
                return 1;
            default:
                return 0;
        }
    }
    
    /**
     * Checks the operator name against three carrier keywords in a fixed order and returns 1, 2 or
     * 3 for the first match, or 0 when none matches; a name holding two keywords gets the earlier
     * code.
     */
    private static int getCarrierCode() {
        String networkOperatorName = DeviceCache.getNetworkOperatorName();
        if (networkOperatorName.contains("移动")) {
            return 1;
        } else if (networkOperatorName.contains("联通")) {
            return 2;
        } else if (networkOperatorName.contains("电信")) {
            return 3;
        }
        return 0;
    }
}
