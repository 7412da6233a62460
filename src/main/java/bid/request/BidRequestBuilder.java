/*
 * Assembles a protobuf bid request for one ad placement and serializes it to bytes.
 * buildBidRequest is the only public entry. It combines three parts: an impression built from the
 * AdRequest's placement, floor and size; an app object with name, package, version and, when
 * present, matched installed packages; and a device object gathered from system properties, cached
 * device data, screen metrics and network state. Device collection falls back to an empty object
 * on any exception, so one bad source does not abort the request. The request id is also written
 * back onto the AdRequest.
 */
package bid.request;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import app.ads.sdk.core.util.DeviceIdentifiers;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ssp.standardpb.SSRtbBidding;

import app.ads.request.AdRequest;
import app.ad.core.AppContext;
import ad.reward.endpopup.AppListCache;
import tc.t2.t0.report.DeviceInfo;

/**
 * 描述: 负责竞价请求的组装
 */
public class BidRequestBuilder {

    /**
     * 获取本机各网卡的IPv6地址
     */
    private static Map<String, List<String>> collectIpAddresses() {
        // Maps each interface name to its list of usable IPv6 strings; only interfaces with at
        // least one kept address are added.
        Map<String, List<String>> ipMap = new HashMap<>();

        final Enumeration<NetworkInterface> intfs;

        try {
            intfs = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            // If the interface list cannot be read, an empty map is returned, which serializes to
            // an empty JSON object.
            return ipMap;
        }

        while (intfs != null && intfs.hasMoreElements()) {
            final NetworkInterface intf = intfs.nextElement();

            // An interface whose up state cannot be read keeps isUp false and is skipped.
            boolean isUp = false;
            try {
                isUp = intf.isUp();
            } catch (SocketException e) {
                e.printStackTrace();
            }
            // Virtual sub-interfaces are skipped even when they are up.
            if (isUp && !intf.isVirtual()) {
                final Enumeration<InetAddress> addrs = intf.getInetAddresses();
                List<String> ipList = new ArrayList<>();

                while (addrs != null && addrs.hasMoreElements()) {
                    final InetAddress addr = addrs.nextElement();

                    if (addr instanceof Inet6Address) {
                        // IPv4 addresses are dropped, and so are wildcard, link-local and loopback
                        // IPv6 addresses; all other IPv6 addresses are kept.
                        if (!addr.isAnyLocalAddress() &&
                                !addr.isLinkLocalAddress() &&
                                !addr.isLoopbackAddress()) {
                            String ipv6 = addr.getHostAddress();

                            // A '%' scope suffix is cut off, so a host string of the form
                            // address%wlan0 keeps only the address. Because the test is idx > 0, a
                            // string that starts with '%' is left as is.
                            final int idx = ipv6.indexOf('%');
                            if (idx > 0) {
                                ipv6 = ipv6.substring(0, idx);
                            }
                            ipList.add(ipv6);
                        }
                    }
                }
                String name = intf.getName();
                // Empty names and empty lists are left out, so every map entry has at least one
                // address.
                if (!TextUtils.isEmpty(name) && !ipList.isEmpty()) {
                    ipMap.put(name, ipList);
                }
            }
        }
        return ipMap;
    }

    /**
     * 获取应用商店版本号
     */
    private static String getAgVersionCode() {
        // The device checks are not exclusive and run in order, so when more than one is true the
        // value from the last matching branch wins.
        String rv = "";
        if (DeviceCache.isOppo()) {
            rv = DeviceCache.getOppoAgVersionCode(AppContext.getContext());
        }

        if (DeviceCache.isVivo()) {
            rv = DeviceCache.getVivoAgVersionCode(AppContext.getContext());
        }

        if (DeviceCache.isHuaWei()) {
            rv = DeviceCache.directGetAgVersionCode(AppContext.getContext());
        }

        // A null from the lookup is turned into an empty string here, just as an empty result is.
        if (TextUtils.isEmpty(rv)) {
            return "";
        }
        return rv;
    }

    /**
     * 构建app对象
     */
    private static SSRtbBidding.BidRequest.App buildApp() {
        // Installed packages are added only when the matched list is non-null and non-empty;
        // otherwise the app carries just name, package and version.
        List<String> installApps = AppListCache.getInstance().getMatchedPackages("yj");
        if (installApps == null || installApps.isEmpty()) {
            return SSRtbBidding.BidRequest.App.newBuilder()
                    .setName(YYAppUtil.getAppName(AppContext.getContext()))
                    .setBundle(YYAppUtil.getPackageName(AppContext.getContext()))
                    .setVersion(YYAppUtil.getAppVersionName(AppContext.getContext()))
                    .build();
        }

        return SSRtbBidding.BidRequest.App.newBuilder()
                .setName(YYAppUtil.getAppName(AppContext.getContext()))
                .setBundle(YYAppUtil.getPackageName(AppContext.getContext()))
                .setVersion(YYAppUtil.getAppVersionName(AppContext.getContext()))
                .addAllInstalledApps(installApps)
                .build();
    }

    /**
     * 构建广告大小的描述
     */
    private static SSRtbBidding.BidRequest.Imp.Asset buildAsset(AdRequest param) {
        // The template id is fixed at "1"; width and height come straight from the request.
        return SSRtbBidding.BidRequest.Imp.Asset.newBuilder()
                .setTemplateId("1")
                .setWidth(param.width)
                .setHeight(param.height)
                .build();
    }

    /**
     * 获取运营商编码
     * 0-无法获取; 1-移动; 2-联通; 3-电信;
     */
    private static int getCarrierType() {
        // The substrings are checked in order and the first match decides the code; an operator
        // name that matches none of them gives 0.
        String provider = DeviceCache.getNetworkOperatorName();
        if (provider.contains("移动")) {
            return 1;
        } else if (provider.contains("联通")) {
            return 2;
        } else if (provider.contains("电信")) {
            return 3;
        }
        return 0;
    }

    /**
     *  构建设备对象
     */
    private static SSRtbBidding.BidRequest.Device buildDevice() {

        try {
            // Every field is read at call time. An exception from any getter discards all fields,
            // not just the failing one.
            return SSRtbBidding.BidRequest.Device.newBuilder()
                    .setUa(DeviceInfo.getUserAgent())
                    .setIp(YYNet.getIp())
                    .setDeviceType(4)
                    .setMake(Build.BRAND)
                    .setModel(Build.MODEL)
                    .setImei(DeviceCache.getIMEI(AppContext.getContext()))
                    .setOaid(AppContext.getOaid())
                    .setOaidMd5(YYUtils.md5(AppContext.getOaid()))
                    .setOs(1)
                    .setOsv(Build.VERSION.RELEASE)
                    .setCarrier(getCarrierType())
                    .setConnectionType(getNetworkType())
                    .setAndroidId(Util.Device.getAndroidID())
                    .setAndroidIdMd5(YYUtils.md5(Util.Device.getAndroidID()))
                    .setScreenWidth(YYScreenUtil.getWidth(AppContext.getContext()))
                    .setScreenHeight(YYScreenUtil.getHeight(AppContext.getContext()))
                    .setDensity(YYScreenUtil.getDisplayMetrics(AppContext.getContext()).density)
                    .setPpi(YYScreenUtil.getDisplayMetrics(AppContext.getContext()).densityDpi)
                    .setScreenOrientation(1)
                    .setGeo(buildGeo())
                    .setBootMark(Util.Device.getBootId())
                    .setUpdateMark(DeviceIdentifiers.getUpdateMark())
                    .setIpv6(getIpAddressesJson())
                    .setBrand(Build.BRAND)
                    .setHmsCore(DeviceCache.getHMSCore(AppContext.getContext()))
                    .setAgVersion(getAgVersionCode())
                    .build();
        } catch (Exception ex) {
            ex.printStackTrace();
            // A fallback device with no fields set, so the bid request can still be built.
            return SSRtbBidding.BidRequest.Device.newBuilder()
                    .build();
        }
    }

    /**
     * 构建经纬度
     */
    private static SSRtbBidding.BidRequest.Device.Geo buildGeo() {
        // Latitude and longitude are always sent as 0.0; no location is read.
        return SSRtbBidding.BidRequest.Device.Geo.newBuilder()
                .setLatitude(0.0)
                .setLongitude(0.0)
                .build();
    }

    /**
     * Turns the interface map into JSON such as {"wlan0":["..."]}. On any failure it returns an
     * empty string instead of throwing.
     */
    private static String getIpAddressesJson() {
        try {
            Map<String, List<String>> ipAddresses = collectIpAddresses();
            Gson gson = new Gson();
            return gson.toJson(ipAddresses);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * 构建曝光对象
     */
    private static SSRtbBidding.BidRequest.Imp buildImp(String sessionId, AdRequest param) {
        // The impression id is the request id passed in by buildBidRequest. One ad is requested at
        // the request's bid floor.
        return SSRtbBidding.BidRequest.Imp.newBuilder()
                .setId(sessionId)
                .setTagId(param.placeId)
                .setAdCount(1)
                .setBidType(0)
                .setBidFloor(param.bidFloor)
                .addAsset(buildAsset(param))
                .build();
    }

    /**
     * 获取联网类型
     * 0-无法获取; 2-wifi; 4-2G; 5-3G; 6-4G; 7-5G
     */
    private static int getNetworkType() {
        // Maps the utility's network enum to the codes listed above; any other value gives 0.
        switch (Util.Network.getNetworkType()) {
            case NETWORK_WIFI:
                return 2;
            case NETWORK_2G:
                return 4;
            case NETWORK_3G:
                return 5;
            case NETWORK_4G:
                return 6;
            case NETWORK_5G:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * 构建rtb请求
     * @param requestId 请求id，同时记录到广告请求上
     * @param param 广告的请求
     */
    public static byte[] buildBidRequest(String requestId, AdRequest param) {
        // Every sub-object is rebuilt on each call, so device and network data are read fresh for
        // each request.
        SSRtbBidding.BidRequest request = SSRtbBidding.BidRequest.newBuilder()
                .setId(requestId)
                .setApiVersion("1.6")
                .setTest(0)
                .addImp(buildImp(requestId, param))
                .setApp(buildApp())
                .setDevice(buildDevice())
                .build();
        // Writes the id back onto the caller's request after building, so param.requestId matches
        // the id sent in the bytes.
        param.requestId = requestId;
        return request.toByteArray();
    }
}
