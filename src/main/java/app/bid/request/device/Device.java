/*
 * Collects a snapshot of device data for the device section of a bid request. Each initialized
 * field is read once, in declaration order, when a Device is constructed, so values reflect that
 * moment. getCarrierCode and getConnectionType translate platform readings into the codes the
 * request sends. Several identifiers are sent both raw and as MD5 hashes, while ifa, ppi and the
 * boot and update fields are left null here.
 */
package app.bid.request.device;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYPhoneUtil;

import app.ad.core.AppContext;

/**
 * The carrier and connectionType initializers call getCarrierCode and getConnectionType, so both
 * methods run during construction.
 */
public class Device {

    /**
     * 使用设备的用户代理
     */
    @SerializedName("ua")
    public String userAgent = YYPhoneUtil.getUserAgent(AppContext.getContext(), AppContext.getDefaultUserAgent());

    /**
     * 设备的位置信息
     */
    @SerializedName("geo")
    public Geo geo = new Geo();

    /**
     * 设备的 IP 地址
     */
    @SerializedName("ip")
    public String ip = YYNet.getIp();

    /**
     * 设备类型
     */
    @SerializedName("devicetype")
    public int deviceType = 4;

    /**
     * 设备的操作系统
     */
    @SerializedName("os")
    public String os = "android";

    /**
     * 操作系统版本
     */
    @SerializedName("osv")
    public String osVersion = Build.VERSION.RELEASE;

    /**
     * 屏幕 dpi
     */
    @SerializedName("dpi")
    public String dpi = String.valueOf(Util.Size.getDPI());

    /**
     * 屏幕密度
     */
    @SerializedName("density")
    public String density = String.valueOf(Util.Size.getDensity());

    /**
     * 当前方向
     */
    @SerializedName("orientation")
    public String orientation = "1";

    /**
     * 屏幕高度
     */
    @SerializedName("h")
    public int height = YYScreenUtil.getHeight(AppContext.getContext());

    /**
     * 屏幕宽度
     */
    @SerializedName("w")
    public int width = YYScreenUtil.getWidth(AppContext.getContext());

    /**
     * 网络运营商
     */
    @SerializedName("carrier")
    public String carrier = getCarrierCode();

    /**
     * 设备的网络连接类型
     *
     * 0 未知，1 Ethernet，2 WIFI，
     * 3 蜂窝网络数据-未知，
     * 4 蜂窝网络数据-2G，
     * 5 蜂窝网络数据-3G，
     * 6 蜂窝网络数据-4G，
     * 7 蜂窝网络数据-5G
     *
     */
    @SerializedName("connectiontype")
    public int connectionType = getConnectionType();

    /**
     * 设备 IMEI 明文
     */
    @SerializedName("did")
    public String did = DeviceCache.getIMEI(AppContext.getContext());

    /**
     * 设备 IMEI 的 MD5 值
     */
    @SerializedName("didmd5")
    public String didMd5 = YYUtils.md5(DeviceCache.getIMEI(AppContext.getContext()));

    /**
     * 设备 Android ID 明文
     */
    @SerializedName("dpid")
    public String dpid = Util.Device.getAndroidID();

    /**
     * MD5 of the Android ID, computed from a second call to getAndroidID rather than by reusing
     * dpid.
     */
    @SerializedName("dpidmd5")
    public String dpidMd5 = YYUtils.md5(Util.Device.getAndroidID());

    /**
     * 原始 MAC 地址
     */
    @SerializedName("mac")
    public String mac = DeviceCache.getMacAddress();

    /**
     * MAC 地址的 MD5 值
     */
    @SerializedName("macmd5")
    public String macMd5 = YYUtils.md5(DeviceCache.getMacAddress());

    /**
     * 设备制造商
     */
    @SerializedName("make")
    public String make = Build.BRAND;

    /**
     * 设备型号
     */
    @SerializedName("model")
    public String model = Build.MODEL;

    /**
     * 扩展
     */
    @SerializedName("ext")
    public DeviceExt ext = new DeviceExt();

    /**
     * 设备的用户引用 id
     */
    @SerializedName("ifa")
    public String ifa;

    /**
     * 设备的像素密度
     */
    @SerializedName("ppi")
    public String ppi;

    /**
     * 系统更新时间
     */
    @SerializedName("osupdatetime")
    public String osUpdateTime;

    /**
     * 启动标识
     */
    @SerializedName("bootmark")
    public String bootMark;

    /**
     * 系统更新标识
     */
    @SerializedName("updatemark")
    public String updateMark;

    /**
     * 启动时间
     */
    @SerializedName("boottime")
    public String bootTime;

    /**
     * Maps the operator name to a carrier code by substring match: the four name fragments are
     * tried in order and the first match wins, so a name containing the second fragment returns
     * 46001, and a name matching none returns "0".
     */
    public String getCarrierCode() {
        String carrier = DeviceCache.getNetworkOperatorName();
        if (carrier.contains("移动")) {
            return "46000";
        }
        if (carrier.contains("联通")) {
            return "46001";
        }
        if (carrier.contains("电信")) {
            return "46003";
        }
        if (carrier.contains("铁通")) {
            return "46020";
        }
        return "0";
    }

    /**
     * Translates the network type reported by Util.Network into the codes listed on
     * connectionType, e.g. NETWORK_4G gives 6 and NETWORK_WIFI gives 2.
     */
    public int getConnectionType() {
        switch (Util.Network.getNetworkType()) {
            case NETWORK_ETHERNET:
                return 1;
            case NETWORK_WIFI:
                return 2;
            case NETWORK_5G:
                return 7;
            case NETWORK_4G:
                return 6;
            case NETWORK_3G:
                return 5;
            case NETWORK_2G:
                return 4;
            // NETWORK_UNKNOWN is sent as cellular of unknown generation (3), which differs from
            // the 0 returned by default for any other value.
            case NETWORK_UNKNOWN:
                return 3;
            default:
                return 0;
        }
    }


}
