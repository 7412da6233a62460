/*
 * Request body model whose Gson-named fields describe the device, the network and a request id.
 * Device and network values are gathered once per instance, through field initializers that call
 * device, screen and network helpers. The constructor adds the slot's placeId as channelId after
 * the base class has been set up. Two static helpers turn the current network type and the
 * operator name into integer codes that NetworkInfo2 stores.
 */
package app.ad.request.info;

import android.os.Build;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import app.ads.sdk.core.util.DeviceIdentifiers;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;

import java.util.UUID;

import ad.base2.BaseRequest;
import ad.bid.BidParams;
import app.ads.request.AdRequest;
import app.ad.core.AppContext;

public class BidRequest extends BaseRequest {
    @SerializedName("device")
    public DeviceInfo device = new DeviceInfo();

    @SerializedName("network")
    public NetworkInfo2 network = new NetworkInfo2();

    @SerializedName("requestId")
    public String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
    /**
     * 是否为HTTPS请求。 1：是 0：否
     */
    @SerializedName("secure")
    public int secure = 0;//是否为HTTPS请求。 1：是 0：否



    @SerializedName("channelId")
    public String channelId;


    public BidRequest(@NonNull AdRequest apiSlot, @NonNull BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        // Runs after super() and after all field initializers, so device and network data are
        // already collected when channelId is set.
        this.channelId = apiSlot.placeId;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    public static int getNetworkType(){
        return getNetworkTypeCode();
    }
    public static int getOperatorType(){
        return getOperatorTypeCode();
    }

    /**
     * Maps the library's network enum to wire codes. WIFI becomes 100 and ETHERNET 101, cellular
     * generations 2 to 5 keep their number, and any other value yields 0.
     */
    private static int getNetworkTypeCode() {
        switch (Util.Network.getNetworkType()) {
            case NETWORK_ETHERNET://以太网
                return 101;
            case NETWORK_WIFI:
                return 100;//WIFI
            case NETWORK_5G:
                return 5;
            case NETWORK_4G:
                return 4;
            case NETWORK_3G:
                return 3;
            case NETWORK_2G:
                return 2;
            default:
                return 0;//未知网络
        }
    }

    /**
     * Matches by substring in the order 移动, 联通, 电信, giving 1, 3, 2 to fit the legend on
     * operatorType. A name with none of them gives 0, and a null name would throw.
     */
    private static int getOperatorTypeCode() {
        String name = DeviceCache.getNetworkOperatorName();
        if (name.contains("移动")) {
            return 1;
        } else if (name.contains("联通")) {
            return 3;
        } else if (name.contains("电信")) {
            return 2;
        }
        return 0;
    }

    public static class DeviceInfo {
        @SerializedName("ua")
        public String ua = DeviceIdentifiers.getUserAgent();

        @SerializedName("androidId")
        public String androidId = Util.Device.getAndroidID();
        /**
         * 设备类型：
         * 1：Android
         * 2：iOS
         */
        @SerializedName("deviceType")
        public int deviceType = 1;
        /**
         * 手机的IMEI, 安卓不需要该参数
         */
        @SerializedName("imei")
        public String imei;

        /**
         * Never assigned in this class, like imei, cellularId, mcc and mnc.
         */
        @SerializedName("mac")
        public String mac;

        /**
         * OAID androud q+ 用来识别设备id
         */
        @SerializedName("oaid")
        public String oaid = AppContext.getOaid();
        /**
         * 设备型号
         */
        @SerializedName("model")
        public String model = Build.MODEL;
        /**
         * 操作系统类型。 0:未知 1:安卓2:IOS 3:WindowPhone
         */
        @SerializedName("osType")
        public int osType = 1;

        /**
         * 操作系统版本。
         */
        @SerializedName("osVersion")
        public String osVersion = Build.VERSION.RELEASE;

        @SerializedName("screenHeight")
        public int screenHeight = YYScreenUtil.getHeight(AppContext.getContext());
        @SerializedName("screenWidth")
        public int screenWidth = YYScreenUtil.getWidth(AppContext.getContext());

        //定义了设备的制造商或销售商,amsung\huawei\oppo\vivo等
        @SerializedName("vendor")
        public String vendor = Build.BRAND;
        /**
         * Same Build.BRAND value as vendor, sent under a second key.
         */
        @SerializedName("brand")
        public String brand = android.os.Build.BRAND;

        @SerializedName("ppi")
        public int ppi = YYScreenUtil.getDisplayMetrics(AppContext.getContext()).densityDpi;
        @SerializedName("screenOrientation")
        public int screenOrientation = 1; //当前方向1:纵向;2：横向

        @SerializedName("imsi")
        public String imsi = DeviceCache.getIMSI(AppContext.getContext());

        @SerializedName("androididMd5")
        public String androididMd5 = YYUtils.md5(Util.Device.getAndroidID());

        @SerializedName("imsiMd5")
        public String imsiMd5 = YYUtils.md5(DeviceCache.getIMSI(AppContext.getContext()));

        @SerializedName("bootMark") //启动厂商标志
        public String bootMark = Util.Device.getBootId();

        @SerializedName("updateMark") //厂商更新标志
        public String updateMark = DeviceIdentifiers.getUpdateMark();
    }

    public static class NetworkInfo2 {

        /**
         * 设备的联网方式
         */
        @SerializedName("connectionType")
        public int connectionType = getNetworkType();

        @SerializedName("ip")
        public String ip = YYNet.getIp();

        /**
         * 经度, 必须和纬度成对传入，如果没有见填0
         */
        @SerializedName("lon")
        public Double longitude = 0.0;
        /**
         * 纬度必须和经度成对传入，如果没有见填0
         */
        @SerializedName("lat")
        public Double latitude   =0.0;
        /**
         * 蜂窝网络中的设备ID
         */
        @SerializedName("cellularId")
        public String cellularId;
        /**
         * 移动国家代码,
         */
        @SerializedName("mcc")
        public String mcc;


        /**
         * 移动网络代码
         */
        @SerializedName("mnc")
        public String mnc;


        /**
         * 0:未知, 1 移动 2电信 3联通
         */
        @SerializedName("operatorType")
        public int operatorType = getOperatorType();//运营商类型。 0:未知, 1 移动 2电信 3联通


    }


}
