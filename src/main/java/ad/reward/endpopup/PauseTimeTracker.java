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
        if (playing && backgroundWatcher == null && app.ad.core.AppContext.getApplication() != null) {
            backgroundWatcher = new BackgroundWatcher();
            app.ad.core.AppContext.getApplication().registerActivityLifecycleCallbacks(backgroundWatcher);
        }
    }

    private BackgroundWatcher backgroundWatcher;

    /**
     * Notes when the last started activity stops (the app goes to the background) and hands that
     * moment to addBackgroundTime when an activity starts again; a return onto the hot splash
     * counts as from the splash page.
     */
    private class BackgroundWatcher implements android.app.Application.ActivityLifecycleCallbacks {
        /** Registered while an ad's activity is started, so that one is counted from the outset. */
        private int started = 1;
        private long backgroundSince;

        @Override
        public void onActivityStarted(android.app.Activity activity) {
            if (started++ <= 0 && backgroundSince > 0) {
                addBackgroundTime(backgroundSince, activity.getClass().getName().equals("com.evveza.ad.reader.activity.YYAdHotSplashActivity"));
                backgroundSince = 0;
            }
        }

        @Override
        public void onActivityStopped(android.app.Activity activity) {
            if (--started <= 0) {
                started = 0;
                backgroundSince = System.currentTimeMillis();
            }
        }

        @Override
        public void onActivityCreated(android.app.Activity activity, android.os.Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(android.app.Activity activity) {
        }

        @Override
        public void onActivityPaused(android.app.Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(android.app.Activity activity) {
        }
    }
}
