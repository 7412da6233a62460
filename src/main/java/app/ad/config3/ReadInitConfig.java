/*
 * Root object for the initialization settings, filled by Gson field by field from JSON keys.
 * Unlike ReadAdConfig, two fields have initializers: showDlPopup and touTiaoShowDlPopup start at
 * 1. Gson builds the object through the implicit no-arg constructor, so those two keep 1 when
 * their keys are missing. Every other missing key gives null, 0 or false. Several types, such as
 * ClearAdCfg, IvcTouchCfg, AppListCfg and CntPeriodCfg, also appear in ReadAdConfig under the same
 * keys.
 */
package app.ad.config3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.ad.config.bean.AaReportCfg;
import app.ad.config.bean.AppListCfg;
import app.ad.config.bean.BlockedWordsCfg;
import app.ad.config.bean.ClearAdCfg;
import app.ad.config.bean.CntPeriodCfg;
import app.ad.config.bean.PageHoverCfg;
import app.ad.config.bean.SecondOrderItem;
import app.ad.config.bean.SpecialCfg;
import app.ad.core.setting.touch.IvcTouchCfg;

/**
 * 阅读广告初始化总配置
 */
public class ReadInitConfig {

    /**
     * 清除广告配置
     */
    @SerializedName(value = "clearAdGdtCfg")
    public ClearAdCfg clearAdCfg;

    /**
     * 穿山甲云控的激活标签配置省内购广告
     */
    @SerializedName(value = "activeTagList")
    public List<Integer> activeTagList;

    /**
     * JSON key isFilterFast maps to an int here, not a boolean, so it is 0 when absent.
     */
    @SerializedName(value = "isFilterFast")
    public int filterFast;

    /**
     * JSON key pddAdSwitch is renamed linkAdSwitch; it is a JSON boolean and false when missing.
     */
    @SerializedName(value = "pddAdSwitch")
    public boolean linkAdSwitch;

    /**
     * 听书隐藏激活弹窗
     */
    @SerializedName(value = "hookAutoOpen")
    public int hookAutoOpen;

    /**
     * 穿山甲二跳配置
     */
    @SerializedName(value = "secondOrderList")
    public List<SecondOrderItem> secondOrderList;

    /**
     * 控制性行为相关配置
     */
    @SerializedName(value = "specialCfg")
    public SpecialCfg specialCfg;

    /**
     * 审核版本敏感字段过滤
     */
    @SerializedName(value = "blockedWordsCfg")
    public BlockedWordsCfg blockedWordsCfg;

    /**
     * 是否弹出App取消下载按钮
     */
    @SerializedName(value = "isShowDLPopup")
    public int showDlPopup = 1;

    /**
     * TouTiao是否弹出App取消下载按钮
     */
    @SerializedName(value = "touTiaoShowDlPopup")
    public int touTiaoShowDlPopup = 1;

    /**
     * 退出app弹窗配置
     */
    @SerializedName(value = "exitAppPopCfg")
    public PageHoverCfg exitAppPopCfg;


    /**
     * 广告土司上报配置
     */
    @SerializedName(value = "aaReportListCfg")
    public List<AaReportCfg> aaReportList;

    /**
     * 智能广告配置
     */
    @SerializedName(value = "ivcTouchCfg")
    public IvcTouchCfg ivcTouchCfg;


    /**
     * 底部弹窗控制 App黑名单
     */
    @SerializedName(value = "appListCfg")
    public AppListCfg appListCfg;

    /**
     * Same type and JSON key as ReadAdConfig.buckaCfg.
     */
    @SerializedName(value = "buckaCfg")
    public CntPeriodCfg buckaCfg;

    /**
     * 前端是否关闭广告 true-关闭页内广告 false-不关闭页内广告
     */
    @SerializedName(value = "isAdClosed")
    public boolean adClosed;

    /** Hot-start splash: seconds in the background before it shows, and 1 to request a fresh ad. */
    @SerializedName(value = "hotStartInterval")
    public int hotStartInterval;
    /**
     * An int code rather than a boolean, 0 when the key is absent.
     */
    @SerializedName(value = "hotStartReqSwitch")
    public int hotStartReqSwitch;
}
