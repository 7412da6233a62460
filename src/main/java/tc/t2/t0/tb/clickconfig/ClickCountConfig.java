package tc.t2.t0.tb.clickconfig;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class ClickCountConfig {

    @SerializedName("s")
    public String summary = "";

    @SerializedName("c")
    public Map<String, Integer> clickCounts = new HashMap<>();
}
