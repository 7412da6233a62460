/*
 * Builds the binary bid request. buildRequestBytes combines a source part, made from the ad slot,
 * with a device part, read from the current device, and serializes both into one byte array.
 * Device values come from network, screen and identifier helpers that are queried at call time.
 * getNetworkType turns the connection type into a small integer code.
 */
package app.ad.bid.request;

import android.os.Build;

import com.jd.tg.rmp.pubs.TgSsp;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;

import app.ads.AdManager;
import app.ads.request.AdRequest;
import app.ad.core.AppContext;

public class BidRequestBuilder {


    private static TgSsp.Request.Device buildDevice() {
        if (AdManager.config.debug) {
            String test = "" + YYNet.getIp() + "\n" +
                    "Identifier:" + AppContext.getOaid() + "\n" +
                    "DeiviceId:" + AppContext.getOaid() + "\n" +
                    "Brand:" + Build.BRAND + "\n" +
                    "Model:" + Build.MODEL + "" +
                    Build.VERSION.RELEASE + "\n" +
                    "Network:" + getNetworkType() + "\n" +
                    "Operator:" + getOperatorType() + "\n" +
                    "Width:" + YYScreenUtil.getWidth(AppContext.getContext()) + "\n" +
                    "setHeight:" + YYScreenUtil.getHeight(AppContext.getContext()) + "\n" +
                    "PixelRatio:" + YYScreenUtil.getDisplayMetrics(AppContext.getContext()).densityDpi;

        }
        // The builder is filled fresh on each call from live device state. AppContext.getOaid()
        // goes to two separate setters, with the identifier type set to OAID to match.
        TgSsp.Request.Device.Builder deviceBuilder = TgSsp.Request.Device.newBuilder();

        deviceBuilder.A(YYNet.getIp());
        deviceBuilder.z(TgSsp.IdentifierType.OAID);
        deviceBuilder.x(AppContext.getOaid());
        deviceBuilder.r(AppContext.getOaid());
        deviceBuilder.l(Util.Device.getAndroidID());
        deviceBuilder.t(0);
        deviceBuilder.n(Build.BRAND);
        deviceBuilder.C(Build.MODEL);
        // The OS name is the fixed text "Android", and the version string comes from
        // Build.VERSION.RELEASE.
        deviceBuilder.J("Android");
        deviceBuilder.L(Build.VERSION.RELEASE);
        deviceBuilder.E(getNetworkType());
        deviceBuilder.H(getOperatorType());
        deviceBuilder.P(YYScreenUtil.getWidth(AppContext.getContext()));
        deviceBuilder.w(YYScreenUtil.getHeight(AppContext.getContext()));
        // Width, height and densityDpi are all read through YYScreenUtil from the application
        // context.
        deviceBuilder.N(YYScreenUtil.getDisplayMetrics(AppContext.getContext()).densityDpi);
        deviceBuilder.I(1);
        return deviceBuilder.build();
    }

    private static int getOperatorType() {
        String networkOperatorName = DeviceCache.getNetworkOperatorName();
        if (networkOperatorName.contains("")) {
            return 1;
        } else if (networkOperatorName.contains("")) {
            return 2;
        } else if (networkOperatorName.contains("")) {
            return 3;
        } else {
            return 0;
        }

    }

    /**
     * Maps WIFI to 1 and 2G through 5G to 2 through 5. Any other enum value falls through to 0.
     */
    private static int getNetworkType() {
        Util.Network.NetworkType networkType = Util.Network.getNetworkType();
        switch (networkType) {
            case NETWORK_2G:
                return 2;
            case NETWORK_3G:
                return 3;
            case NETWORK_4G:
                return 4;
            case NETWORK_5G:
                return 5;
            case NETWORK_WIFI:
                return 1;
        }
        return 0;
    }

    /**
     * Source and device are built independently. The method returns the serialized bytes of a
     * request holding both.
     */
    public static byte[] buildRequestBytes(AdRequest apiAdSlot) {
        TgSsp.Request.Source source = buildSource(apiAdSlot);
        TgSsp.Request.Device device = buildDevice();

        TgSsp.Request.Builder builder = TgSsp.Request.newBuilder();
        return builder.tp(source).tn(device).build().toByteArray();
    }

    private static TgSsp.Request.Source buildSource(AdRequest apiAdSlot) {
        // siteId 1 gets fixed 1080, 1920 and true, in the setters where every other slot passes
        // its own width, height and false.
        if (apiAdSlot.siteId ==1){
            return TgSsp.Request.Source.newBuilder()
                    .tt(apiAdSlot.placeId)
                    .tp(""+apiAdSlot.siteId)
                    .ts(true)
                    .tv(1080)
                    .to(1920)
                    .tr(true).build();
        }

        return TgSsp.Request.Source.newBuilder()
                .tt(apiAdSlot.placeId)
                .tp(""+apiAdSlot.siteId)
                .ts(true)
                .tv(apiAdSlot.width)
                .to(apiAdSlot.height)
                .tr(false).build();
    }
}
