package tc.t2.t0.tb.readconfig;

import com.google.gson.annotations.SerializedName;

public class ConvertConfig {

    @SerializedName("convertStatus")
    public int convertStatus;

    @SerializedName("normalDay")
    public int normalDay;

    @SerializedName("firstDay")
    public int firstDay;

    @SerializedName("normalAmount")
    public int normalAmount;

    @SerializedName("firstAmount")
    public int firstAmount;

    @SerializedName("id")
    public int configId;
}
