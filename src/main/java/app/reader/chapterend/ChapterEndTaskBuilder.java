/*
 * Mutable holder for the per-chapter state and configuration that chapter-end tasks read, filled
 * through fluent setters that each return this. Most setters just store a value. addReadTime
 * accumulates and setReadTime overwrites and logs. setRecommendBookCfg also derives cacheSeconds,
 * recShowCount and goRead, and persists recShowCount. taskType and taskTypeList are also changed
 * at runtime by the tasks themselves, so the same object carries the task rotation.
 */
package app.reader.chapterend;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.read.ChapterEndTaskCfg;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;

import java.util.List;

import app.bean.AdStrategy;
import app.bean.ReadProgress;

/**
 * 章末任务配置类
 */
public class ChapterEndTaskBuilder {
    public int bookId;
    public int chapterId;
    public AdStrategy rewardWithDrawCfg;
    public ReadProgress chapterAdsCfg;
    public boolean vipChapter;
    public boolean adVip;
    public int bgColor;
    public int skin;
    public int flipMode;
    /**
     * Pixel height left below the chapter text; the banner task compares it with its margins plus
     * content height.
     */
    public int remainHeight;
    public long delayChapterAdLoadTime;
    public int readTime;
    public int validChapterNo;
    public boolean adConfigEmpty;
    public boolean night;
    public ChapterEndTaskCfg.DataBean readingTaskCfg;
    public ChapterEndTaskCfg.DataBean bannerCfg;
    public ChapterEndTaskCfg.DataBean recommendBookCfg;
    public AppBasicInfo.BookRedPacketBean bookRedPacketCfg;

    // 配置字段
    public int cacheSeconds = 0;    // 缓存秒数
    /**
     * Stays at 1 until setRecommendBookCfg copies the configured value.
     */
    public int recShowCount = 1;    // 推荐展示次数
    public int goRead = 0;          // 跳转阅读页标识
    public int textColor;           // 当前文本颜色
    public boolean otherTaskShown = false;   // 有其他任务展示
    /**
     * -1 means no task; switchTask sets it when the rotation is empty.
     */
    public int taskType = -1;     // 当前任务类型
    /**
     * The setter stores the caller's list reference, and the banner task removes entries from it,
     * so the list must be mutable.
     */
    public List<Integer> taskTypeList; // 可下发的任务类型列表
    public String trace; // 透传参数

    public ChapterEndTaskBuilder setBookId(int bookId) {
        this.bookId = bookId;
        return this;
    }

    public ChapterEndTaskBuilder addReadTime(int time) {
        // Adds to the running total, whereas setReadTime replaces it.
        this.readTime += time;
        return this;
    }

    public ChapterEndTaskBuilder setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public ChapterEndTaskBuilder setChapterAdsCfg(ReadProgress chapterAdsCfg) {
        this.chapterAdsCfg = chapterAdsCfg;
        return this;
    }

    public ChapterEndTaskBuilder setChapterId(int chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public ChapterEndTaskBuilder setDelayChapterAdLoadTime(long delayChapterAdLoadTime) {
        this.delayChapterAdLoadTime = delayChapterAdLoadTime;
        return this;
    }

    public ChapterEndTaskBuilder setFlipMode(int flipMode) {
        this.flipMode = flipMode;
        return this;
    }

    public ChapterEndTaskBuilder setAdConfigEmpty(boolean adConfigEmpty) {
        this.adConfigEmpty = adConfigEmpty;
        return this;
    }

    public ChapterEndTaskBuilder setAdVip(boolean adVip) {
        this.adVip = adVip;
        return this;
    }

    public ChapterEndTaskBuilder setVipChapter(boolean vipChapter) {
        this.vipChapter = vipChapter;
        return this;
    }

    public ChapterEndTaskBuilder setNight(boolean night) {
        this.night = night;
        return this;
    }

    public ChapterEndTaskBuilder setReadTime(int readTime) {
        this.readTime = readTime;
        YYLog.logE("chapterEndTask","阅读时长任务  同步服务器阅读时长 ==  " + readTime);
        return this;
    }

    public ChapterEndTaskBuilder setReadingTaskCfg(ChapterEndTaskCfg.DataBean readingTaskCfg) {
        this.readingTaskCfg = readingTaskCfg;
        return this;
    }

    public ChapterEndTaskBuilder setBannerCfg(ChapterEndTaskCfg.DataBean bannerCfg) {
        this.bannerCfg = bannerCfg;
        return this;
    }

    public ChapterEndTaskBuilder setRecommendBookCfg(ChapterEndTaskCfg.DataBean recommendBookCfg) {
        this.recommendBookCfg = recommendBookCfg;
        // recommendBookCfg is dereferenced, so it must be non-null; the product is computed in int
        // seconds.
        this.cacheSeconds = recommendBookCfg.cacheDay * 24 * 60 * 60;
        this.recShowCount = recommendBookCfg.recShowCount;
        this.goRead = recommendBookCfg.isGoRead;
        // Writes recShowCount to DefaultKV under this key on every call.
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_chapter_end_recommend_book_cache_date", recShowCount);
        return this;
    }

    public ChapterEndTaskBuilder setBookRedPacketCfg(AppBasicInfo.BookRedPacketBean bookRedPacketCfg) {
        this.bookRedPacketCfg = bookRedPacketCfg;
        return this;
    }

    public ChapterEndTaskBuilder setRemainHeight(int remainHeight) {
        this.remainHeight = remainHeight;
        return this;
    }

    public ChapterEndTaskBuilder setRewardWithDrawCfg(AdStrategy rewardWithDrawCfg) {
        this.rewardWithDrawCfg = rewardWithDrawCfg;
        return this;
    }

    public ChapterEndTaskBuilder setSkin(int skin) {
        this.skin = skin;
        return this;
    }

    public ChapterEndTaskBuilder setTaskTypeList(List<Integer> taskTypeList) {
        this.taskTypeList = taskTypeList;
        return this;
    }

    public ChapterEndTaskBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ChapterEndTaskBuilder setTrace(String trace) {
        this.trace = trace;
        return this;
    }

    public ChapterEndTaskBuilder setValidChapterNo(int validChapterNo) {
        this.validChapterNo = validChapterNo;
        return this;
    }
}
