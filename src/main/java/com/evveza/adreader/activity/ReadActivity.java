package com.evveza.adreader.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.readwords.BookReadWordsEngine;
import com.evveza.adreader.ui.read.readPage.GuideView;
import com.evveza.adreader.ui.read.readPage.paging.PageView;
import com.evveza.adreader.ui.speech.chapter.SpeechChapterFragment;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.List;

import ad.content.model.AdContentHolder;
import ad.reward.endpopup.ReadScreenCache;
import ad.view.core.AdController;
import app.ad.callback.AdViewCallback;
import app.ad.close.AdCloseCallback;
import com.evveza.ad.reader.view.page.YYReadPageBannerContainer;
import app.ad.config3.ReadAdConfig;
import app.ad.manager.AdManager;
import app.ad.request.AdConfigCallback;
import app.exchange.ReadConfigManager;
import app.reader.core.data.manager.BookShelfManager;
import app.reader.dialog.NewUserRaffle;
import app.reader.dialog.ProgressDialog;
import app.reader.feature.common.player.PlayerManager;
import app.reader.ad.page.listener.screen.ScreenListener;
import app.reader.screen.ad.PageBannerHandle;
import app.reader.screen.ad.PageScreenHandle;
import app.reader.ad.video.screen.AdRegistry;
import app.reader.ad.video.screen.slot.AdSlot2;
import reader.duration.ReadDurationTracker;
import reader.paging.ChapterPreloader;
import reader.paging.ListenerTimer;
import reader.paging.PageLoadResult;
import reader.paging.PageViewHolder;
import reader.paging.TxtPage;

/**
 * The reading page: one book's chapters laid out in pages and turned with the animation of the
 * flip mode in the reading settings, a menu bar shown by a tap in the middle (listen: the page is
 * read aloud page after page, with its chapter sheet), and read and listen time counted.
 * Extras: keyBookId (int), keyChapterId (the chapter to open at, 0 for the saved place), keyBookName
 * and keyBookCover (for a book not on the shelf), keyIsTmpBook (book not on the shelf), keyIsTmpBookTrace.
 */
public class ReadActivity extends AppCompatActivity implements PageView.TouchListener,
        SpeechChapterFragment.CatalogListener, ListenerTimer.TimerListener, AdConfigCallback,
        ScreenListener {
    /** Read time is counted in ticks of this many seconds while the page is in front. */
    private static final int READ_TICK_SECONDS = 5;
    /** scheduleUpload starts a loop of its own on each call, so it is started once. */
    private static boolean uploadScheduled;

    private final Handler timeHandler = new Handler(Looper.getMainLooper());
    private final Runnable readTick = new Runnable() {
        @Override
        public void run() {
            TxtPage page = pageViews.pageView.getPage();
            if (page != null) {
                ReadDurationTracker.getInstance().addReadDuration(READ_TICK_SECONDS, bookItem.getBookId(), page.chapterId);
            }
            // A read-time tier reached today offers its task (layout 5003 of site 15).
            AdSlot2<?> readTimeTask = AdRegistry.getAd(15).getSlot(5003);
            if (readTimeTask.provider.isReady()) {
                readTimeTask.loadAd(15);
                readTimeTask.show(ReadActivity.this, 15, 0);
            }
            timeHandler.postDelayed(this, READ_TICK_SECONDS * 1000L);
        }
    };

    private BookShelfItem bookItem;
    private PageViewHolder pageViews;
    private ChapterPreloader pageLoader;
    private List<ChapterInfo> chapterList;
    private boolean positiveOrder = true;
    /** Counts listen time while the page is read aloud. */
    private final ListenerTimer listenerTimer = new ListenerTimer();
    private TextView listenButton;
    private boolean speakOnShow;
    private ProgressDialog loadingDialog;
    private PageBannerHandle bannerHandle;
    /** The read config is in force: the banner is asked for once a page is shown as well. */
    private boolean adConfigLoaded;
    private YYReadPageBannerContainer bannerContainer;
    private RelativeLayout screenLayer;
    /** Pages shown since the last between-page ad. */
    private int pagesSinceScreenAd;
    /** The chapter the reading began at; the new-user raffle is offered once the reader has gone past it. */
    private int firstChapterShown;
    private boolean raffleOffered;
    private PageScreenHandle screenHandle;
    /** Speeds up the read pool's (666) requests on page turns while it is below its lower cap. */
    private app.reader.screen.ad.ScreenFillLoader fillLoader;
    /** Where the finger went down on the between-page layer. */
    private float screenDownX;
    /** The chapter the reader scene was told of last. */
    private int adChapterId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int bookId = getIntent().getIntExtra("keyBookId", 0);
        bookItem = BookShelfManager.getInstance().getBookById(bookId);
        if (bookItem == null) {
            bookItem = new BookShelfItem();
            bookItem.setBookId(bookId);
        }
        int chosenChapter = getIntent().getIntExtra("keyChapterId", 0);
        if (chosenChapter > bookId && chosenChapter != bookItem.getChapterIndex()) {
            bookItem.setChapterIndex(chosenChapter);
            bookItem.setDataOffset(0);
            bookItem.setDisplayOffset(0);
        }
        if (TextUtils.isEmpty(bookItem.getBookName())) {
            bookItem.setBookName(getIntent().getStringExtra("keyBookName"));
            bookItem.setCover(getIntent().getStringExtra("keyBookCover"));
        }
        BookShelfManager.getInstance().setReadingBook(bookItem);
        pageViews = new PageViewHolder();
        FrameLayout root = new FrameLayout(this);
        pageViews.pageView = new PageView(this);
        pageViews.pageView.setTouchListener(this);
        // The page above the banner: when the banner comes or goes the shown chapter is laid out again.
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(pageViews.pageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        pageViews.pageView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom - top != oldBottom - oldTop) {
                pageLoader.relayout();
            }
        });
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout menu = new LinearLayout(this);
        menu.setBackgroundColor(Color.DKGRAY);
        TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setText(bookItem.getBookName());
        menu.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        listenButton = menuButton(menu, "听书", v -> toggleListen());
        menuButton(menu, "听书目录", v -> SpeechChapterFragment.newInstance(bookItem.getBookId(), bookItem.getChapterIndex())
                .show(getSupportFragmentManager(), SpeechChapterFragment.TAG));
        menu.setVisibility(View.GONE);
        pageViews.menuLayout = menu;
        root.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The first-run guide; this page has no download menu and no listen button.
        GuideView guide = new GuideView(this, null);
        guide.setIsDownloadMenuHide(true);
        guide.setIsTtsBtnOpen(false);
        root.addView(guide, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        loadingDialog = new ProgressDialog(this, 0);
        loadingDialog.showDelayed();
        guide.showCurrentStep();
        // The page's ad handles: the banner under the page (site 5) and the ads between pages
        // (site 15, with the insert caches 75 and 80 the read config's hover configs go to).
        int startChapter = bookItem.getChapterIndex() > bookId ? bookItem.getChapterIndex() : bookId + 1;
        bannerHandle = new PageBannerHandle(bookId, startChapter);
        bannerHandle.setAdConfig(this);
        bannerContainer = new YYReadPageBannerContainer(this);
        column.addView(bannerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bannerHandle.setHandleListener(new BannerCallback());
        bannerHandle.setAnimationListener(new PageBannerHandle.BannerAnimationListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onProgress(int random, int duration) {
            }
        });
        screenHandle = new PageScreenHandle(bookId, startChapter);
        screenHandle.setScreenListener(this);
        fillLoader = new app.reader.screen.ad.ScreenFillLoader(bookId, startChapter);
        fillLoader.setScreenListener(this);
        // Between-page ads are laid over the page (the handle gives their box RelativeLayout params).
        screenLayer = new RelativeLayout(this) {
            // A sideways swipe is the layer's, even when it starts on the ad's own views.
            @Override
            public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    screenDownX = event.getX();
                }
                return event.getAction() == android.view.MotionEvent.ACTION_MOVE && isSwipe(event);
            }
        };
        screenLayer.setVisibility(View.GONE);
        // A tap on the between-page ad marks it seen; a swipe over it has seen it too. Once it
        // may close (dwell time over, a screen ad seen), either takes it away and turns on.
        screenLayer.setOnClickListener(v -> {
            screenHandle.onAdViewClick();
            leaveScreenAd(true, false);
        });
        screenLayer.setOnTouchListener((v, event) -> {
            if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                screenDownX = event.getX();
            } else if (event.getAction() == android.view.MotionEvent.ACTION_UP && isSwipe(event)) {
                leaveScreenAd(event.getX() < screenDownX, true);
                return true;
            }
            return false;
        });
        FrameLayout screenContainer = new FrameLayout(this);
        screenLayer.addView(screenContainer);
        root.addView(screenLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        screenHandle.setHandleListener(new ScreenCallback(screenContainer));
        screenHandle.setInteractionListener(new PageScreenHandle.Listener() {
            @Override
            public void onAdClosed() {
                closeScreenAd();
            }

            @Override
            public void setVisibility(int visibility) {
            }

            @Override
            public void onReset() {
            }
        });
        // A between-page card's reward entry plays the reward video of site 14 (the ad wall).
        screenHandle.setClickListener((siteId, extra) -> new ad.reward.video.RewardAdController(14, bookId, chapterId(), "")
                .show(this, new RewardCallback()));
        // The reader's ad scene: its read config reaches the ad managers, then onAdConfigLoaded.
        AdManager.getInstance().showReadAd(this, bookId, startChapter, this);
        pageLoader = new ChapterPreloader(bookItem, true, new BookReadWordsEngine(), pageViews);
        if (!uploadScheduled) {
            uploadScheduled = true;
            ReadDurationTracker.getInstance().scheduleUpload();
        }
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(() -> {
            List<ChapterInfo> chapters = ChapterApi.instance().downloadChapterList(this, bookId, true, true);
            YYHandler.getInstance().runOnUi(() -> {
                if (isFinishing()) {
                    return;
                }
                chapterList = chapters;
                if (chapters != null && bookItem.getChapterCount() == 0) {
                    bookItem.setChapterCount(chapters.size());
                }
                int chapterId = bookItem.getChapterIndex() > bookId ? bookItem.getChapterIndex() : bookId + 1;
                pageLoader.openChapterAt(false, true, chapterId, 0, bookItem.getDataOffset(), null);
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageViews.pageView.setFlipMode(ReadConfigManager.getInstance().getReadSettingInfo().getFlipMode());
        timeHandler.postDelayed(readTick, READ_TICK_SECONDS * 1000L);
        bannerHandle.resume();
        screenHandle.resume();
    }

    /** Back on the page from another screen: the reader scene fetches its config again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        AdManager.getInstance().getReadAd().onResume();
    }

    /** With the read config in force the banner starts once a page is shown (and refreshes on its timer) and the first between-page ad is fetched. */
    @Override
    public void onAdConfigLoaded(@NonNull ReadAdConfig config) {
        if (isFinishing()) {
            return;
        }
        // The handles' sites (banner 5; between pages 15 with the insert caches) take their stored
        // configs, or ask the ad server for them; one that answers after a first request has been
        // refused leaves the banner to its refresh timer and the insert caches to the next page.
        bannerHandle.onChapterChanged(true, app.ad.core.AppContext.getTodayReadSeconds());
        screenHandle.updateAdConfig(true, 0, 0);
        adConfigLoaded = true;
        // The banner asks for the shown chapter's ad; before the first page, onPageShown asks.
        if (chapterId() != 0) {
            bannerHandle.setActivity(this);
        }
        screenHandle.setActivity(this);
        // The between-page cards offer their reward entry once site 14 (the ad wall) is ready.
        ad.reward.endpopup.AdRewardController.getInstance().preloadIfAvailable(this, 14);
    }

    @Override
    public boolean isVipChapter() {
        TxtPage page = pageViews.pageView.getPage();
        if (page == null || chapterList == null) {
            return false;
        }
        for (ChapterInfo chapter : chapterList) {
            if (chapter.getChapterID() == page.chapterId) {
                return chapter.isVipChapter();
            }
        }
        return false;
    }

    /** No chapter-specific ad config: the handles' loaders use their own site config. */
    @Override
    public AdContentHolder getChapterAdsConfig() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        timeHandler.removeCallbacks(readTick);
        bannerHandle.pause();
        screenHandle.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listenerTimer.stop();
        PlayerManager.getInstance().release();
        loadingDialog.dismiss();
        ReadDurationTracker.getInstance().flushRecords();
        AdManager.getInstance().getReadAd().onExit();
        bannerHandle.release();
        screenHandle.release();
        BookShelfManager.getInstance().setReadingBook(null);
        if (isFinishing()) {
            // Leaving the reader: the exit pop-up (site 57) shows on the page the user is back on,
            // and the leave-the-app pop-up (site 84) may preload.
            android.app.Activity back = app.ad.core.AppContext.getTopActivity();
            if (back != null && back != this) {
                ad.exit.ExitReadPopAd.getInstance().setTopResumedActivity(back);
                ad.exit.ExitReadPopAd.getInstance().setActivity(back);
            }
            ad.exit.ExitAdManager.getInstance().preloadOnReaderExit();
        }
    }

    @Override
    public boolean hasPage(boolean next) {
        TxtPage cursor = pageLoader.getPageCursor();
        if (cursor == null) {
            return false;
        }
        if (next) {
            return !cursor.isLastPage() || cursor.getNextChapterId() != 0;
        }
        return cursor.position > 0 || cursor.chapterId - 1 > bookItem.getBookId();
    }

    @Override
    public void onTurn(boolean next) {
        if (pageViews.pageView.getPage() == null) {
            return;
        }
        // A between-page ad holds the page for its dwell time; the turn after it takes it away.
        if (screenLayer.getVisibility() == View.VISIBLE) {
            if (screenHandle.canTurnPage() && !screenHandle.shouldBlockPage()) {
                closeScreenAd();
            }
            return;
        }
        hideMenu();
        turnLoader(next);
    }

    /** Turns the page loader; a chapter that must be fetched first shows the loading spinner. */
    private void turnLoader(boolean next) {
        PageLoadResult result = next ? pageLoader.showNextPage(false)
                : pageLoader.showPrevPage(false, true, false, false);
        if (!result.isReady) {
            loadingDialog.showDelayed();
        }
    }

    @Override
    public void onCenterClick() {
        if (pageViews.menuLayout.getVisibility() == View.VISIBLE) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        pageViews.menuLayout.setVisibility(View.VISIBLE);
    }

    public void hideMenu() {
        pageViews.menuLayout.setVisibility(View.GONE);
    }

    private TextView menuButton(LinearLayout menu, String text, View.OnClickListener click) {
        TextView button = new TextView(this);
        button.setTextColor(Color.WHITE);
        button.setText(text);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(click);
        menu.addView(button);
        return button;
    }

    /** Reads the shown page aloud, page after page, or stops reading. */
    private void toggleListen() {
        if (PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().pause();
            listenerTimer.stop();
            listenButton.setText("听书");
            return;
        }
        listenerTimer.setListener(this);
        listenerTimer.stop();
        listenerTimer.start();
        listenButton.setText("停止");
        speakPage();
    }

    private void speakPage() {
        TxtPage page = pageViews.pageView.getPage();
        if (page == null) {
            return;
        }
        PlayerManager.getInstance().play(this, TextUtils.join("", page.lines), () -> YYHandler.getInstance().runOnUi(() -> {
            if (isFinishing() || !PlayerManager.getInstance().isPlaying()) {
                return;
            }
            if (hasPage(true)) {
                // Read on once the next page is shown (its chapter may still be loading).
                speakOnShow = true;
                turnLoader(true);
            } else {
                toggleListen();
            }
        }));
    }

    /** Every getScreenInterval pages the ad the handle holds ready is laid over the page, and the next one is fetched. */
    private void showScreenAd() {
        screenHandle.showNextAd();
        if (screenHandle.adView == null) {
            screenHandle.setActivity(this);
            return;
        }
        pagesSinceScreenAd = 0;
        screenLayer.setVisibility(View.VISIBLE);
        screenHandle.onAdViewShow();
        // The shown ad is counted: a screen ad (the insert cache 75's kind) in 75's daily count, a popup in 80's.
        screenHandle.recordAdShown();
        if (screenHandle.adView.getResponse() != null && screenHandle.adView.getResponse().getAdInfo().getExtra().isScreenAd()) {
            screenHandle.onInsertAdShown();
        }
        screenHandle.onPopupAdShown();
        // One more between-page ad seen today: the insert ads' first count and interval go by it.
        ReadScreenCache.getInstance().increaseInsertCount();
        screenHandle.requestExtraAds(true);
        screenHandle.setActivity(this);
    }

    private boolean isSwipe(android.view.MotionEvent event) {
        return Math.abs(event.getX() - screenDownX) > android.view.ViewConfiguration.get(this).getScaledTouchSlop();
    }

    /** The reader left the between-page ad by a tap or a swipe: once it may close it goes, and the page turns on. */
    private void leaveScreenAd(boolean next, boolean swipe) {
        if (swipe && screenHandle.adView != null) {
            screenHandle.adView.setShowed(true);
        }
        if (screenLayer.getVisibility() == View.VISIBLE && screenHandle.canTurnPage() && !screenHandle.shouldBlockPage()) {
            closeScreenAd();
            turnLoader(next);
        }
    }

    private void closeScreenAd() {
        screenHandle.dismissAd();
        screenHandle.reset();
        screenLayer.setVisibility(View.GONE);
    }

    @Override
    public void onPageShown(TxtPage page) {
        loadingDialog.hide();
        if (page.chapterId != adChapterId) {
            // A chapter is opened: the reader scene preloads the exit pop-up for it.
            adChapterId = page.chapterId;
            AdManager.getInstance().getReadAd().openChapter(page.chapterId, bookItem.getBookId());
        }
        if (++pagesSinceScreenAd >= screenHandle.getScreenInterval()) {
            showScreenAd();
        } else {
            // Keeps one between-page ad ready (the handle asks for none while one waits), and
            // one of each insert cache (75, 80) once their hover configs allow.
            screenHandle.setActivity(this);
            screenHandle.requestExtraAds(false);
            fillLoader.setActivity(this);
        }
        recordHistory(page);
        if (firstChapterShown == 0) {
            firstChapterShown = page.chapterId;
            if (adConfigLoaded) {
                bannerHandle.setActivity(this);
            }
        } else if (!raffleOffered && page.chapterId != firstChapterShown) {
            raffleOffered = true;
            NewUserRaffle.offer(this);
        }
        if (speakOnShow && PlayerManager.getInstance().isPlaying()) {
            speakOnShow = false;
            speakPage();
        }
    }

    /** The book goes to the top of the read history (the personal centre and shelf read it) at the chapter shown. */
    private void recordHistory(TxtPage page) {
        BookReadHistoryItem item = new BookReadHistoryItem();
        item.bookId = bookItem.getBookId();
        item.bookName = bookItem.getBookName();
        item.bookCover = bookItem.getCover();
        item.bookType = bookItem.getBookType();
        item.source = bookItem.getSource();
        item.chapterId = page.chapterId;
        item.readTime = System.currentTimeMillis();
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
                () -> AppDatabase.getInstance().bookReadHistoryDao().save(item));
    }

    @Override
    public int bookId() {
        return bookItem.getBookId();
    }

    @Override
    public int chapterId() {
        TxtPage page = pageViews.pageView.getPage();
        return page == null ? 0 : page.chapterId;
    }

    @Override
    public void chapterName(String chapterName) {
    }

    @Override
    public List<ChapterInfo> getChapterList() {
        return chapterList;
    }

    @Override
    public void gotoChapter(int chapterId) {
        AdManager.getInstance().getReadAd().prefetchChapter(chapterId, bookItem.getBookId());
        if (PlayerManager.getInstance().isPlaying()) {
            // Read on once the chosen chapter's page is shown (it may still be loading).
            speakOnShow = true;
        }
        pageLoader.openChapterAt(false, false, chapterId, 0, 0, null);
    }

    @Override
    public boolean isPositiveOrder() {
        return positiveOrder;
    }

    @Override
    public void setPositiveOrder() {
        positiveOrder = !positiveOrder;
    }

    /** Ads inside the reader are not joined yet: no screen ad is showing. */
    public String getScreenAdInfo() {
        return null;
    }

    /** Ads inside the reader are not joined yet: no banner ad is showing. */
    public String getBannerAdInfo() {
        return null;
    }

    /** The reader asked to sign in from an entry of the page: the sign-in screen opens with its trace. */
    public void userLoginEvent(String trace) {
        com.evveza.adreader.ui.user.login.wechat.WechatLoginActivity.start(this, trace, 0);
    }

    /** The banner's host: the container under the page; a closed banner leaves the page. */
    private class BannerCallback implements AdCloseCallback {
        @Override
        public ViewGroup getAdContainer() {
            return bannerContainer;
        }

        @Override
        public void onAdClose() {
            bannerHandle.clearBannerView(false);
        }

        @Override
        public void onAdExposed() {
        }

        @Override
        public void onAdReady(AdController ad) {
        }

        @Override
        public void onAdComplete() {
        }

        @Override
        public void onError(int errorCode, String error) {
        }
    }

    /** The reward video asked from the page: its reward is told to the reader. */
    private static class RewardCallback implements app.ad.event.AdRewardCallback {
        @Override
        public void onReward(android.content.Context context, ad.slot.AdRequest slot) {
            app.popup.reward.RewardNotifier.showRewardToast();
        }

        @Override
        public void onAdClose(boolean validReward, boolean isClick) {
        }

        @Override
        public void onAdExposed() {
        }

        @Override
        public void onAdReady(AdController ad) {
        }

        @Override
        public void onAdComplete() {
        }

        @Override
        public void onError(int errorCode, String error) {
        }
    }

    /** The between-page ads' host: the box over the page; a closed ad leaves the page. */
    private class ScreenCallback implements AdViewCallback {
        private final ViewGroup container;

        ScreenCallback(ViewGroup container) {
            this.container = container;
        }

        @Override
        public ViewGroup getAdContainer() {
            return container;
        }

        @Override
        public void onAdClose() {
            closeScreenAd();
        }

        @Override
        public void onPlayProgress(int currentPositon) {
        }

        @Override
        public void onLoadStart() {
        }

        @Override
        public void onAdClick(AdController ad) {
        }

        @Override
        public void onRewardClose(int rewardType) {
        }

        @Override
        public void onAdExposed() {
        }

        @Override
        public void onAdReady(AdController ad) {
        }

        @Override
        public void onAdComplete() {
        }

        @Override
        public void onError(int errorCode, String error) {
        }
    }
}
