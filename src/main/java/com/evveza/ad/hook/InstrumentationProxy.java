package com.evveza.ad.hook;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYLog;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.ad.core.AppContext;
import reader.ad.cache.AdCacheStore;
import reader.ad.hook.ActivityHook;
import app.ad.manager.AdManager;
import app.common.coroutine.task.AsyncRunner;

/**
 * Instrumentation wrapper that filters quick-app jumps and holds jumps started from ad pages
 * before delegating to the original instrumentation.
 */
@Keep
public class InstrumentationProxy extends Instrumentation {
    public static final String TAG = "InstrumentationProxy";
    public static final String EXEC_START_ACTIVITY = "execStartActivity";

    /**
     * Target of every delegated call, both the reflective execStartActivity invoke and
     * newActivity, so it must be set before this proxy handles anything.
     */
    public Instrumentation oldInstrumentation;

    public InstrumentationProxy(Instrumentation instrumentation) {
        this.oldInstrumentation = instrumentation;
    }

    @Override
    @Keep
    public Instrumentation.ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, Activity target,
            Intent intent, int requestCode, Bundle options) {
        // Stays "" when the intent or its data is null; the final catch block also reads it to
        // decide between rethrowing and returning null.
        String urlHapNotClose = "";
        try {
            String type = "";
            String targetActivityName = "";
            if (null != intent) {
                final Uri data = intent.getData();
                if (null != data) {
                    urlHapNotClose = data.toString();
                }
                type = intent.getType();
                // flattenToString gives "package/class", so index 1 is the class part; a short
                // name such as "com.evveza.app/.MainActivity" yields ".MainActivity", which is
                // blanked to "" and so fails the later com.evveza prefix checks.
                if (null != intent.getComponent() && intent.getComponent().flattenToString().split("/").length >= 2) {
                    targetActivityName = intent.getComponent().flattenToString().split("/")[1];
                    if (targetActivityName.startsWith(".")) {
                        targetActivityName = "";
                    }
                }
            }

            if (AdManager.getInstance().getConfigManager().isDebug()) {
                String message = "是否屏蔽快应用：" + AdCacheStore.isFilterFast() + " 跳转链接: " + urlHapNotClose;
            }
            // 屏蔽快应用
            if (!TextUtils.isEmpty(urlHapNotClose) && urlHapNotClose.startsWith("hap://app") && AdCacheStore.isFilterFast()) {
                //直接拦截
                YYLog.logD("FilterFastTest", "拦截快应用跳转：");
                // Returning null skips the delegate entirely, so the activity is never started and
                // the caller gets no ActivityResult.
                return null;
            }
            // Only intents carrying a URI and not aimed at a com.evveza class are reported; the
            // URL is UTF-8 encoded and the filter state is sent as "1" or "0".
            if (!TextUtils.isEmpty(urlHapNotClose) && !targetActivityName.startsWith("com.evveza")) {
                String id = "66-1-3";
                HashMap<String, String> extra = new HashMap<>();
                extra.put("jumpUrl", URLEncoder.encode(urlHapNotClose, "utf-8"));
                extra.put("filterFast", AdCacheStore.isFilterFast() ? "1" : "0");
                AppContext.reportEvent(id, "click", 0, "", extra);
            }
            // The assignment stores the mode in ActivityHook.currentMode as a side effect; zero
            // skips all hold handling below.
            if ((ActivityHook.currentMode = AdCacheStore.getHookMode()) != 0) {
                // In-app targets and APK install intents are never held; for them the else branch
                // arms the read-activity hold immediately instead.
                if (!targetActivityName.startsWith("com.evveza") && !"application/vnd.android.package-archive".equals(type)) {
                    boolean hold = false;
                    boolean currActivityIsSplashActivity = ActivityHook.currActivityIsSplashActivity();
                    if (currActivityIsSplashActivity) {
                        boolean isSplashActivityEvokeHold = ActivityHook.isSplashActivityEvokeHold();
                        if (isSplashActivityEvokeHold) {
                            hold = true;
                        }
                    } else {
                        boolean currActivityIsReadActivity = ActivityHook.currActivityIsReadActivity();
                        if (currActivityIsReadActivity) {
                            boolean currIsReadActivityWithAds = ActivityHook.isReadActivityEvokeHold();
                            if (currIsReadActivityWithAds) {
                                hold = true;
                            } else {
                                // On a reading screen whose hold is not yet armed, this start
                                // still goes through, but the hold flag is set after 1000 ms on
                                // the IO dispatcher, so later starts from that screen get held.
                                AsyncRunner.schedule(Dispatcher.IO, () -> {
                                    ActivityHook.setHoldInReadActivity(true);
                                }, 1000L);
                            }
                        }
                    }
                    // hold is true only on a splash screen with splash hold enabled, or on a
                    // reading screen whose hold is already armed.
                    if (hold) {
                        // The stack trace of a new, never-thrown exception records which code path
                        // called startActivity.
                        AppContext.writeLog(
                                "\nhook start------------->\n" +
                                        "打印调用startActivity相关参数: \n" +
                                        "who = [" + who + "], \n" +
                                        "contextThread = [" + contextThread + "], \n" +
                                        "token = [" + token + "], \n" +
                                        "target = [" + target + "], \n" +
                                        "intent = [" + intent + "], \n" +
                                        "requestCode = [" + requestCode + "], \n" +
                                        "options = [" + options + "] \n" +
                                        "\n" +
                                        "targetActivityName: " + targetActivityName +
                                        " isReadActivityEvokeHold: " + ActivityHook.isReadActivityEvokeHold() +
                                        " isSplashActivityEvokeHold: " + ActivityHook.isSplashActivityEvokeHold() +
                                        " currActivityIsSplashActivity: " + ActivityHook.currActivityIsSplashActivity() +
                                        " currActivityIsReadActivity: " + ActivityHook.currActivityIsReadActivity() +
                                        " \nscreenAdInfo: " + AppContext.getScreenAdInfo(AppContext.getAdSession().getCurrent()) +
                                        " bannerAdInfo: " + AppContext.getBannerAdInfo(AppContext.getAdSession().getCurrent()) + "\n" +
                                        Log.getStackTraceString(new NullPointerException(TAG)) +
                                        "------------hook  success------------->" +
                                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA).format(new Date(System.currentTimeMillis())));
                        // Only mode 2 blocks the start; any other non-zero mode just logs and lets
                        // it proceed.
                        if (ActivityHook.currentMode == 2) {
                            return null;
                        }
                    }
                } else {
                    if (ActivityHook.currActivityIsReadActivity() && !ActivityHook.isReadActivityEvokeHold()) {
                        ActivityHook.setHoldInReadActivity(true);
                    }
                }
            }
        } catch (Throwable e) {
            // Failures in the filtering are swallowed so the start still reaches the delegate
            // below.
            e.printStackTrace();
        }
        try {
            // These seven parameter types match the base Instrumentation.execStartActivity
            // signature; setAccessible is needed because that method is not callable directly from
            // here.
            Class[] cArg = new Class[7];
            cArg[0] = Context.class;
            cArg[1] = IBinder.class;
            cArg[2] = IBinder.class;
            cArg[3] = Activity.class;
            cArg[4] = Intent.class;
            cArg[5] = int.class;
            cArg[6] = Bundle.class;

            Method exe = Instrumentation.class.getDeclaredMethod(EXEC_START_ACTIVITY, cArg);
            exe.setAccessible(true);

            return (Instrumentation.ActivityResult) exe.invoke(oldInstrumentation, who, contextThread, token, target,
                    intent, requestCode, options);
        } catch (Throwable throwable) {
            // A failed delegate rethrows only for intents with a URI; otherwise the failure is
            // silent and null is returned.
            if (!TextUtils.isEmpty(urlHapNotClose)) {
                throw new RuntimeException("Failure from system", throwable);
            }
            return null;
        }
    }

    @Override
    @Keep
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return oldInstrumentation.newActivity(cl, className, intent);
    }
}
