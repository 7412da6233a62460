/*
 * Builds the top-level bid request body from an AdRequest: a new request id, one impression with
 * empty native and video specs and the ad request's placeId in its ext, an app section carrying
 * the ad request's appId, and a snapshot of device data.
 */
package app.bid.request;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import ad.bid.BidParams;
import ad.base2.BaseRequest;
import app.ads.request.AdRequest;
import app.bid.request.app.App;
import app.bid.request.device.Device;
import app.bid.request.imp.Banner;
import app.bid.request.imp.Imp;
import app.bid.request.imp.ImpExt;
import app.bid.request.imp.Video;

import androidx.annotation.Nullable;

public class BidRequest extends BaseRequest {

    @SerializedName("id")
    public String id;

    @SerializedName("imp")
    public Imp imp;

    @SerializedName("app")
    public App app;

    @SerializedName("device")
    public Device device;

    @Override
    public String getRequestId() {
        return id;
    }

    public BidRequest(@Nullable AdRequest ads, @Nullable BidParams bidParams) {
        super(ads, bidParams);
        // Hyphens are stripped, so the random UUID becomes 32 hex characters, e.g.
        // 123e4567-e89b-12d3-... becomes 123e4567e89b12d3...
        id = UUID.randomUUID().toString().replace("-", "");

        imp = new Imp();
        imp.nativeAd = new Banner();
        imp.video = new Video();

        ImpExt ext = new ImpExt();
        ext.stagId = ads.placeId;
        imp.ext = ext;

        this.app = new App();
        app.appId = ads.appId;
        this.device = new Device();
    }
}
