package app.ad.config.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 特殊控制配置
 */
public class SpecialCfg {
    /**
     * 开关
     */
    @SerializedName("switch")
    public int switchOn;

    /**
     * 跳转的目标应用id
     */
    @SerializedName("controlItem")
    public int controlItem;

    /**
     * 跳转的域名或包名
     */
    @SerializedName("url")
    public String url;
}
