/*
 * Takes a snapshot of device data for the bid request JSON. Every field is filled by its
 * initializer when an instance is created, so AppContext must already hold a context by then.
 * IMEI, Android ID and OAID go out only as MD5 hashes, never raw.
 */
package ad.request.bidding.model;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;

import app.ad.core.AppContext;
import app.ads.sdk.core.util.CryptoUtils;
import app.ads.sdk.core.util.DeviceIdentifiers;

public class DeviceInfo {
    @SerializedName("ua")
    public String userAgent = DeviceIdentifiers.getUserAgent();
    /**
     * Device type here and connection type below are fixed constants, not read from the device.
     */
    @SerializedName("devicetype")
    public int deviceType = 1;
    @SerializedName("ip")
    public String ip = YYNet.getIp();
    @SerializedName("make")
    public String make = Util.Device.getManufacturer();
    @SerializedName("model")
    public String model =  Util.Device.getModel();
    @SerializedName("os")
    public String os = "Android";
    @SerializedName("osv")
    public String osVersion = Util.Device.getVersionName();
    @SerializedName("h")
    public int height = YYScreenUtil.getHeight(AppContext.getContext());
    @SerializedName("w")
    public int width = YYScreenUtil.getWidth(AppContext.getContext());
    @SerializedName("connectiontype")
    public int connectionType = 2;
    @SerializedName("carrier")
    public String carrier = DeviceCache.getNetworkOperatorName();
    /**
     * IMEI and Android ID are hashed with YYUtils.md5, while the OAID below uses CryptoUtils.md5,
     * two separate helpers.
     */
    @SerializedName("imei_md5")
    public String imeiMd5 = YYUtils.md5(DeviceCache.getIMEI(AppContext.getContext()));
    @SerializedName("androidid_md5")
    public String androidIdMd5 = YYUtils.md5(Util.Device.getAndroidID());
    @SerializedName("oaid_md5")
    public String oaidMd5 = CryptoUtils.md5(DeviceIdentifiers.getOaid());
}
