/*
 * Gson-mapped body of a bid response: status code, message, a success flag read from the JSON key
 * flag, and the list of bids.
 */
package app.core.ad.sdk.vendor.dsp.response.body;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ad.bid.BaseData;
import app.core.ad.sdk.vendor.dsp.response.body.bid.BidItem;

public class BidResponse extends BaseData {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("flag")
    public boolean success;

    @SerializedName("data")
    public List<BidItem> bids;

}
