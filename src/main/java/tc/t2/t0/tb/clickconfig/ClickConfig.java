package tc.t2.t0.tb.clickconfig;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class ClickConfig {

    @SerializedName("s")
    public String summary = "";

    @SerializedName("a")
    public int totalClicks;

    @SerializedName("c")
    public Map<String, ClickBean> clickBeans = new HashMap<>();

    @SerializedName("dsp")
    public int dspType;

    @SerializedName("x")
    public int maxClicks;

    @SerializedName("t")
    public int timeWindow;

    public ClickBean getClickBean(String cp) {
        ClickBean bean = clickBeans.get(cp);
        if (bean == null) bean = new ClickBean();
        return bean;
    }

    public int getTotalCount(String cp) {
        ClickBean bean = getClickBean(cp);
        return bean.fullCount + bean.bannerCount;
    }

    public int getFullCount(String cp) {
        return getClickBean(cp).fullCount;
    }

    public void putClickBean(String cp, ClickBean bean) {
        clickBeans.put(cp, bean);
    }


    public static class ClickBean {

        @SerializedName("b")
        public int bannerCount;

        @SerializedName("f")
        public int fullCount;

        @SerializedName("r")
        public int rectCount;

    }
}
