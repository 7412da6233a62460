package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.speech.chapter.SpeechChapterFragment;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.ui.read.readPage.paging.PageView;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.Gson;

import com.evveza.adreader.AppServerRule;
import com.evveza.adreader.AppHost;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.exchange.ReadConfigManager;
import app.reader.feature.service.data.StorageUtils;
import app.reader.dialog.ProgressDialog;
import app.reader.feature.common.player.PlayerManager;
import app.reader.anim.page.CoverPageAnim;
import app.reader.anim.page.CoverPageAnimation;
import app.reader.anim.page.ScrollAnimation;
import app.reader.anim.page.SimplePageAnim;
import reader.paging.TxtPage;

/** The reading page against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();

    static PageView pageView(ReadActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (PageView) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    static ActivityController<ReadActivity> open(int bookId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
        intent.putExtra("keyBookId", bookId);
        intent.putExtra("keyIsTmpBook", true);
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        PageView view = pageView(controller.get());
        AppHost.waitFor(() -> view.getPage() != null);
        return controller;
    }

    @Test
    public void openBookShowsFirstPageAndSwipeTurnsToNextChapter() throws Exception {
        ReadConfigManager.getInstance().getReadSettingInfo().setFlipMode(ReadSettingInfo.FLIP_COVER);
        ActivityController<ReadActivity> controller = open(1000);
        PageView view = pageView(controller.get());
        TxtPage first = view.getPage();
        assertEquals(1001, first.chapterId);
        // The loading spinner shown while the chapter came is gone with the first page.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, first.position);
        assertFalse(first.lines.isEmpty());
        assertTrue(first.lines.get(0).trim().length() > 0);
        // The book is first in the read history, at the chapter shown (read back as the shelf does).
        java.util.concurrent.ExecutorService db = java.util.concurrent.Executors.newSingleThreadExecutor();
        AppHost.waitFor(() -> latestRead(db) != null && latestRead(db).chapterId == 1001);
        assertEquals(1000, latestRead(db).bookId);
        db.shutdown();

        // The chapter is one page, so a right-to-left swipe loads the next chapter.
        swipe(view, 300, 200, 20, 200);
        AppHost.waitFor(() -> view.getPage().chapterId == 1002);
        assertEquals(0, view.getPage().position);
        controller.pause().stop().destroy();
    }

    /** The last book read, through the DAO the shelf uses, off the main thread as Room asks. */
    private static com.evveza.data.database.model.BookReadHistoryItem latestRead(java.util.concurrent.ExecutorService db) {
        try {
            return db.submit(() -> com.evveza.data.database.AppDatabase.getInstance().bookReadHistoryDao().getLatestItem(9)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A finger drag with a drawn frame after each move, then the turn played out. */
    static void swipe(PageView view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.onTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
            frame(view);
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
        for (int i = 0; i < 40; i++) {
            frame(view);
        }
    }

    private static void frame(PageView view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        view.computeScroll();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void swipeTurnsThePageWithEachFlipMode() throws Exception {
        int[] modes = {ReadSettingInfo.FLIP_NONE, ReadSettingInfo.FLIP_COVER, ReadSettingInfo.FLIP_SLIDE,
                ReadSettingInfo.FLIP_SCROLL};
        Class<?>[] kinds = {SimplePageAnim.class, CoverPageAnim.class, CoverPageAnimation.class, ScrollAnimation.class};
        for (int i = 0; i < modes.length; i++) {
            ReadConfigManager.getInstance().getReadSettingInfo().setFlipMode(modes[i]);
            ActivityController<ReadActivity> controller = open(2000 + 1000 * i);
            PageView view = pageView(controller.get());
            int first = view.getPage().chapterId;
            if (modes[i] == ReadSettingInfo.FLIP_SCROLL) {
                swipe(view, 150, 400, 150, 100);
            } else {
                swipe(view, 300, 200, 20, 200);
            }
            assertEquals(kinds[i], view.getPageAnimation().getClass());
            // A drag with speed flings the scroll column on, possibly past more than one page.
            boolean scroll = modes[i] == ReadSettingInfo.FLIP_SCROLL;
            AppHost.waitFor(() -> {
                frame(view);
                return scroll ? view.getPage().chapterId > first : view.getPage().chapterId == first + 1;
            });
            // Back again: a left-to-right swipe (or a downward drag) shows the first chapter.
            AppHost.waitFor(() -> {
                if (scroll) {
                    swipe(view, 150, 100, 150, 300);
                } else if (view.getPage().chapterId != first) {
                    swipe(view, 20, 200, 300, 200);
                }
                return view.getPage().chapterId == first;
            });
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void listenReadsPageAfterPageToTheBookEnd() throws Exception {
        ActivityController<ReadActivity> controller = open(6000);
        PageView view = pageView(controller.get());
        ViewGroup menu = (ViewGroup) ((ViewGroup) view.getParent().getParent()).getChildAt(1);
        menu.getChildAt(1).performClick();
        assertTrue(PlayerManager.getInstance().isPlaying());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(String.join("", view.getPage().lines), shadowOf(tts).getLastSpokenText());
        // The engine stand-in finishes each page at once: reading goes on to the book's last
        // chapter (6004), reads it, and stops.
        AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !PlayerManager.getInstance().isPlaying();
        });
        assertEquals(6004, view.getPage().chapterId);
        assertEquals(String.join("", view.getPage().lines), shadowOf(tts).getLastSpokenText());
        controller.pause().stop().destroy();
    }

    /** J10: a chapter picked from the listen catalogue while listening is read once shown, not the page still on screen. */
    @Test
    public void listenCatalogueChoiceDoesNotReadThePageOnScreen() throws Exception {
        ActivityController<ReadActivity> controller = open(6000);
        PageView view = pageView(controller.get());
        ViewGroup menu = (ViewGroup) ((ViewGroup) view.getParent().getParent()).getChildAt(1);
        menu.getChildAt(1).performClick();
        String onScreen = String.join("", view.getPage().lines);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        int before = tts.getSpokenTextList().size();
        controller.get().gotoChapter(6003);
        assertFalse(tts.getSpokenTextList().subList(before, tts.getSpokenTextList().size()).contains(onScreen));
        controller.pause().stop().destroy();
    }

    @Test
    public void readTimeIsRecordedAndUploaded() throws Exception {
        ActivityController<ReadActivity> controller = open(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.pause().stop().destroy();

        AtomicReference<Double> total = new AtomicReference<>(0.0);
        AppHost.waitFor(() -> {
            AtomicReference<ApiResponse> answer = new AtomicReference<>();
            ReadApi.instance().reportReadTime(RuntimeEnvironment.getApplication(), 0, 0, 0, "[]", new ApiListener() {
                @Override
                public void onResponse(ApiResponse response) {
                    answer.set(response);
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
            for (int i = 0; i < 100 && answer.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return false;
                }
            }
            assertNotNull(answer.get());
            String json = new Gson().toJson(answer.get().getData());
            total.set(new Gson().fromJson(json, com.google.gson.JsonObject.class).get("readTime").getAsDouble());
            return total.get() >= 10;
        });
    }

    /** J10: the chapter shown has the next one fetched ahead, before the reader turns to it. */
    @Test
    public void openingAChapterFetchesTheNextAhead() throws Exception {
        ActivityController<ReadActivity> controller = open(7000);
        AppHost.waitFor(() -> StorageUtils.isChapterCached(RuntimeEnvironment.getApplication(), 7000, 7002));
        assertEquals(7001, pageView(controller.get()).getPage().chapterId);
        controller.pause().stop().destroy();
    }

    /** J10: a page that starts inside a paragraph keeps the offset of its own first character. */
    @Test
    public void pageInsideAParagraphKeepsItsOwnOffset() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 3000; i++) {
            text.append((char) ('\u4e00' + i % 37));
        }
        StorageUtils.writeText(StorageUtils.getChapterFile(RuntimeEnvironment.getApplication(), 5000, 5001), text.toString());
        ReadConfigManager.getInstance().getReadSettingInfo().setFlipMode(ReadSettingInfo.FLIP_COVER);
        ActivityController<ReadActivity> controller = open(5000);
        PageView view = pageView(controller.get());
        swipe(view, 300, 200, 20, 200);
        AppHost.waitFor(() -> view.getPage().position == 1);
        TxtPage page = view.getPage();
        assertTrue(text.toString().startsWith(page.lines.get(0), page.startOffset));
        controller.pause().stop().destroy();
    }

    /** J10: the first open lays the guide over the page, a line of text on its panel; on this page (no download menu, no listen button) a tap goes to the last panel, whose button ends it. */
    @Test
    public void firstOpenShowsTheGuide() throws Exception {
        ReadActivity reader = open(1000).get();
        layout(reader);
        View one = reader.findViewById(R.id.guide_step_one);
        TextView line = (TextView) ((ViewGroup) reader.findViewById(R.id.rl_step_one)).getChildAt(0);
        assertEquals(View.VISIBLE, one.getVisibility());
        assertTrue(one.getHeight() == 1280 - statusBar(reader) && line.getHeight() > 0 && line.getText().length() > 0);
        reader.findViewById(R.id.view_step_one).performClick();
        assertEquals(View.GONE, one.getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.guide_step_four).getVisibility());
        reader.findViewById(R.id.bt_step_four).performClick();
        assertEquals(View.GONE, ((View) one.getParent().getParent()).getVisibility());
    }

    static void layout(ReadActivity reader) {
        View root = reader.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static int statusBar(ReadActivity reader) {
        int[] at = new int[2];
        reader.findViewById(android.R.id.content).getLocationInWindow(at);
        return at[1];
    }

    /**
     * J10: in scroll mode a short drag brings the next chapter in under the one shown, and the
     * reader stands on it; at the book's end the column stops, and a drag back brings in the
     * chapter before the last, the one the reader (and listening) goes to.
     */
    @Test
    public void scrollModeFollowsTheShownChapters() throws Exception {
        ReadConfigManager.getInstance().getReadSettingInfo().setFlipMode(ReadSettingInfo.FLIP_SCROLL);
        PageView view = pageView(open(4000).get());
        AppHost.waitFor(() -> StorageUtils.isChapterCached(RuntimeEnvironment.getApplication(), 4000, 4002));
        drag(view, 1000, 900);
        assertEquals(4002, view.getPage().chapterId);
        for (int i = 0; i < 8; i++) {
            drag(view, 1100, 300);
        }
        assertEquals(4004, view.getPage().chapterId);
        drag(view, 300, 600);
        // The chapter before the last may still be on its way from the server.
        AppHost.waitFor(() -> view.getPage().chapterId == 4003);
    }

    /** A slow finger drag (it rests before lifting, so nothing flings on) with a drawn frame after each move. */
    static void drag(PageView view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.onTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 150, y0 + (y1 - y0) * i / 10, 0));
            frame(view);
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_MOVE, 150, y1, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 1700, MotionEvent.ACTION_UP, 150, y1, 0));
        for (int i = 0; i < 20; i++) {
            frame(view);
        }
    }

    /** J10: the listen catalogue opens for a book not on the shelf, marking the chapters on the device as downloaded. */
    @Test
    public void listenCatalogueOfABookNotOnTheShelf() throws Exception {
        ReadActivity reader = open(5000).get();
        AppHost.waitFor(() -> StorageUtils.isChapterCached(reader, 5000, 5002));
        ViewGroup menu = (ViewGroup) ((ViewGroup) pageView(reader).getParent().getParent()).getChildAt(1);
        menu.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SpeechChapterFragment sheet = (SpeechChapterFragment) reader.getSupportFragmentManager().findFragmentByTag(SpeechChapterFragment.TAG);
        assertTrue(sheet.getDialog().isShowing());
        ListView list = sheet.getView().findViewById(R.id.lv_chapter_list);
        assertEquals(4, list.getAdapter().getCount());
        AppHost.waitFor(() -> {
            View first = list.getAdapter().getView(0, null, list);
            return first.findViewById(R.id.describe).getVisibility() == View.VISIBLE;
        });
        TextView mark = list.getAdapter().getView(0, null, list).findViewById(R.id.describe);
        assertEquals(reader.getString(R.string.book_detail_downloaded), mark.getText().toString());
        assertEquals(View.GONE, list.getAdapter().getView(3, null, list).findViewById(R.id.describe).getVisibility());
    }
}
