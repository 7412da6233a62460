package app.ad.config3;

import com.google.gson.annotations.SerializedName;
import com.evveza.scene.bean.inner.AppPopAdBean;

import java.util.List;

import app.ad.config.bean.AdChapterTime;
import app.ad.config.bean.AppListCfg;
import app.ad.config.bean.ClearAdCfg;
import app.ad.config.bean.CntPeriodCfg;
import app.ad.config.bean.CommerceAdBean;
import app.ad.config.bean.DynamicReqCfg;
import app.ad.config.bean.MultiAdCfg;
import app.ad.config.bean.PageHoverCfg;
import app.ad.config.bean.SecondOrderItem;
import app.ad.config.bean.SlideCfg;
import app.ad.config.bean.TreasureBoxCfg;
import app.ad.core.setting.touch.AdConfigBean;
import app.ad.core.setting.touch.IvcTouchCfg;
import video.config.BannerCfg;
import video.config.ChapterCfg;
import video.config.ExposureCfg;
import video.config.OverlayCfg;
import video.config.OverlayOneCfg;
import video.config.TacticCfg;

/**
 * 阅读广告总配置
 */
public class ReadAdConfig {
    /**
     * Gson fills these fields by their SerializedName keys. A missing key leaves objects and lists
     * null, ints 0 and booleans false, so every nested config here may be null and readers must
     * check it before use.
     */
    @SerializedName("touchCfg")
    public AdConfigBean touchCfg;
    /**
     * 智能广告配置
     */
    @SerializedName("ivcTouchCfg")
    public IvcTouchCfg ivcTouchCfg;
    /**
     * 视频或图内容广告配置
     */
    @SerializedName("videoOverlayCfgList")
    public List<OverlayCfg> videoOverlayCfgList;
    /**
     * 底部文本链广告配置
     */
    @SerializedName("videoTextCfgList")
    public List<ExposureCfg> videoTextCfgList;
    /**
     * 单次视频内容广告配置
     */
    @SerializedName("videoOverlayOneCfg")
    public OverlayOneCfg videoOverlayOneCfg;

    /**
     * 顶部动态广告配置
     */
    @SerializedName("videoBannerCfgList")
    public List<BannerCfg> videoBannerCfgList;



    /**
     * Null when the server omits multiCfg. Each entry carries its own exposure switches, read
     * through the MultiAdCfg helpers.
     */
    @SerializedName(value = "multiCfg")
    public List<MultiAdCfg> multiCfg;

    /**
     * A plain int with no default, so a missing key reads as 0.
     */
    @SerializedName(value = "delayTimeFactor")
    public int delayTimeFactor;

    /**
     * 二跳配置
     */
    @SerializedName(value = "secondOrderList")
    public List<SecondOrderItem> secondOrderList;

    /**
     * 插屏cpc类广告配置
     */
    @SerializedName(value = "cmifs")
    public int cmifCount;

    /**
     * 所有插屏广告出现时是否显示关闭按钮开关
     */
    @SerializedName(value = "isShowCancelAdsBtn")
    public int showCancelAdsBtn;

    /**
     * 书架信息流cpc广告配置
     */
    @SerializedName(value = "commerceAdCfg")
    public CommerceAdBean commerceAdCfg;

    /**
     * 清除广告配置
     */
    @SerializedName(value = "clearAdGdtCfg")
    public ClearAdCfg clearAdCfg;


    /**
     * 底部弹窗控制 App黑名单
     */
    @SerializedName(value = "appListCfg")
    public AppListCfg appListCfg;

    /**
     * The same key and type appear in ReadInitConfig. Changing either CntPeriodCfg or the key name
     * affects both payloads.
     */
    @SerializedName(value = "buckaCfg")
    public CntPeriodCfg buckaCfg;
    /**
     * 悬浮广告配置
     */
    @SerializedName(value = "rtlList")
    public List<TacticCfg> rtlList;

    /**
     * 前端是否关闭广告 true-关闭页内广告 false-不关闭页内广告
     */
    @SerializedName(value = "isAdClosed")
    public boolean adClosed;

    /**
     * 滑动多反广告配置
     */
    @SerializedName(value = "pdfcCfg")
    public SlideCfg pdfcCfg;

    /**
     * 章节间悬停广告配置
     */
    @SerializedName(value = "chapterHoverCfg")
    public PageHoverCfg chapterHoverCfg;
    /**
     * 阅读页中跳转配置
     */
    @SerializedName(value = "readChapterPopCfg")
    public PageHoverCfg readChapterPopCfg;
    /**
     * 阅读页退出跳转配置
     */
    @SerializedName(value = "exitReadPopCfg")
    public PageHoverCfg exitReadPopCfg;

    /**
     * 动态请求配置
     */
    @SerializedName(value = "dynamicReqCfg")
    public DynamicReqCfg dynamicReqCfg;

    /**
     * 启动弹窗广告配置
     */
    @SerializedName(value = "popCfg")
    public AppPopAdBean popCfg;

    /**
     * 指定章节id控制全屏广告播放
     */
    @SerializedName(value = "adChapter")
    public List<AdChapterTime> adChapter;

    /**
     * 页内图片广告配置
     */
    @SerializedName(value = "videoChapterCfgList")
    public List<ChapterCfg> videoChapterCfgList;

    /**
     * TreasureBoxCfg has the first four PageHoverCfg keys but no timer or count, so it cannot
     * stand in for PageHoverCfg.
     */
    @SerializedName(value = "treasureBoxCfg")
    public TreasureBoxCfg treasureBoxCfg;

    /**
     * 阅读时长插屏（5003）的档位配置
     */
    @SerializedName(value = "readTimeScreenCfg")
    public screen.config.ReadTimeScreenConfig readTimeScreenCfg;

}
