/*
 * Decides whether a banner recommendation appears at the end of a chapter, and counts how often it
 * has been shown against a configured cap that lasts a cache period. shouldShow runs a chain of
 * checks on the shared config: ad state, flip mode, other tasks, start chapter, remaining height,
 * per-chapter memory, task type, the cap and the chapter step. onShow, through reportExposure,
 * records the chapter and raises the count. preloadData and checkCache reset the count when the
 * cache-day setting changes or the expiry passes, and onPause saves it. When the cap is hit,
 * switchTask moves config.taskType on to the next entry in taskTypeList and preloads that task.
 */
package ad.reward.withdraw;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.read.readPage.recommend.view.ChapterEndBannerView;
import com.evveza.common.YYLog;
import com.evveza.common.util.ScreenUtils;

import java.util.HashMap;

import app.ad.manager.AdManager;
import app.ad.core.AppContext;
import app.reader.read.page.task.chapter.end.prefs.ReadTaskPrefs;
import app.reader.core.stat.trace.StatTracker;

/**
 * Banner推荐流程
 */
public class ChapterEndBannerTask extends ChapterEndTaskBase {
    /**
     * Assigned only in createView; onShow dereferences it without a null check, so createView must
     * run before any show.
     */
    public ChapterEndBannerView bannerView;
    /**
     * Pixel values converted from dp once per instance; shouldShow needs remainHeight of at least
     * top plus content plus bottom, which is 10 + 160 + 10 = 180 dp in pixels.
     */
    public final int topMargin = (int)ScreenUtils.dpToPx(AppContext.getContext(),10);
    public final int bottomMargin = (int)ScreenUtils.dpToPx(AppContext.getContext(),10);
    public final int contentHeight = (int)ScreenUtils.dpToPx(AppContext.getContext(),160);
    /**
     * Both maps are used as in-memory sets of chapter ids (the key and the value are the same id)
     * and are lost when this instance goes away.
     */
    public HashMap<Integer,Integer> exposedChapters = new HashMap<>(); // 当前已曝光过
    public HashMap<Integer,Integer> skippedChapters = new HashMap<>(); // 当前跳过
    /**
     * Epoch seconds, cast to int, taken at the most recent cache check.
     */
    public int lastCheckSeconds;

    /**
     * Stored cache-day setting, compared with config.bannerCfg.cacheDay to detect that the
     * configuration has changed.
     */
    public int cacheDays = ReadTaskPrefs.getCacheDays();

    /**
     * Used with hasExposed by the chapter-step check; before the first exposure that check is
     * skipped.
     */
    public int lastExposedChapter = 0;
    public boolean hasExposed = false;
    /**
     * Epoch second at which the exposure count expires; set at the first exposure of each period.
     */
    public int expireSeconds = ReadTaskPrefs.getExpireSeconds();
    /**
     * Persisted exposure count, saved on pause and on every reset.
     */
    public int exposeCount = ReadTaskPrefs.getExposeCount();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // With a null parent, LayoutInflater does not apply the root element's layout params, and
        // container is not used.
        View rootView = inflater.inflate(R.layout.read_chapter_end_banner_view, null);

        bannerView = rootView.findViewById(R.id.read_chapter_end_banner);

        // If config is not set yet, the view gets no trace or book id.
        if(config!=null){
            bannerView.setTrace(config.trace);
            bannerView.setBookId(config.bookId);
        }
        return rootView;
    }
    @Override
    public int getTopMargin() {
        return topMargin;
    }
    @Override
    public int getContentHeight(){
        return contentHeight;
    }
    @Override
    public int getBottomMargin() {
        return bottomMargin;
    }
    @Override
    public boolean shouldShow() {
        // Returns false whenever the ad manager reports that it is enabled.
        if(AdManager.getInstance().isEnabled()){
            return false;
        }
        if(config==null ||config.bannerCfg==null){
            YYLog.logD("chapterEndTask","banner  param或bannerCfg为空,不满足展示条件，返回");
            return false;
        }
        // Difference of chapterId and bookId; for example chapterId 1012 with bookId 1000 gives
        // 12, which is compared with recStartChapter below.
        int validChapterNo = config.chapterId-config.bookId;    // 有效章节数
        // 上下翻页模式不展示
        if(config.flipMode== 4){
            YYLog.logD("Recommend","翻页模式为上下翻页，返回");
            return false;
        }
        if(config.otherTaskShown){
            YYLog.logD("chapterEndTask","banner  有其他任务展示，返回");
            return false;
        }
        YYLog.logD("chapterEndTask","banner  当前有效章节数：" + validChapterNo);
        // 章节数是否满足
        if(config.bannerCfg.recStartChapter > validChapterNo){
            YYLog.logD("chapterEndTask",String.format("阅读时长任务   起始章节不满足展示条件,当前章节：%s 配置章节：%s",validChapterNo,config.bannerCfg.recStartChapter));
            return false;
        }
        // 高度是否满足
        if(config.remainHeight<getTopMargin()+getContentHeight()+getBottomMargin()){
            YYLog.logD("chapterEndTask","banner  剩余高度不满足展示，剩余高度：" + config.remainHeight+ "  需要高度：" +(getTopMargin()+getContentHeight()+getBottomMargin()));
            return false;
        }
        // 曝光过的不需要检测其他条件，直接展示
        if(exposedChapters.containsKey(config.chapterId)){
            YYLog.logD("chapterEndTask","banner  当前章节已曝光过,认为之前满足条件");
            return true;
        }

        // 跳过的章节不需要检测其他条件，仍不展示
        if(skippedChapters.containsKey(config.chapterId)){
            YYLog.logD("chapterEndTask","banner  之前章节不满足条件，再滑到此章节认为仍然不满足条件");
            return false;
        }

        // 任务类型是否匹配
        if(config.taskType != config.bannerCfg.type){
            YYLog.logD("chapterEndTask","banner  任务类型不符合当前任务类型  当前任务类型 ："+config.taskType+"    banner任务类型:"+config.bannerCfg.type);
            return false;
        }

        // 配置次数为负时不展示
        if(config.bannerCfg.recShowCount < 0){
            YYLog.logD("chapterEndTask","banner  配置没有次数：" + config.bannerCfg.recShowCount);
            switchTask();
            return false;
        }

        YYLog.logD("chapterEndTask",String.format("banner  今日已曝光次数：%s 配置最大曝光次数：%s",exposeCount,config.bannerCfg.recShowCount));
        // 最大展示次数是否满足
        if(config.bannerCfg.recShowCount > 0 && exposeCount >= config.bannerCfg.recShowCount){
            YYLog.logD("chapterEndTask","banner  今日已曝光次数达到配置次数：" + config.bannerCfg.recShowCount);
            switchTask();
            return false;
        }

        if(hasExposed){
            // 与上次曝光章节间隔是否满足
            int interval = config.chapterId - lastExposedChapter;
            if(interval <= config.bannerCfg.recChapterStep){
                YYLog.logD("chapterEndTask",String.format("banner  间隔章不满足展示条件,已看有效章节：%s 配置间隔：%s",interval,config.bannerCfg.recChapterStep));
                // 记录跳过这章
                skippedChapters.put(config.chapterId,config.chapterId);
                return false;
            }
        }

        YYLog.logD("chapterEndTask","banner  满足展示条件,去展示");
        return true;
    }
    @Override
    public void onShow() {
        // 曝光过
        if(exposedChapters.containsKey(config.chapterId)){
            YYLog.logD("chapterEndTask","banner  当前章节已曝光过,不更新");
            return;
        }
        // Set before reportExposure so that later shouldShow calls apply the chapter-step check.
        hasExposed = true;
        // 设置配置信息
        bannerView.setConfig(config.bannerCfg);
        // 上报曝光
        reportExposure();

    }
    @Override
    public void onHidden() {
    }
    @Override
    public void onPause() {
        super.onPause();
        YYLog.logD("chapterEndTask","banner  read activity 暂停，去保存下数据!!");
        // The count is persisted here and on resets; the expiry time is saved in reportExposure.
        ReadTaskPrefs.saveExposeCount(exposeCount);
    }
    @Override
    public void preloadData() {
        super.preloadData();
        YYLog.logE("chapterEndTask","banner  preloadData 预加载 检测banner任务状态 == ");
        // Preloading only applies when the current task type is the banner's type.
        if(config==null || config.bannerCfg==null){return;}
        // 任务类型是否匹配
        if(config.taskType != config.bannerCfg.type){
            YYLog.logE("chapterEndTask","banner  预加载数据 当前任务权重不符合banner权重  当前任务类型 == "+config.taskType+"   banner类型 == "+config.bannerCfg.type);
            return;
        }

        // 缓存时间改了，直接清空
        if(cacheDays != config.bannerCfg.cacheDay){
            YYLog.logE("chapterEndTask","banner  缓存天数不一致 上次缓存天数 == " + cacheDays +"   本次配置缓存天数 == " +config.bannerCfg.cacheDay);
            exposeCount = 0;
            cacheDays = config.bannerCfg.cacheDay;
            ReadTaskPrefs.saveExposeCount(exposeCount);
            ReadTaskPrefs.saveCacheDays(config.bannerCfg.cacheDay);
        }else {
            YYLog.logE("chapterEndTask","banner  缓存天数一致  上次缓存天数 == " + cacheDays +"   本次配置缓存天数 == " +config.bannerCfg.cacheDay);
            lastCheckSeconds = (int) (System.currentTimeMillis() / 1000);
            // 缓存时间已过，重置
            if(expireSeconds<=lastCheckSeconds){
                exposeCount = 0;
                ReadTaskPrefs.saveExposeCount(exposeCount);
                YYLog.logE("chapterEndTask","banner  缓存时间已过 重置曝光次数");
            }else {

                // 已达上限
                if(config.bannerCfg.recShowCount > 0 && exposeCount >= config.bannerCfg.recShowCount){
                    YYLog.logD("chapterEndTask","banner  已曝光次数达到配置次数：" + config.bannerCfg.recShowCount);
                    switchTask();
                    return;
                }
            }
        }
    }

    @Override
    public void checkCache() {
        // Runs only the expiry reset, and only when the stored cache days match the config; it
        // skips the write when the count is already 0.
        if(config==null || config.bannerCfg==null){return;}
        // 任务类型是否匹配
        if(config.taskType != config.bannerCfg.type){
            return;
        }

        if(cacheDays == config.bannerCfg.cacheDay){
            YYLog.logE("chapterEndTask","banner  缓存天数一致  上次缓存天数 == " + cacheDays +"   本次配置缓存天数 == " +config.bannerCfg.cacheDay);
            lastCheckSeconds = (int) (System.currentTimeMillis() / 1000);
            // 缓存时间已过，重置
            if(expireSeconds<=lastCheckSeconds && exposeCount != 0){
                exposeCount = 0;
                ReadTaskPrefs.saveExposeCount(exposeCount);
                YYLog.logE("chapterEndTask","banner  缓存时间已过 重置曝光次数");
            }
        }

    }
    @Override
    public void onThemeChanged(int skin, int bgColor, int textColor,boolean night) {
        if (bannerView != null) {
            // bgColor is not passed to the banner view.
            bannerView.applyTheme(skin,textColor,night);
        }
    }
    /**
     * 上报曝光事件
     */
    private void reportExposure() {
        // The containsKey guard makes each chapter count at most once for this instance.
        if(config != null && config.bannerCfg != null && !exposedChapters.containsKey(config.chapterId)){
            exposedChapters.put(config.chapterId,config.chapterId); // 记录本章已展示
            lastExposedChapter = config.chapterId;
            exposeCount++; // 曝光次数+1
            YYLog.logD("chapterEndTask","banner  曝光次数+1，当前已曝光次数：" + exposeCount);
            YYLog.logE("chapterEndTask","banner  上报banner曝光 BI----");
            // Sends a show event carrying the banner config id and the trace string.
            StatTracker.getInstance().track("12-50-1", "show",
                    StatTracker.getInstance().buildParams(config.bannerCfg.id,config.trace,new HashMap<>()));

            // The first exposure of a period fixes the expiry; for example cacheDay 1 gives now
            // plus 86400 seconds.
            if(exposeCount == 1){
                expireSeconds = (int) (System.currentTimeMillis() / 1000) + config.bannerCfg.cacheDay*24*60*60;
                ReadTaskPrefs.saveExpireTime(expireSeconds);
                YYLog.logE("chapterEndTask","banner  首次曝光 记录过期时间----" + expireSeconds);
            }

            // 达到最大曝光次数
            if(config.bannerCfg.recShowCount > 0 && exposeCount >= config.bannerCfg.recShowCount){
                YYLog.logD("chapterEndTask","banner  检查并上报曝光 任务到达最大次数 切换任务：");
                switchTask();
            }
        }
    }

    /**
     * Example: list [2,5,7] with banner type 5 gives index 1 and next 2, taskType becomes 7 and
     * the list becomes [2,7]; for [2,5] the index wraps to 0, so taskType becomes 2 and the list
     * becomes [2]; for [5] the list empties and taskType becomes -1.
     */
    private void switchTask(){
        YYLog.logD("chapterEndTask","banner  章末任务轮训检测 切换任务 ： ");
        // With no list, -1 marks that no task is left.
        if(config.taskTypeList ==null || config.taskTypeList.size()==0){
            config.taskType = -1;
            YYLog.logD("chapterEndTask","banner  没有下一个任务1");
        }else {
            int index = config.taskTypeList.indexOf(config.taskType);
            if(config.taskType == config.bannerCfg.type){ // 当前为banner任务
                int nextIndex = (index + 1) % config.taskTypeList.size();
                YYLog.logD("chapterEndTask","banner  下一任务下标 ： " + nextIndex);
                config.taskType = config.taskTypeList.get(nextIndex);
                YYLog.logD("chapterEndTask","banner  新任务类型 ： " + config.taskType);
                // index is a primitive int, so List.remove(int) removes by position, not by value.
                config.taskTypeList.remove(index);  // 移除banner任务
                if(config.taskTypeList.size()==0){
                    config.taskType = -1;
                    YYLog.logD("chapterEndTask","banner  没有下一个任务2");
                    return;
                }
                if(index == nextIndex){
                    return;
                }
            }
            YYLog.logE("chapterEndTask","banner  预加载下一任务数据 == " + config.taskType);
            // The next task is looked up in the manager by its type; nothing is preloaded if it is
            // absent.
            ChapterEndTaskBase task = processManager.processes.get(config.taskType);
            if(task != null){
                task.preloadData(); // 预加载下一任务数据
            }
        }
    }
}
