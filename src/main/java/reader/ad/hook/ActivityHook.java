/*
 * Replaces the process-wide Instrumentation with an InstrumentationProxy through reflection, and
 * keeps static switches for it: a mode, two hold flags, an enable flag and a debug flag.
 * currActivityIsSplashActivity and currActivityIsReadActivity compare AppContext's top activity
 * name against fixed class names. The proxy is installed only when init runs, while the flags can
 * be changed at any time. In debug builds with debugMode on, each hold change appends a stack
 * trace to a log file on an IO thread.
 */
package reader.ad.hook;

import android.app.Instrumentation;
import android.content.Context;
import android.util.Log;

import com.lrz.coroutine.Dispatcher;
import com.evveza.ad.hook.InstrumentationProxy;
import com.evveza.common.io.YYFileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ad.core.AppContext;
import app.common.coroutine.task.AsyncRunner;

public class ActivityHook {

    public final static int MODE_NONE = 0;
    public final static int MODE_SPLASH = 1;
    public final static int MODE_READ = 2;

    /**
     * Public and starting at MODE_NONE; no method in this class assigns it.
     */
    public static int currentMode = MODE_NONE;
    /**
     * Both hold flags start true until a setter changes them.
     */
    private static boolean holdInSplash = true;
    private static boolean holdInRead = true;

    /**
     * Starts false and changes only through enableHook and disableHook.
     */
    private static boolean hookEnabled = false;
    public static boolean debugMode = false;

    public static boolean currActivityIsSplashActivity() {
        String activity = AppContext.getInstance().getTopActivityName();
        return "com.evveza.adreader.activity.SplashActivity".equals(activity) ||
                "com.evveza.ad.reader.activity.YYAdHotSplashActivity".equals(activity);
    }

    public static boolean currActivityIsReadActivity() {
        String activity = AppContext.getInstance().getTopActivityName();
        return "com.evveza.adreader.activity.ReadActivity".equals(activity);
    }

    public static boolean isReadActivityEvokeHold() {
        return holdInRead;
    }

    public static boolean isSplashActivityEvokeHold() {
        return holdInSplash;
    }

    /**
     * 记录调试开关并替换 ActivityThread 的 Instrumentation
     */
    public static void init(Context context, boolean isDebug) {
        debugMode = isDebug;
        installProxy();
    }

    public static void enableHook() {
        hookEnabled = true;
    }

    public static void disableHook() {
        hookEnabled = false;
    }

    /**
     * Gets the ActivityThread through its static currentActivityThread method, reads the private
     * mInstrumentation field, wraps it and writes the wrapper back. Any reflection failure is
     * printed and swallowed, which leaves the existing Instrumentation in place. A second call
     * wraps the current proxy in another proxy.
     */
    private static void installProxy() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object activityThread = currentActivityThreadMethod.invoke(null);
            Field mInstrumentationField = activityThreadClass.getDeclaredField("mInstrumentation");
            mInstrumentationField.setAccessible(true);
            // The current instance is passed to the proxy's constructor before the field is
            // overwritten.
            final Instrumentation mInstrumentation = (Instrumentation) mInstrumentationField.get(activityThread);
            InstrumentationProxy instrumentationProxy = new InstrumentationProxy(mInstrumentation);
            mInstrumentationField.set(activityThread, instrumentationProxy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag changes in every build; the logging below runs only in debug builds.
     */
    public static void setHoldInReadActivity(boolean enabled) {
        holdInRead = enabled;
        if (AppContext.isDebug()) {
            // The exception is never thrown; it is created only so getStackTraceString records who
            // changed the flag.
            Exception e = new NullPointerException("InstrumentationProxy");
            String info = "\n------------->setUnknownEvokeHoldInReadActivity: " + enabled + " " +
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA).format(new Date(System.currentTimeMillis())) + "\n" +
                    Log.getStackTraceString(e) + "------------setUnknownEvokeHoldInReadActivity end------------->";
            if (debugMode) {
                // The file write goes to the IO dispatcher so the caller's thread does no disk
                // work. info is built beforehand so the lambda captures a final value.
                AsyncRunner.execute(Dispatcher.IO, () -> {
                    File file = YYFileUtils.getFile(AppContext.getContext(), "YYHook/start_activity_hook.log");
                    if (file != null) {
                        YYFileUtils.writeStrFile(file, info);
                    }
                });
            }
        }
    }

    /**
     * Mirrors setHoldInReadActivity for the splash flag and appends to the same log file.
     */
    public static void setHoldInSplashActivity(boolean enabled) {
        holdInSplash = enabled;
        if (AppContext.isDebug()) {
            Exception e = new NullPointerException("InstrumentationProxy");
            String info = "\n------------->setUnknownEvokeHoldInSplashActivity: " + enabled + " " +
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA).format(new Date(System.currentTimeMillis())) + "\n" +
                    Log.getStackTraceString(e) + "------------setUnknownEvokeHoldInSplashActivity end------------->";
            if (debugMode) {
                AsyncRunner.execute(Dispatcher.IO, () -> {
                    File file = YYFileUtils.getFile(AppContext.getContext(), "YYHook/start_activity_hook.log");
                    if (file != null) {
                        YYFileUtils.writeStrFile(file, info);
                    }
                });
            }
        }
    }

}
