package app.meituan.rtb.request;

import android.content.Context;
import android.os.Build;

import com.evveza.common.YYScreenUtil;
import com.evveza.common.net.YYNet;
import com.evveza.common.util.Util;

import app.ad.core.AppContext;
import app.ads.request.AdRequest;
import app.meituan.rtb.proto.ProtoWriter;
import tc.t2.t0.report.DeviceInfo;

/**
 * Builds the protobuf body of a Meituan RTB request from the app's request. Message layout (field
 * numbers):
 * <pre>
 * BidRequest { 1 id; 2 Imp imp; 3 App app; 4 Device device }
 * Imp        { 1 tag_id (place id); 2 width; 3 height; 4 ad_count; 5 bid_floor (fen); 6 site_id }
 * App        { 1 app_id; 2 bundle }
 * Device     { 1 os; 2 os_version; 3 brand; 4 model; 5 oaid; 6 android_id; 7 ip; 8 user_agent;
 *              9 screen_width; 10 screen_height }
 * </pre>
 */
public class MeituanRtbRequestBuilder {

    /** requestId is the id the loaded ads are reported under (MeituanRequest.getRequestId). */
    public static byte[] buildRequestBytes(AdRequest apiSlot, String requestId) {
        return new ProtoWriter()
                .string(1, requestId)
                .message(2, buildImp(apiSlot))
                .message(3, buildApp(apiSlot))
                .message(4, buildDevice())
                .toByteArray();
    }

    private static ProtoWriter buildImp(AdRequest apiSlot) {
        return new ProtoWriter()
                .string(1, apiSlot.placeId)
                .int64(2, apiSlot.width)
                .int64(3, apiSlot.height)
                // a count of zero or less asks for one ad
                .int64(4, Math.max(1, apiSlot.reqCount))
                .int64(5, apiSlot.bidFloor)
                .int64(6, apiSlot.siteId);
    }

    private static ProtoWriter buildApp(AdRequest apiSlot) {
        Context context = AppContext.getContext();
        return new ProtoWriter()
                .string(1, apiSlot.appId)
                .string(2, context == null ? "" : context.getPackageName());
    }

    private static ProtoWriter buildDevice() {
        Context context = AppContext.getContext();
        return new ProtoWriter()
                .string(1, "android")
                .string(2, Build.VERSION.RELEASE)
                .string(3, Build.BRAND)
                .string(4, Build.MODEL)
                .string(5, AppContext.getOaid())
                .string(6, Util.Device.getAndroidID())
                .string(7, YYNet.getIp())
                .string(8, DeviceInfo.getUserAgent())
                .int64(9, context == null ? 0 : YYScreenUtil.getWidth(context))
                .int64(10, context == null ? 0 : YYScreenUtil.getHeight(context));
    }
}
