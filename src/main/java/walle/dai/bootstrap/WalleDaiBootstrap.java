/*
 * Starts the on-device compute runtime in stages and records how long each stage took. initialize
 * checks the device, database size and Python runtime, loads the base native library through
 * initBaseSo, binds the user adapter, then installs a base-config listener and the Python init
 * callback. The listener does the heavy setup once: database, data collector, task dispatcher,
 * native tables, JS bridge handlers, MRT thread pool, task registration and a completion
 * broadcast. The Python init callback, on success, starts the downloader and broadcasts a fixed
 * basic config, and after success or failure removes itself. Failures at key steps set the
 * downgrade flag on SdkContext.
 */
package walle.dai.bootstrap;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.noah.dai.imp.a_2;
import com.noah.sdk.service.d;
import com.noah.sdk.util.an;
import com.noah.sdk.util.bh;
import com.taobao.android.alinnpython.AliNNPython;
import com.taobao.android.alinnpython.AliNNPythonInitCallback;
import com.taobao.dai.adapter.MRTWalleConfig;
import com.taobao.downloader.Downloader;
import com.taobao.mrt.MRT;
import com.taobao.mrt.task.MRTJobManager;
import com.taobao.walle.datacollector.WADataCollector;
import com.tmall.android.dai.DAI;
import com.tmall.android.dai.DAIConfiguration;
import com.tmall.android.dai.DBFSInterface;
import com.tmall.android.dai.internal.SdkContext;
import com.tmall.android.dai.internal.adapter.AdapterBinder;
import com.tmall.android.dai.internal.behaviorcollect.trigger.TimingTrigger;
import com.tmall.android.dai.internal.compute.ServiceListener;
import com.tmall.android.dai.internal.compute.TaskDispatcher;
import com.tmall.android.dai.internal.config.ConfigService;
import com.tmall.android.dai.internal.database.DAIDatabase;
import com.tmall.android.dai.internal.database.SQLiteDatabase;
import com.tmall.android.dai.internal.datacollector.WADataCollectorPlugin;
import com.tmall.android.dai.internal.jsbridge.WalleJsEventHandle;
import com.tmall.android.dai.internal.jsbridge.WalleJsToJavaBridgeRegisterCallBack;
import com.tmall.android.dai.internal.util.DbUtil;
import com.tmall.android.dai.internal.util.DeviceLevel;
import com.tmall.android.dai.internal.utlink.UtLink;
import com.tmall.android.dai.tasks.DeviceInfoTask;
import com.tmall.android.dai.tasks.DownloadResourceTask;
import com.tmall.android.dai.tasks.ExceptionAlarmTask;
import com.tmall.android.dai.tasks.NetTask;
import com.tmall.android.dai.tasks.OrangeConfigTask;
import com.tmall.android.dai.tasks.ReadInfoTask;

import java.util.HashMap;
import java.util.Map;

import org.tensorflow.contrib.tmall.task.TaskManager;

public class WalleDaiBootstrap {

    /**
     * Last config built by loadAndRegisterTasks; each call to that method replaces it.
     */
    private static MRTWalleConfig walleConfig;

    private static final String TAG = "NoahDAIProxy";

    /**
     * One shared instance, registered at the end of initialize; getInitCallback returns this same
     * object so it can be found again for removal.
     */
    private static AliNNPythonInitCallback initCallback = new AliNNPythonInitCallback() {
        // Success path starts the downloader and sends the basic config, then removes this
        // callback so later results no longer reach it.
        public void t8(Map initResult) {
            initDownloader();
            sendBasicConfig();
            unregisterCallback();
        }

        // Failure path does no setup and only removes the callback.
        public void t9(Exception exception) {
            unregisterCallback();
        }

        // Removal is handed to bh.a as a Runnable with argument 1 instead of being called directly
        // here.
        private void unregisterCallback() {
            bh.a(1, new Runnable() {
                @Override
                public void run() {
                    AliNNPython.unregisterPythonInitCallback(WalleDaiBootstrap.getInitCallback());
                }
            });
        }
    };

    private WalleDaiBootstrap() {
    }

    /**
     * Returns 1 when the base library is already loaded or loads now, and -2 for any failure;
     * synchronized so two callers cannot both pass the loaded check and load it twice.
     */
    public static synchronized int initBaseSo() {
        if (SdkContext.getInstance().isBaseSoLoaded()) {
            return 1;
        }
        try {
            Context context = SdkContext.getInstance().getContext();
            // Falls back to the data collector's context when SdkContext has none, such as when
            // called before initialize stores one.
            if (context == null) {
                context = WADataCollector.getInstance().getContext();
            }
            if (context != null) {
                AliNNPython.initialize(context);
            } else if (!AliNNPython.isNewPythonEngine()) {
                return -2;
            }
            String debugLog = "AliNNPython.isNewPythonEngine():" + AliNNPython.isNewPythonEngine();
            // The native runtime must report available before walle_base is loaded; any Throwable
            // below, such as a link error, also maps to -2.
            if (!AliNNPython.nativeAvailable()) {
                return -2;
            } else {
                System.loadLibrary("walle_base");
                // The loaded flag is set right after the library loads, ahead of the database and
                // feature setup that follow.
                SdkContext.getInstance().setBaseSoLoaded(true);
                new SQLiteDatabase();
                TaskManager.getInstance().initializeAliFeature();
                return 1;
            }
        } catch (Throwable t) {
            return -2;
        }
    }

    /**
     * Returns quietly on null context or configuration, on API 20 or lower, on a failed DB size
     * check, or when initBaseSo gives -2; the application context is stored before the later
     * checks, so SdkContext holds it even after an early return.
     */
    public static synchronized void initialize(final Context context, final DAIConfiguration configuration) {
        final long initializeStartTime = System.currentTimeMillis();
        if (context == null) {
            return;
        }
        if (configuration == null) {
            return;
        }
        // 给SdkContext设置Application Context
        SdkContext.getInstance().setContext(context.getApplicationContext());
        if (Build.VERSION.SDK_INT <= 20) {
            return;
        }
        // orangeCostTime and checkHardwareStartTime are taken back to back, so the Hardware switch
        // span is about zero; these timestamps bracket the stages measured below.
        final long orangeCostTime = System.currentTimeMillis();
        long checkHardwareStartTime = System.currentTimeMillis();
        if (!DbUtil.checkDbSize()) {
            return;
        }
        final long checkDbCostTime = System.currentTimeMillis();
        // Python init errors are only printed; initBaseSo then decides through nativeAvailable
        // whether setup can go on.
        try {
            AliNNPython.initialize(SdkContext.getInstance().getContext());
            AliNNPython.nativeRedirectStdioToLogCat();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        final long pythonInitCostTime = System.currentTimeMillis();
        if (initBaseSo() == -2) {
            return;
        }
        final long baseSoCostTime = System.currentTimeMillis();
        SdkContext.getInstance().setApiConfig(configuration.apiConfig);
        SdkContext.getInstance().setDebugMode(configuration.isDebugMode());
        SdkContext.getInstance().setConfiguration(configuration);
        // An adapter class takes precedence over an adapter instance; with neither, the SDK is
        // marked downgraded and DAI.mInit is not set here.
        if (configuration.getUserAdapterClass() != null) {
            AdapterBinder.registerUserAdapter(configuration.getUserAdapterClass());
        } else if (configuration.getUserAdapter() != null) {
            AdapterBinder.registerUserAdapter(configuration.getUserAdapter());
        } else {
            SdkContext.getInstance().setDaiDowngrade(true);
            return;
        }
        // Reached only once an adapter is bound and every earlier check passed.
        DAI.mInit = true;
        final long monitorTime = System.currentTimeMillis();
        // If this listener fires again, the isInitWalleCore flag keeps its body to one run, and
        // the flag is set before any step so a failed step is not retried by a later call.
        SdkContext.getInstance().getConfigService().setBaseConfigCheckListener(new ConfigService.BaseConfigCheckSuccessListener() {
            public void t0() {
                if (SdkContext.getInstance().isInitWalleCore()) {
                    return;
                }
                SdkContext.getInstance().setInitWalleCore(true);
                // 关闭utLink日志
                try {
                    UtLink.setTraceEnable(false);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // A database open failure is fatal here: reportFailure with code 49 downgrades the
                // SDK and all remaining steps are skipped.
                try {
                    DAIDatabase.getInstance();
                } catch (Throwable t) {
                    reportFailure(49, t.getMessage());
                    return;
                }
                try {
                    WADataCollector.initialize(context);
                    WADataCollectorPlugin.registerPlugin();
                } catch (Throwable t) {

                }
                // 初始化TaskDispatcher
                try {
                    // Inner tasks use fixed ids 8 to 13; a throw part-way leaves the earlier ids
                    // added and setup continues.
                    TaskDispatcher.getInstance().addTaskInner(8, new NetTask());
                    TaskDispatcher.getInstance().addTaskInner(9, new ReadInfoTask());
                    TaskDispatcher.getInstance().addTaskInner(10, new OrangeConfigTask());
                    TaskDispatcher.getInstance().addTaskInner(11, new DeviceInfoTask(SdkContext.getInstance().getContext()));
                    TaskDispatcher.getInstance().addTaskInner(12, new ExceptionAlarmTask());
                    TaskDispatcher.getInstance().addTaskInner(13, new DownloadResourceTask());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // Service listener and native table failures both report code 181 and stop setup,
                // while dispatcher, collector and JS bridge failures are tolerated.
                try {
                    TaskManager.getInstance().addListener(new ServiceListener());
                } catch (Throwable t) {
                    reportFailure(181, t.getMessage());
                    return;
                }
                try {
                    DBFSInterface.nativeSetRegistrableTables(SdkContext.getInstance().getRegistrableTables());
                } catch (Throwable t) {
                    reportFailure(181, t.getMessage());
                    return;
                }
                try {
                    // Only handler names that have a registered callback are registered; others
                    // are skipped.
                    String[] arrString = new String[]{"WVDAIHandler", "WVTaobaoDeviceAIWithParam"};
                    for (String jsHandleName : arrString) {
                        WalleJsToJavaBridgeRegisterCallBack callBack = WalleJsEventHandle.getRegisterCallbackMap(jsHandleName);
                        if (callBack != null) {
                            callBack.register();
                        }
                    }
                    WalleJsEventHandle.checkAndTryOpenRealTimeDebug();
                } catch (Throwable t) {

                }

                final Map<String, Object> deviceInfoMap = new HashMap<>(3);
                deviceInfoMap.put("deviceLevel", DeviceLevel.getDeviceLevel());
                //监控生效的设备
                String log = "device_coverage: " + deviceInfoMap;
                // 初始化 MRT
                MRT.init(context);
                //根据配置设置线程池数量
                int defaultMain = 2;
                int defaultSub = 1;
                // A negative result means no setting was found, so the defaults apply; for example
                // -1 becomes 2 main and 1 sub threads, while 0 passes through unchanged.
                int mainLimit = d.r().b().a("dai_high_priority_thread_count", 2);
                if (mainLimit < 0) {
                    // 代表没有获取到配置
                    mainLimit = defaultMain;
                }
                int subLimit = d.r().b().a("dai_low_priority_thread_count", 1);
                if (subLimit < 0) {
                    // 代表没有获取到配置
                    subLimit = defaultSub;
                }
                // The pool is created before registerTasks below hands tasks to MRTJobManager.
                MRTJobManager.getInstance().createThreadPool(mainLimit, subLimit, "ODCP");
                an.a(DAI.class, "available", true);
                // 注册 walle 任务
                WalleDaiBootstrap.registerTasks();
                // setPackage limits the completion broadcast to this app's own package; send
                // failures are caught so the timing trigger still starts.
                try {
                    // 通知初始化完成
                    Intent intent = new Intent("com.tmall.android.dai.intent.action.INITIALIZE_COMPLETE");
                    intent.setPackage(SdkContext.getInstance().getContext().getPackageName());
                    SdkContext.getInstance().getContext().sendBroadcast(intent);
                } catch (Throwable t) {
                    t.getMessage();
                }
                TimingTrigger.getInstance().startTimingTask();
            }
        });

        // The listener was installed above before this registration, so it is in place for any
        // base-config check the registration leads to.
        SdkContext.getInstance().getConfigService().registerConfigUpdate();
        // The Python init callback is added last; it removes itself after its first success or
        // failure.
        AliNNPython.registerPythonInitCallback(initCallback);
        // Each span is the gap between two stage timestamps; for example with checkDbCostTime at
        // 1010 ms and pythonInitCostTime at 1050 ms the Python init span is 40 ms, and
        // dai_init_all runs from the start of initialize to this line.
        final long initializeCostTime = System.currentTimeMillis() - initializeStartTime;
        final long orangeDaiSwitchTime = orangeCostTime - initializeStartTime;
        final long checkDbCostAccountTime = checkDbCostTime - checkHardwareStartTime;
        final long pythonInitCostAccountTime = pythonInitCostTime - checkDbCostTime;
        final long baseSoCostAccountTime = baseSoCostTime - pythonInitCostTime;
        // 初始化耗时统计
        String log = "Initialization takes ,orange switch:" + orangeDaiSwitchTime
                + ",Hardware switch :" + (checkHardwareStartTime - orangeCostTime)
                + ",db check:" + checkDbCostAccountTime + ",python init:" + pythonInitCostAccountTime
                + ",base so:" + baseSoCostAccountTime + ",monitor thread:" + (monitorTime - baseSoCostTime) + ",so load :" + (System.currentTimeMillis() - monitorTime);
        // Five spans are stored as strings under dai_init_* keys, within the initial capacity of
        // 7.
        final Map<String, String> initTime = new HashMap<String, String>(7);
        initTime.put("dai_init_all", initializeCostTime + "");
        initTime.put("dai_init_orange_switch", orangeDaiSwitchTime + "");
        initTime.put("dai_init_db_check", checkDbCostAccountTime + "");
        initTime.put("dai_init_python_init", pythonInitCostAccountTime + "");
        initTime.put("dai_init_base_so", baseSoCostAccountTime + "");

        log = "dai_init_all:" + initializeCostTime + "ms dai_init_orange_switch:" + orangeDaiSwitchTime + " dai_init_db_check:" + checkDbCostAccountTime + " dai_init_python_init:" + pythonInitCostAccountTime + " dai_init_base_so:" + baseSoCostAccountTime;
    }

    /**
     * 标记初始化失败并降级
     */
    public static void reportFailure(int errorCode, String errorMsg) {
        // Each caller in initialize returns right after this, so the downgrade also ends the
        // remaining setup.
        markDowngraded(errorCode, errorMsg);
    }

    /**
     * 注册 walle 任务
     */
    public static void registerTasks() {
        // Called from the base-config listener once the MRT thread pool exists.
        loadAndRegisterTasks();
    }

    private static void markDowngraded(int code, String errorMsg) {
        // The lasting effect is the downgrade flag; code and message only feed the log text.
        SdkContext.getInstance().setDaiDowngrade(true);
        String log = "initializeFailure, errorCode: " + code + " ,errorMessage: " + errorMsg;
    }

    public static void initDownloader() {
        startDownloader();
    }

    public static void sendBasicConfig() {
        broadcastBasicConfig();
    }

    public static AliNNPythonInitCallback getInitCallback() {
        return initCallback;
    }

    private static void loadAndRegisterTasks() {
        // Builds the config from the string given by a_2.a().b() and keeps it in walleConfig.
        walleConfig = new MRTWalleConfig(a_2.a().b());
        // The core library is optional and registered ahead of the task list when present; the
        // task list is registered in both cases.
        if (walleConfig.coreLib != null) {
            MRTJobManager.getInstance().registerTask(walleConfig.coreLib);
        }
        MRTJobManager.getInstance().registerTask(walleConfig.tasks);
    }

    private static void broadcastBasicConfig() {
        // A fixed basic config, not a fetched one, is parsed here and its raw text sent as the
        // result extra.
        MRTWalleConfig config = new MRTWalleConfig("{\"models\":[],\"dll\":\"always\",\"dbfs\":{\"cacheEnable\":\"0\"},\"ute\":[],\"ute\":[],\"noDevices\":[],\"py\":{},\"config_deploy_time\":\"0\",\"n\":\"basic_config\",\"noOsVersions\":[],\"eam\":1,\"tf\":1,\"dcr\":1,\"utr\":1,\"dcw\":1,\"ena\":10000,\"utw\":1,\"id\":0,\"libs\":[]}");
        Intent intent = new Intent("com.taobao.mrt.walle_config");
        intent.putExtra("result", config.rawConfig);
        // LocalBroadcastManager delivers only to receivers inside this process, using the context
        // stored by initialize.
        LocalBroadcastManager.getInstance(SdkContext.getInstance().getContext()).sendBroadcast(intent);
    }

    private static void startDownloader() {
        // Runs from the Python init success callback, with the context stored by initialize.
        Downloader.init(SdkContext.getInstance().getContext());

    }
}
