/*
 * Extension block of the device section that repeats the IMEI, Android ID and MAC address also
 * sent in Device, and adds the OAID, brand and host app version. Each initialized value is read
 * when a DeviceExt is constructed; gid, ipv6, mac3 and mac4 stay null.
 */
package app.bid.request.device;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import app.ad.core.AppContext;

public class DeviceExt {

    /**
     * imei
     */
    @SerializedName("imei")
    public String imei = DeviceCache.getIMEI(AppContext.getContext());

    /**
     * androidid
     */
    @SerializedName("androidid")
    public String androidId = Util.Device.getAndroidID();

    @SerializedName("gid")
    public String gid;

    /**
     * mac 地址
     */
    @SerializedName("mac")
    public String macAddress = DeviceCache.getMacAddress();

    /**
     * OAID
     */
    @SerializedName("oaid")
    public String oaid = AppContext.getOaid();

    @SerializedName("brand")
    public String brand = Build.BRAND;


    /**
     * Host app version name, from the same source as App.appVersion, not the OS version.
     */
    @SerializedName("ver")
    public String version = YYAppUtil.getAppVersionName(AppContext.getContext());

    @SerializedName("ipv6")
    public String ipv6;

    @SerializedName("mac3")
    public String mac3;

    @SerializedName("mac4")
    public String mac4;

}
