/*
 * Checks two download paths against the server from AppServerRule. First, an APK download started
 * through DownloadService runs to completion and ends in an install request. Second, ChapterCache
 * records read chapter ids as whole tokens. DownloadService.startDownload only records a start
 * intent under Robolectric. The test reads that intent back from the shadow application and passes
 * it to a ServiceController, which drives create and startCommand by hand.
 */
package com.evveza.adreader.service.download.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.AppServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import app.core.common.service.download.task.DownloadTask;
import app.download.ChapterCache;

/** J13: an APK download started through DownloadService completes and asks to install it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * Serves reader-update.apk through fileUrl.
     */
    @Rule
    public final AppServerRule appServer = new AppServerRule();

    @Test
    public void apkDownloadCompletesAndAsksToInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = appServer.server().fileUrl("reader-update.apk");
        DownloadService.startDownload(app, url, "阅读器更新");
        Intent start = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) delivers the recorded intent with no flags and start id 1.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

        AtomicReference<Intent> install = new AtomicReference<>();
        // Each poll takes the next started activity, so activities other than ACTION_VIEW are
        // consumed and skipped; the wait ends once a VIEW intent is captured.
        AppHost.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install.set(next);
            }
            return install.get() != null;
        });
        assertEquals("application/vnd.android.package-archive", install.get().getType());
        // A DownloadTask built from the same url locates the stored file; its length must equal
        // the source file under stubs/appserver/files, so the whole file was written.
        File file = new DownloadTask(url, "", null, 0).getFile();
        assertEquals(new File("stubs/appserver/files/reader-update.apk").length(), file.length());
        // The read-permission flag lets the activity that handles the VIEW intent read the file's
        // URI.
        assertTrue((install.get().getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        service.destroy();
    }

    /** Read chapters are recorded by whole id: chapter 12 is recorded after chapter 112. */
    @Test
    public void chapterCacheRecordsAnIdContainedInAnEarlierOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // External storage is marked mounted before the cache is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChapterCache.INSTANCE.saveChapter(app, "7", "300", "112");
        // Saves finish in the background, so each check polls readChapter; every id is stored
        // followed by "-", e.g. "112" gives "112-", and saving "12" must still append to give
        // "112-12-" although "12" occurs inside "112-".
        AppHost.waitFor(() -> "112-".equals(ChapterCache.INSTANCE.readChapter(app, "7", "300")));
        ChapterCache.INSTANCE.saveChapter(app, "7", "300", "12");
        AppHost.waitFor(() -> "112-12-".equals(ChapterCache.INSTANCE.readChapter(app, "7", "300")));
    }
}
