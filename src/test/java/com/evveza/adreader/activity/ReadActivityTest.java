package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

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

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import reader.paging.TxtPage;

/** The reading page against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();

    private static PageView pageView(ReadActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (PageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private static ActivityController<ReadActivity> open(int bookId) throws InterruptedException {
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
        ActivityController<ReadActivity> controller = open(1000);
        PageView view = pageView(controller.get());
        TxtPage first = view.getPage();
        assertEquals(1001, first.chapterId);
        assertEquals(0, first.position);
        assertFalse(first.lines.isEmpty());
        assertTrue(first.lines.get(0).trim().length() > 0);

        // The chapter is one page, so a right-to-left swipe loads the next chapter.
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 200, 0));
        AppHost.waitFor(() -> view.getPage().chapterId == 1002);
        assertEquals(0, view.getPage().position);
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
}
