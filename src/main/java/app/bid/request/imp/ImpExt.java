/*
 * Impression extension; stagId carries the placement id, platform defaults to 2.
 */
package app.bid.request.imp;

import com.google.gson.annotations.SerializedName;

public class ImpExt {

    @SerializedName("stagid")
    public String stagId;

    @SerializedName("platform")
    public int platform = 2;
}
