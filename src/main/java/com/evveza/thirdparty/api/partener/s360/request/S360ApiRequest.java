/*
 * Builds the JSON body of a bid request for one slot with one video impression, device identifiers
 * and app info, all filled by field initializers when the object is created. The constructor then
 * derives a time-based request id from the app and place ids and signs it by hashing it together
 * with the slot's "token" extra. It also copies floor and size into the impression and chooses the
 * device id. Static helpers turn the current network type and operator name into the numeric codes
 * that the nested DeviceInfo reads.
 */
package com.evveza.thirdparty.api.partener.s360.request;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import ad.bid.BidParams;
import ad.base2.BaseRequest;
import app.ads.request.AdRequest;
import app.ads.sdk.core.util.CryptoUtils;
import app.ads.sdk.core.util.DeviceIdentifiers;
import ad.reward.endpopup.AppListCache;

public class S360ApiRequest extends BaseRequest {
    @SerializedName("version")
    public String apiVersion = "1.2.0";
    @SerializedName("requestId")
    public String requestId;
    @SerializedName("auth")
    public String auth;
    @SerializedName("timeout")
    public int timeout = 5000;
    @SerializedName("imps")
    public List<Imp> imps = new ArrayList<Imp>() {{
        add(new Imp());
    }};
    @SerializedName("device")
    public DeviceInfo device = new DeviceInfo();
    @SerializedName("app")
    public AppInfo app = new AppInfo();

    public S360ApiRequest(@NonNull AdRequest apiSlot, @NonNull BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        // This guard runs before requestId and auth are set, so returning here leaves both null.
        // The field initializer always supplies one Imp.
        if (imps == null || imps.size() == 0) return;

        String PRIVATE_KEY = apiSlot.getExtra("token");
        requestId = buildRequestId(apiSlot.appId, apiSlot.placeId);
        // Copies the id onto the slot, making it readable from the AdRequest after this object is
        // built.
        apiSlot.extraInfo = requestId;
        // Auth is the MD5 of the request id followed by the token, so it changes with every
        // request id. If getExtra returns null, Java concatenation appends the text "null".
        auth = CryptoUtils.md5(requestId + PRIVATE_KEY);

        Imp imp = imps.get(0);
        if (imp == null) return;

        imp.bidFloor = apiSlot.bidFloor;
        imp.width = apiSlot.width;
        imp.height = apiSlot.height;

        // Prefer the OAID hash as device id, fall back to the IMEI hash
        if (!TextUtils.isEmpty(device.oaidMd5)) {
            device.deviceId = device.oaidMd5;
        } else {
            device.deviceId = device.imeiMd5;
        }
    }

    public static int getNetworkCode() {
        return resolveNetworkType();
    }

    public static int getCarrierCode() {
        return resolveCarrier();
    }

    // App id padded to 5 digits, place id padded to 7 digits, then the current time in millis
    private String buildRequestId(String appId, String placeId) {
        // For example, appId "123" and placeId "4567" give "00123" and "0004567" if padLeft fills
        // with '0' on the left. This keeps both parts fixed-width ahead of the millisecond suffix.
        String paddedAppId = CryptoUtils.padLeft(appId, 5, '0');
        String paddedPlaceId = CryptoUtils.padLeft(placeId, 7, '0');
        return paddedAppId + paddedPlaceId + System.currentTimeMillis();
    }

    /**
     * Returns 1, 2 or 3 for the first of the three operator names found in the operator name, and
     * 9 otherwise. The order of the tests decides a name that contains more than one.
     */
    private static int resolveCarrier() {
        String carrierName = DeviceCache.getNetworkOperatorName();
        if (carrierName.contains("移动")) {
            return 1;
        } else if (carrierName.contains("联通")) {
            return 2;
        } else if (carrierName.contains("电信")) {
            return 3;
        } else {
            return 9;
        }
    }

    /**
     * Maps the shared network type to this partner's codes: 5G to 5 down through 2G to 2, Wi-Fi to
     * 6, and any other value to 1.
     */
    private static int resolveNetworkType() {
        switch (Util.Network.getNetworkType()) {
            case NETWORK_5G:
                return 5;
            case NETWORK_4G:
                return 4;
            case NETWORK_3G:
                return 3;
            case NETWORK_2G:
                return 2;
            case NETWORK_WIFI:
                return 6;
            default:
                return 1;
        }
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    /**
     * The single impression always has id 1. Its floor and size are copied from the slot in the
     * constructor, while video and customizedInfo are built fresh for each Imp.
     */
    public static class Imp {
        @SerializedName("id")
        public int impId = 1;
        @SerializedName("bidfloor")
        public double bidFloor;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("video")
        public VideoImp video = new VideoImp();
        @SerializedName("customizedInfo")
        public CustomizedInfo customizedInfo = new CustomizedInfo();
    }

    /**
     * Both durations stay 0, videoType and orientation default to 1, and three MIME types are
     * offered.
     */
    public static class VideoImp {
        @SerializedName("minDuration")
        public int minDuration;
        @SerializedName("maxDuration")
        public int maxDuration;
        @SerializedName("videoType")
        public int videoType = 1;
        @SerializedName("orientation")
        public int orientation = 1;
        @SerializedName("mimeTypes")
        public List<String> mimeTypes = new ArrayList<String>() {{
            add("video/mp4");
            add("video/3gpp");
            add("video/x-ms-wmv");
        }};
    }

    public static class AppInfo {
        @SerializedName("pkgName")
        public String packageName = YYAppUtil.getPackageName(AdManager.getContext());
        @SerializedName("appName")
        public String appName = YYAppUtil.getAppName(AdManager.getContext());
        @SerializedName("version")
        public String versionName = YYAppUtil.getAppVersionName(AdManager.getContext());
    }

    /**
     * Fields initialize in textual order, so each hash reads the raw value declared above it;
     * moving a hash above its source would hash null. Network and carrier codes are read once,
     * when the object is created. imeiMd5 calls getImei again instead of reading the imei field,
     * and ipMd5 is the only hash left without upper-casing.
     */
    public static class DeviceInfo {
        @SerializedName("deviceId")
        public String deviceId;
        @SerializedName("network")
        public int network = getNetworkCode();
        @SerializedName("deviceType")
        public int deviceType = 1;
        @SerializedName("imei")
        public String imei = DeviceIdentifiers.getImei();
        @SerializedName("imeiMd5")
        public String imeiMd5 = CryptoUtils.md5(DeviceIdentifiers.getImei()).toUpperCase();
        @SerializedName("androidId")
        public String androidId = DeviceIdentifiers.getAndroidId() == null ? "" : DeviceIdentifiers.getAndroidId().toUpperCase();
        @SerializedName("androidIdMd5")
        public String androidIdMd5 = CryptoUtils.md5(androidId).toUpperCase();
        @SerializedName("oaid")
        public String oaid = DeviceIdentifiers.getOaid();
        @SerializedName("oaidMd5")
        public String oaidMd5 = CryptoUtils.md5(oaid).toUpperCase();
        @SerializedName("brand")
        public String brand = Build.BRAND;
        @SerializedName("model")
        public String model = Build.MODEL;
        @SerializedName("os")
        public String os = "android";
        @SerializedName("osVersion")
        public String osVersion = Build.VERSION.RELEASE;
        @SerializedName("carrier")
        public int carrier = getCarrierCode();
        @SerializedName("mac")
        public String mac = DeviceIdentifiers.getMac() == null ? "" : DeviceIdentifiers.getMac().toUpperCase();
        @SerializedName("macMd5")
        public String macMd5 = CryptoUtils.md5(mac).toUpperCase();
        @SerializedName("ip")
        public String ip = DeviceIdentifiers.getIp();
        @SerializedName("ipMd5")
        public String ipMd5 = CryptoUtils.md5(ip);
        @SerializedName("userAgent")
        public String userAgent = DeviceIdentifiers.getUserAgent();
        @SerializedName("boot_mark")
        public String bootMark = DeviceIdentifiers.getBootMark();
        @SerializedName("update_mark")
        public String updateMark = DeviceIdentifiers.getUpdateMark();

    }

    public static class CustomizedInfo {
        @SerializedName("installPkgs")
        public List<String> installPkgs = AppListCache.getInstance().getMatchedPackages("360api");
        @SerializedName("unstallPkgs")
        public ArrayList<String> unstallPkgs;
        @SerializedName("hitstrategys")
        public ArrayList<String> hitStrategys;
    }
}
