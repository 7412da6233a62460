/*
 * Builds the JSON body of an ad request, which Gson serializes through the @SerializedName keys.
 * Creating an AdRequest also creates its app, device and network sections. Their field
 * initializers and constructors read app, screen, identifier, locale and network state at that
 * moment, so each request carries a snapshot taken at construction. The constructor adds exactly
 * one slot and derives its ad type from the optional bid parameters. The request id comes from the
 * inherited generator.
 */
package app.core.ads.platform.channel.direct.request;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import java.util.ArrayList;
import java.util.Locale;

import ad.base2.BaseRequest;
import ad.bid.BidParams;
import app.ad.core.AppContext;
import app.ads.sdk.core.util.DeviceIdentifiers;
import app.core.config.AppState;
import androidx.annotation.Nullable;

public class AdRequest extends BaseRequest {

    @SerializedName("clientAdRequestId")
    public String requestId;

    @SerializedName("version")
    public String version = "3.4";

    /**
     * The constructor fills this with a single SlotRequest; the field is public, so a caller can
     * add more before serialization.
     */
    @SerializedName("multislot")
    public ArrayList<SlotRequest> slots = new ArrayList<>();

    @SerializedName("app")
    public AppInfo app = new AppInfo();

    @SerializedName("device")
    public DeviceInfo device = new DeviceInfo();

    @SerializedName("network")
    public NetworkInfo2 network = new NetworkInfo2();

    /**
     * Sent as 0 unless a caller changes it after construction.
     */
    @SerializedName("nonPersonalizedAd")
    public int nonPersonalizedAd = 0;

    /**
     * The constructor never sets totalDuration, so it serializes as 0, and orientation defaults to
     * 1.
     */
    public static class SlotRequest {
        @SerializedName("slotid")
        public String slotId;
        @SerializedName("adtype")
        public int adType;
        @SerializedName("totalDuration")
        public int totalDuration;
        @SerializedName("orientation")
        public int orientation = 1;
        @SerializedName("test")
        public int testMode;

        public SlotRequest(String slotId, int adType, int testMode) {
            this.slotId = slotId;
            this.adType = adType;
            this.testMode = testMode;
        }
    }

    /**
     * These initializers run for every new AdRequest and read version, name and package from the
     * application context. language and country are fixed, unlike DeviceInfo.language, which
     * follows the default locale.
     */
    public static class AppInfo {
        @SerializedName("version")
        public String appVersion = YYAppUtil.getAppVersionName(AppContext.getContext());
        @SerializedName("name")
        public String appName = YYAppUtil.getAppName(AppContext.getContext());
        @SerializedName("pkgname")
        public String packageName = YYAppUtil.getPackageName(AppContext.getContext());

        @SerializedName("lang")
        public String language = "zh";
        @SerializedName("country")
        public String country = "CN";
    }

    public static class DeviceInfo {
        @SerializedName("os")
        public String osName = "Android";

        @SerializedName("version")
        public String osVersion = Build.VERSION.RELEASE;

        @SerializedName("maker")
        public String manufacturer = Build.MANUFACTURER;
        @SerializedName("model")
        public String model = Build.MODEL;
        @SerializedName("width")
        public int screenWidth = Util.Size.getScreenWidth();
        @SerializedName("height")
        public int screenHeight = Util.Size.getScreenHeight();

        @SerializedName("dpi")
        public int dpi = Util.Size.getDPI();

        @SerializedName("pxratio")
        public float pixelRatio = Util.Size.getDensity();

        @SerializedName("imei")
        public String imei = DeviceCache.getIMEI(AppContext.getContext());

        @SerializedName("oaid")
        public String oaid = AppContext.getOaid();

        @SerializedName("androidid")
        public String androidId = Util.Device.getAndroidID();

        @SerializedName("gaidTrackingEnabled")
        public String gaidTrackingEnabled = "1";

        @SerializedName("gaid")
        public String gaid = "";//google ads identify

        @SerializedName("ip")
        public String ip = YYNet.getIp();

        /**
         * Sends 5 for a tablet and 4 otherwise.
         */
        @SerializedName("type")
        public int deviceType = Util.Device.isTablet() ? 5 : 4;

        @SerializedName("useragent")
        public String userAgent = DeviceIdentifiers.getUserAgent();

        @SerializedName("language")
        public String language = Locale.getDefault().getLanguage();

        /**
         * Stays null unless the constructor finds the OAID empty; Gson's default settings then
         * leave it out of the JSON.
         */
        @SerializedName("isTrackingEnabled")
        public String trackingEnabled;

        @SerializedName("verCodeOfAG")
        public String agVersionCode;

        @SerializedName("verCodeOfHms")
        public String hmsVersionCode;

        @SerializedName("emuiVer")
        public String emuiVersion;

        @SerializedName("agCountryCode")
        public String agCountryCode;

        @SerializedName("localeCountry")
        public String localeCountry;

        @SerializedName("belongCountry")
        public String belongCountry;

        @SerializedName("clientTime")
        public String clientTime;


        /**
         * Runs after the field initializers, so oaid has already been read when it is tested here.
         */
        public DeviceInfo() {
            if (TextUtils.isEmpty(oaid)) {
                trackingEnabled = "1";
            }

            // The three version fields are filled only when DeviceCache reports a match; on other
            // devices they stay null and are omitted.
            if (DeviceCache.isHuaWei()) {
                agVersionCode = DeviceCache.directGetAgVersionCode(AppContext.getContext());
                hmsVersionCode = DeviceCache.getHMSCore(AppContext.getContext());
                emuiVersion = Util.Device.getRomVersion("ro.build.version.emui");
            }


            // getISO3Country throws MissingResourceException when the country has no three-letter
            // code. The catch then leaves both fields null, and belongCountry copies that null.
            try {
                agCountryCode = Locale.getDefault().getISO3Country();
                localeCountry = Locale.getDefault().getISO3Country();
            } catch (Exception e) {
                e.printStackTrace();
            }

            belongCountry = localeCountry;
            // Local time with milliseconds and a numeric zone offset such as +0800.
            clientTime = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSSZ");
        }
    }


    public static class NetworkInfo2 {
        @SerializedName("type")
        public int networkType;

        @SerializedName("carrier")
        public int carrier;

        /**
         * Translates the platform network type and the SIM operator into the numeric codes this
         * request sends.
         */
        public NetworkInfo2() {
            Util.Network.NetworkType networkType = Util.Network.getNetworkType();
            // Traced: WIFI gives 2, ETHERNET gives 1, and 2G through 5G give 4 through 7. Any
            // other type, including unknown or no network, gives 0.
            switch (networkType) {
                case NETWORK_2G:
                    this.networkType = 4;
                    break;
                case NETWORK_3G:
                    this.networkType = 5;
                    break;
                case NETWORK_4G:
                    this.networkType = 6;
                    break;
                case NETWORK_5G:
                    this.networkType = 7;
                    break;
                case NETWORK_ETHERNET:
                    this.networkType = 1;
                    break;
                case NETWORK_WIFI:
                    this.networkType = 2;
                    break;
                default:
                    this.networkType = 0;
                    break;
            }

            // The operator is queried only when AppState allows reading device info; otherwise -1
            // stands in.
            int operator = AppState.instance.canReadDeviceInfo() ? Util.Network.getOperation(AppContext.getContext()) : -1;

            // Operator 1 maps to 2, 2 to 1, 3 to 3 and -1 to 0. Any other value matches no branch
            // and leaves carrier at its default of 0.
            if (operator == -1) {
                carrier = 0;
            } else if (operator == 1) {
                carrier = 2;
            } else if (operator == 2) {
                carrier = 1;
            } else if (operator == 3) {
                carrier = 3;
            }
        }
    }

    /**
     * apiSlot supplies the place id, while bridgeSlot may be null and affects only the ad type.
     */
    public AdRequest(
            @NonNull app.ads.request.AdRequest apiSlot,
            @Nullable BidParams bridgeSlot
    ) {
        // This class's field initializers, including slots, app, device and network, run only
        // after this call returns, so they are still null while the base constructor runs.
        super(apiSlot, bridgeSlot);
        // map the bid place to the API ad type
        int adType = 3;
        // Place 1 gives ad type 1, place 4 gives 12 and place 6 gives 7. A null bridgeSlot or any
        // other place keeps the default 3, so place 4 sends adtype 12 and place 2 sends 3.
        if (bridgeSlot != null) switch (bridgeSlot.place) {
            case 1:
                adType = 1;
                break;
            case 4:
                adType = 12;
                break;
            case 6:
                adType = 7;
                break;
        }
        // Adds the only slot, with test mode 0.
        slots.add(new SlotRequest(apiSlot.placeId, adType, 0));
    }

    /**
     * Delegates to the inherited generateRequestId on each call instead of reading the requestId
     * field.
     */
    @Override
    public String getRequestId() {
        return generateRequestId();
    }
}
