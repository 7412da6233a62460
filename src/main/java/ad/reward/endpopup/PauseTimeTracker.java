package ad.reward.endpopup;

import app.ad.manager.AdManager;

/**
 * 暂停时间工具类
 * 
 * 用于累计播放过程中切到后台的暂停时长
 */
public class PauseTimeTracker {

    public static PauseTimeTracker instance = new PauseTimeTracker();

    private PauseTimeTracker() {
        // 私有构造函数，防止外部实例化
    }

    public static PauseTimeTracker getInstance() {
        return instance;
    }

    private long pauseTime;

    private boolean isplaying;

    public void reset() {
        isplaying = false;
        pauseTime = 0;
    }

    public long getPauseTime() {
        return pauseTime;
    }
    
    /**
     * 增加后台时间到总暂停时间
     * @param background 后台开始时间
     * @param splash 是否是从开屏页切出调用（开屏缓冲时间为3秒）
     */
    public void addBackgroundTime(long background, boolean splash) {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String conf = "timeOfBackground: " + background +" needSplash："+splash; 
        }

        // Background time counts only while playing is set; reset clears both the flag and the
        // total.
        if(!isplaying) {
            return;
        }
        
        if(splash) {
            // Leaving from the splash page adds a 3 s buffer. Example: backgrounded at 10000 ms
            // and back at 15000 ms adds 8000.
            pauseTime += System.currentTimeMillis() - background + 3000; // 从开屏页切出，兼容到开屏页的时间
        } else {
            pauseTime += System.currentTimeMillis() - background;
        }

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String conf = "pauseTime: " + pauseTime;
        }
    }

    public void setPlaying(boolean playing) {
        isplaying = playing;
    }
}
