package com.evveza.adreader;

import com.evveza.adreader.service.api.action.ActionUrl;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/** Starts the app-server stand-in for a test and points the app's API at it. */
public class AppServerRule extends ExternalResource {

    private AppServer server;

    @Override
    protected void before() throws Throwable {
        if (RuntimeEnvironment.getApplication() instanceof StandInApplication) {
            server = ((StandInApplication) RuntimeEnvironment.getApplication()).server;
            return;
        }
        server = AppServer.start();
        System.setProperty(ActionUrl.BASE_PROPERTY, server.getBaseUrl());
        // The book the reading page has open is kept process-wide; each test starts with none.
        app.reader.core.data.manager.BookShelfManager.getInstance().setReadingBook(null);
    }

    @Override
    protected void after() {
        // The app's requests under way get their answers, which reach the main thread of this test
        // rather than the next test's start, before the server goes.
        java.util.concurrent.ThreadPoolExecutor background =
                com.evveza.common.executor.DefaultExecutorSupplier.getInstance().forBackgroundTasks();
        for (int i = 0; i < 500 && (background.getActiveCount() > 0 || !background.getQueue().isEmpty()); i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L);
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty(ActionUrl.BASE_PROPERTY);
    }

    public AppServer server() {
        return server;
    }
}
