package com.evveza.adreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** The host's part: starts the app the way a launcher does and follows the activities it opens. */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the manifest's launcher activity (the Application is already created). */
    public static Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launch);
    }

    /** Measures and lays out the activity's window at 720x1280, as on the device, after its posts have run. */
    public static void layOut(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Starts the activity the intent names, to resumed. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    private static final java.util.Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new java.util.WeakHashMap<>();

    /** The lifecycle of an activity started here, to pause it under another screen and resume it on Back as the system does. */
    public static ActivityController<? extends Activity> lifecycleOf(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /**
     * Follows the activity that the given one started last, or returns null. With the ad layer's
     * jump hook in place the starts are recorded by the instrumentation it forwards to.
     */
    public static Activity next(Activity from) throws Exception {
        Intent next = nextStarted();
        return next == null ? null : start(next);
    }

    /** The intent of the activity started last, taken from the record, or null. */
    public static Intent nextStarted() {
        Object thread = ReflectionHelpers.callStaticMethod(android.app.ActivityThread.class, "currentActivityThread");
        android.app.Instrumentation recorder = AdHostRule.recorder(ReflectionHelpers.getField(thread, "mInstrumentation"));
        return ReflectionHelpers.callInstanceMethod(shadowOf(recorder), "getNextStartedActivity");
    }

    /**
     * Runs the main looper until the condition holds, failing after about thirty seconds (a loaded
     * machine is slow): the looper's clock moves on with the wait, so delayed posts (frames,
     * load-more) run as on a device.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is asked once a round only: some conditions act (a swipe) before they answer.
        boolean held = done.getAsBoolean();
        for (int i = 0; i < 3000 && !held; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
            held = done.getAsBoolean();
        }
        org.junit.Assert.assertTrue("timed out", held);
    }
}
