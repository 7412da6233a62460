package tc.t2.t0.tb.readconfig;

import com.google.gson.annotations.SerializedName;

public class RewardTask {

    @SerializedName("amount")
    public Integer amount;

    @SerializedName("readTime")
    public Integer readTime;

    @SerializedName("showInRead")
    public Boolean showInRead;

    @SerializedName("name")
    public String taskName;

    @SerializedName("count")
    public int count;

    @SerializedName("interval")
    public int interval;

}
