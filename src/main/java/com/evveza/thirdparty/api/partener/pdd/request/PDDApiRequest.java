/*
 * Builds the JSON body of a bid request for one ad slot, with Gson names on each field. Field
 * initializers create empty containers and a device-based request id. The constructor then
 * replaces the impression list with a single impression built from the AdRequest's place id, floor
 * and size. It picks one of two template sets from the BidParams place, takes the slot's app id as
 * the exchange id and stores the OAID hash on the device block.
 */
package com.evveza.thirdparty.api.partener.pdd.request;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import ad.bid.BidParams;
import ad.request.bidding.model.AppInfo;
import ad.request.bidding.model.DeviceInfo;
import ad.request.bidding.model.BidImpression;
import ad.request.bidding.model.Template;
import ad.base2.BaseRequest;
import app.ads.request.AdRequest;
import app.ad.core.AppContext;

import androidx.annotation.Nullable;

public class PDDApiRequest extends BaseRequest {

    private static final String DEFAULT_KEY = "YOUR_PDD_KEY";

    public static final String TEMPLATE_ID_1 = "100061";
    public static final String TEMPLATE_ID_2 = "100062";
    public static final String TEMPLATE_ID_3 = "100063";
    public static final String TEMPLATE_ID_4 = "100064";

    public static final String SIZE_1080X1500 = "yyxs_splsh_1080*1500";
    public static final String SIZE_1080X1600 = "yyxs_splsh_1080*1600";
    public static final String SIZE_1080X1780 = "yyxs_splsh_1080*1780";
    public static final String SIZE_1080X1950 = "yyxs_splsh_1080*1950";

    @SerializedName("adx_id")
    public String adxId = "YOUR_ADX_ID";

    @SerializedName("at")
    public int auctionType = 2;

    @SerializedName("request_id")
    public String requestId = Util.Device.getUniqueDeviceId().concat("_1");

    @SerializedName("imp")
    public List<BidImpression> imps = new ArrayList<>();

    @SerializedName("device")
    public DeviceInfo device = new DeviceInfo();

    @SerializedName("app")
    public AppInfo app = new AppInfo();

    public PDDApiRequest(@NonNull AdRequest apiSlot, @Nullable BidParams bridgeSlot) {
        // A null bridgeSlot, which the annotation allows, gets the numeric template ids, because
        // the null check short-circuits before place is read.
        super(apiSlot, bridgeSlot);

        // Splash slots use the size templates, all others the numeric template ids
        List<Template> templates = bridgeSlot != null && bridgeSlot.place == 1 ? new ArrayList<Template>() {{
            add(new Template(SIZE_1080X1500));
            add(new Template(SIZE_1080X1600));
            add(new Template(SIZE_1080X1780));
            add(new Template(SIZE_1080X1950));
        }} : new ArrayList<Template>() {{
            add(new Template(TEMPLATE_ID_1));
            add(new Template(TEMPLATE_ID_2));
            add(new Template(TEMPLATE_ID_3));
            add(new Template(TEMPLATE_ID_4));
        }};
        List<Integer> contentType = new ArrayList<Integer>() {{
            add(1);
            add(2);
        }};
        // Replaces the empty list from the field initializer with exactly one impression. Its id
        // is the device id, and height is passed before width.
        imps = new ArrayList<BidImpression>() {{
            add(new BidImpression(Util.Device.getUniqueDeviceId(), apiSlot.placeId,
                    apiSlot.bidFloor, templates, contentType, apiSlot.height, apiSlot.width));
        }};
        adxId = apiSlot.appId;
        // Only the OAID hash is set here; the other DeviceInfo fields keep whatever its own
        // construction filled in.
        device.oaidMd5 = YYUtils.md5(AppContext.getOaid());
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
}
