package app.ad.config.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 底部弹窗控制 App黑名单
 */
public class AppListCfg {

    /**
     * A single String, not a list, and null when the key is absent.
     */
    @SerializedName(value = "pkgs")
    public String pkgs; // app黑名单pkgs 唤醒列表
}
