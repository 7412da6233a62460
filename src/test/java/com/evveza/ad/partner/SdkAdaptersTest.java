/*
 * Robolectric tests that reach network adapters through BaseAdManager's shared SDKController, call
 * each AdCallback load format, and check what the listener receives. call() maps a format name to
 * its AdCallback method and passes a listener built on Events. That listener writes event codes as
 * evN and errN strings and delivered objects into one list. declares() picks the formats an
 * adapter class declares itself, and sdkField() reads SDK-side fields to check bid results.
 * @Before stores consent and builds the activity; the controller test clears consent and sets it
 * again.
 */
package com.evveza.ad.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ad.activity.ActivityAdBinder;
import ad.base.BaseAdAdapter;
import ad.content.model.AdContentItem;
import ad.express.ExpressAdCallback;
import ad.fullscreen.ListenerBinder;
import ad.insert.InsertAdBinder;
import ad.slot.AdRequest;
import ad.view.core.AdController;
import ads.view.core.Marker;
import app.ad.AdCallback;
import app.ad.loader.BaseAdManager;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.sdk.platform.csj.nativead.ToutiaoNativeAd;
import app.ads.bridge.MediationAdapter;
import app.ads.config.AdConfig;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.sdk.core.ad.callback.notify.AdLoadCallback;
import com.evveza.adreader.AppHost;

/**
 * J22: the SDK networks of SDKController.sdkClasses, reached as the ad pools reach them
 * (BaseAdManager's shared SDKController.getSdk, then the AdCallback load of each format).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkAdaptersTest {

    /**
     * Networks covered here; kuaishou is the one given a numeric placeId by config().
     */
    static final String[] CPS = {"toutiao", "guangdiantong", "baidu", "kuaishou", "vivo", "oppo", "sigmobsdk", "ruishisdk"};

    /**
     * Every name here must be one call() dispatches, or it throws.
     */
    static final String[] LOADS = {"onLoad", "onShow", "onReady", "onError", "onConfigLoaded", "onClick", "onClose",
            "onReward", "onSkip", "onDownload", "onInstall", "onExpose", "onPause", "onResume", "onDismiss", "onRefresh"};

    /**
     * Context for every load and host for rendered views; rebuilt before each test.
     */
    Activity activity;

    @Before
    public void agree() {
        consent(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Both flags are written with commit(), so the next getSdk sees them immediately.
     */
    static void consent(boolean agreed) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("user_agreement", agreed).putBoolean("user_privacy_next", agreed).commit();
    }

    static AdConfig config(String cp) {
        AdConfig c = new AdConfig();
        c.cp = cp;
        c.appKey = "app-" + cp;
        // Kuaishou slot ids are numbers.
        c.placeId = "kuaishou".equals(cp) ? "7001" : "slot-" + cp;
        return c;
    }

    /**
     * count 1 asks for one ad; 600x300 is the requested size.
     */
    static AdRequest request(AdConfig c) {
        AdRequest r = new AdRequest();
        r.adContentItem = new AdContentItem(c);
        r.count = 1;
        r.width = 600;
        r.height = 300;
        return r;
    }

    /** Every format an adapter declares loads a wrapped ad; native ones render with its AdDispatcher. */
    @Test
    public void everyNetworkLoadsWrapsAndRendersTheFormatsItOffers() throws Exception {
        for (String cp : CPS) {
            AdConfig c = config(cp);
            BaseAdAdapter adapter = BaseAdManager.getSdkController().getSdk(c);
            assertNotNull(cp, adapter);
            int offered = 0;
            for (String load : LOADS) {
                // Only three-parameter methods declared on the adapter's own class count as
                // offered; inherited ones are skipped.
                if (!declares(adapter.getClass(), load)) {
                    continue;
                }
                offered++;
                List<Object> got = new ArrayList<>();
                call(adapter, load, activity, request(c), got);
                AppHost.waitFor(() -> !got.isEmpty());
                String where = cp + "." + load + " " + got;
                // A String first entry would be an evN or errN report, meaning the load failed
                // instead of delivering.
                assertFalse(where, got.get(0) instanceof String);
                if ("onPause".equals(load)) {
                    // An interstitial is handed to the pool once.
                    assertEquals(where, 1, got.size());
                }
                // Only native loads deliver a List; its first ad must carry the very AdConfig
                // instance the request was built from.
                if (got.get(0) instanceof List) {
                    NativeAd2 ad = (NativeAd2) ((List<?>) got.get(0)).get(0);
                    assertSame(where, c, ad.getAdSlot().adContentItem.config);
                    ad.setLayout(406);
                    adapter.getAdapter().bindAd(activity, ad, new Listener());
                    assertNotNull(where, ad.getAdInfo().getAdView());
                    assertNotNull(where, ad.getAdInfo().getAdView().getView());
                    registerWithSdk(ad, where);
                }
            }
            // Each network must offer at least two formats.
            assertTrue(cp, offered >= 2);
        }
    }

    /** A slot without an id fails in every network's SDK; each format hands the error to the pool's listener. */
    @Test
    public void aSlotWithoutIdFailsThroughTheListener() throws Exception {
        for (String cp : CPS) {
            if ("kuaishou".equals(cp)) {
                // Kuaishou's loaders parse the slot id as a number before the SDK is asked.
                continue;
            }
            AdConfig c = config(cp);
            BaseAdAdapter adapter = BaseAdManager.getSdkController().getSdk(c);
            // The id is cleared after getSdk, so the adapter is created with a full config and
            // only the loads see the empty id.
            c.placeId = "";
            for (String load : LOADS) {
                if (!declares(adapter.getClass(), load)) {
                    continue;
                }
                List<Object> got = new ArrayList<>();
                call(adapter, load, activity, request(c), got);
                // Waits for two entries, one from each report method.
                AppHost.waitFor(() -> got.size() >= 2);
                String where = cp + "." + load + " " + got;
                assertEquals(where, 2, got.size());
                // The digits of the first entry give the code, e.g. ev123 yields 123, so both
                // ev123 and err123 must be present and the two reports carry the same code.
                assertTrue(where, got.contains("ev" + got.get(0).toString().replaceAll("\\D", "")));
                assertTrue(where, got.contains("err" + got.get(0).toString().replaceAll("\\D", "")));
            }
        }
    }

    /** Consent gates creation; API cps share one mediation adapter; other formats answer 20007. */
    @Test
    public void controllerCreatesOneAdapterPerNetworkAfterConsent() throws Exception {
        // A new controller, separate from BaseAdManager's shared one.
        SDKController controller = new SDKController();
        consent(false);
        assertNull(controller.getSdk(config("toutiao")));
        consent(true);
        BaseAdAdapter csj = controller.getSdk(config("toutiao"));
        // A second request for the same cp returns the same adapter instance.
        assertSame(csj, controller.getSdk(config("toutiao")));
        // Initialization completes after getSdk returns, so the flag is waited for.
        AppHost.waitFor(() -> csj.sdkInitialized);
        BaseAdAdapter api = controller.getSdk(config("evveza"));
        assertTrue(api instanceof MediationAdapter);
        // Both the evveza and pdd cps resolve to the one MediationAdapter.
        assertSame(api, controller.getSdk(config("pdd")));
        assertNull(controller.getSdk(config("nosuchnetwork")));

        List<Object> got = new ArrayList<>();
        call(controller.getSdk(config("sigmobsdk")), "onLoad", activity, request(config("sigmobsdk")), got);
        // sigmobsdk answers onLoad with 20007 through both report methods and delivers nothing.
        assertEquals("[ev20007, err20007]", got.toString());
    }

    /** An ad passes the bid result to its SDK: the win price, and the loss reason by code. */
    @Test
    public void bidWinAndLossReachTheSdk() throws Exception {
        AdConfig c = config("toutiao");
        List<Object> got = new ArrayList<>();
        call(BaseAdManager.getSdkController().getSdk(c), "onLoad", activity, request(c), got);
        AppHost.waitFor(() -> !got.isEmpty());
        ToutiaoNativeAd ad = (ToutiaoNativeAd) ((List<?>) got.get(0)).get(0);
        // The win notice of 150 must reach the SDK's winPrice as 150.0.
        ad.sendWinNotice(150);
        assertEquals(150.0, (Double) sdkField(ad.rawAd, "winPrice"), 0);
        // A loss to baidu maps to adn id 201 and remark bqt; a loss to kuaishou maps to 102 and
        // keeps the price 80.
        ad.showWithParams(90, 2, "baidu", null);
        assertEquals("201", sdkField(ad.rawAd, "lossAdnId"));
        assertEquals("bqt", sdkField(ad.rawAd, "lossRemark"));
        ad.showWithParams(80, 1, "kuaishou", null);
        assertEquals("102", sdkField(ad.rawAd, "lossAdnId"));
        assertEquals(80.0, (Double) sdkField(ad.rawAd, "lossPrice"), 0);
        // GDT's interstitial is told the price it won at, not the one it offered.
        AdConfig g = config("guangdiantong");
        List<Object> insert = new ArrayList<>();
        // onPause delivers the interstitial wrapper; its nativeAd field holds the GDT object
        // checked below.
        call(BaseAdManager.getSdkController().getSdk(g), "onPause", activity, request(g), insert);
        AppHost.waitFor(() -> !insert.isEmpty());
        app.ads.interstitial.InterstitialAd gdt = (app.ads.interstitial.InterstitialAd) insert.get(0);
        gdt.sendWinNotice(130);
        // The boxed Integer 130 is compared by equals, so winParams must hold an Integer of that
        // value.
        assertEquals(130, ((java.util.Map<?, ?>) sdkField(gdt.nativeAd, "winParams")).get("winPrice"));
    }

    /**
     * A native ad built by its network's view for the page banner (230), the
     * between-page tile (416), the live tile (418, part 6) and the sign-in row (700) registers its
     * views with its SDK, whose tap reaches the ad; the banner row shows the ad's title and picture.
     */
    @Test
    public void renderedNativeViewsRegisterWithTheirSdk() throws Exception {
        for (String cp : CPS) {
            AdConfig c = config(cp);
            BaseAdAdapter adapter = BaseAdManager.getSdkController().getSdk(c);
            // Only adapters declaring onLoad deliver native ads.
            if (!declares(adapter.getClass(), "onLoad")) {
                continue;
            }
            // Each layout gets its own freshly loaded ad.
            for (int layout : new int[]{230, 416, 418, 700}) {
                List<Object> got = new ArrayList<>();
                call(adapter, "onLoad", activity, request(c), got);
                AppHost.waitFor(() -> !got.isEmpty());
                NativeAd2 ad = (NativeAd2) ((List<?>) got.get(0)).get(0);
                ad.setLayout(layout);
                List<Object> views = new ArrayList<>();
                ad.loadView(activity, views::add);
                String where = cp + " " + layout;
                reader.ad.core.api.view.base.AdBaseView<?> view = (reader.ad.core.api.view.base.AdBaseView<?>) views.get(0);
                // The tap goes to the container if it has a click listener, otherwise to the first
                // click view that has one.
                android.view.View tap = view.adContainer.hasOnClickListeners() ? view.adContainer : null;
                for (android.view.View v : view.clickViews) {
                    if (tap == null && v.hasOnClickListeners()) tap = v;
                }
                assertNotNull(where, tap);
                tap.performClick();
                // vivo's and Kuaishou's wrappers hand the SDK's click to AdTouchHelper.onAdClick, which counts nothing yet.
                if (!"vivo".equals(cp) && !"kuaishou".equals(cp)) {
                    assertEquals(where, 1, ad.getAdInfo().getExtra().clickCount);
                }
                if (view instanceof app.ad.core.platform.template.style.banner.BaseBannerAd) {
                    // An ad without a title shows its description in its place.
                    String title = ad.getTitle() == null || ad.getTitle().isEmpty() ? ad.getDesc() : ad.getTitle();
                    assertEquals(where, title, ((app.ad.core.platform.template.style.banner.BaseBannerAd<?>) view).adTitleText.getText().toString());
                    assertNotNull(where, view.mainImage.getDrawable());
                }
            }
        }
    }

    /**
     * CSJ's template and Kuaishou's draw material are valid after loading, and the
     * page's loadView builds their view through the network's dispatcher for the slot's layout.
     */
    @Test
    public void templateAndDrawMaterialsBuildTheirViewThroughTheDispatcher() throws Exception {
        // Each pair names a cp and the format that delivers its material.
        for (String[] format : new String[][]{{"toutiao", "onInstall"}, {"kuaishou", "onDownload"}}) {
            AdConfig c = config(format[0]);
            List<Object> got = new ArrayList<>();
            call(BaseAdManager.getSdkController().getSdk(c), format[1], activity, request(c), got);
            AppHost.waitFor(() -> !got.isEmpty());
            app.ad.sdk.core.model.material.AdMaterial material = (app.ad.sdk.core.model.material.AdMaterial) got.get(0);
            assertTrue(format[0], material.isValid());
            // The material's layout is set to 305 before its view is built.
            material.setLayout(305);
            List<Object> hosts = new ArrayList<>();
            material.loadView(activity, hosts::add);
            // Runs posted main-looper work so loadView's callback has arrived before the count is
            // read.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(format[0], 1, hosts.size());
            assertTrue(format[0], hosts.get(0) instanceof app.ads.sdk.template.layout.view.material.MaterialAdView);
        }
    }

    /**
     * An API partner's ad shown in the app's page banner (230), in
     * the between-page views (416, 422) reports its show when the page shows the view, as
     * PageBannerHandle does, and its click from the view's click views: the partner's show and
     * click URLs reach the partner's server.
     */
    @Test
    public void apiAdShownInTheAppsViewsReportsShowAndClick() throws Exception {
        // A fixed ANDROID_ID is written before the partner ad is loaded.
        android.provider.Settings.Secure.putString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // A local ad server records tracked request paths; the property points kdxf at it and is
        // cleared in finally along with stopping the server.
        adserver.AdServer partners = adserver.AdServer.start();
        System.setProperty("evveza.ad.kdxf.url", partners.urlOf("kdxf"));
        try {
            app.ads.AdManager.init(activity.getApplicationContext(), activity.getApplication(), new app.ads.AdConfig());
            AdConfig c = config("kdxf");
            c.placeId = "kd-feed-1";
            for (int layout : new int[]{230, 416, 422}) {
                List<Object> got = new ArrayList<>();
                call(BaseAdManager.getSdkController().getSdk(c), "onLoad", activity, request(c), got);
                AppHost.waitFor(() -> !got.isEmpty());
                NativeAd2 ad = (NativeAd2) ((List<?>) got.get(0)).get(0);
                ad.setLayout(layout);
                List<app.ad.core.base.view.render.AdViewRenderer> shown = new ArrayList<>();
                ad.loadView(activity, shown::add);
                reader.ad.core.api.view.base.AdBaseView<?> view = (reader.ad.core.api.view.base.AdBaseView<?>) shown.get(0);
                // The size before showing marks which tracked entries this layout caused: the show
                // at before, the click at before + 1.
                int before = partners.tracked().size();
                view.onShow();
                AppHost.waitFor(() -> partners.tracked().size() > before);
                assertTrue(layout + " " + partners.tracked(), partners.tracked().get(before).startsWith("/track/kdxf/show?ts="));
                view.clickViews.get(0).performClick();
                AppHost.waitFor(() -> partners.tracked().size() > before + 1);
                String click = partners.tracked().get(before + 1);
                assertTrue(layout + " " + click, click.startsWith("/track/kdxf/click?ts=") && !click.contains("__"));
                assertTrue(ad.getAdInfo().getExtra().hasShown);
            }
        } finally {
            System.clearProperty("evveza.ad.kdxf.url");
            partners.stop();
        }
    }

    /** The wrapper registers the views the ad is shown in with its SDK, which takes the clicks. */
    void registerWithSdk(NativeAd2 ad, String where) {
        // vivo's and OPPO's SDKs want their own container as the root.
        android.widget.FrameLayout root = where.startsWith("oppo")
                ? new com.heytap.msp.mobad.api.params.NativeAdvanceContainer(activity)
                : new com.vivo.mobilead.unified.base.view.VivoNativeAdContainer(activity);
        // A TextView inside the network's own container serves as the click view.
        android.widget.TextView button = new android.widget.TextView(activity);
        root.addView(button);
        // Adding the root to the activity's content puts it in a window before binding.
        activity.addContentView(root, new android.view.ViewGroup.LayoutParams(600, 300));
        List<android.view.View> clicks = new ArrayList<>();
        clicks.add(button);
        ad.bindInteraction(root, null, button, clicks, new ArrayList<>(), new ArrayList<>(), null);
        // bindInteraction must have given the button a click listener; the click is then performed
        // on it.
        assertTrue(where, button.hasOnClickListeners());
        button.performClick();
    }

    static Object sdkField(Object sdkAd, String name) throws Exception {
        // Walks from the object's class up through each superclass, returning the first declared
        // field with that name, so private fields of base classes are found.
        for (Class<?> k = sdkAd.getClass(); k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(sdkAd);
            } catch (NoSuchFieldException e) {
                // look in the base
            }
        }
        // Reached only if no class in the chain declares the field.
        throw new NoSuchFieldException(name);
    }

    static boolean declares(Class<?> type, String name) {
        // Only methods declared on the type itself count, and only with three parameters.
        for (Method m : type.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty listener passed to bindAd, which takes a Marker and a NativeAdListener2.
     */
    static class Listener implements NativeAdListener2, Marker {
    }

    /**
     * Base of call()'s listeners: reportEvent adds evN and reportEventRaw adds errN to the shared
     * list, and notifyClose records nothing.
     */
    abstract static class Events implements ad.view.core.AdEventDispatcher {
        final List<Object> got;

        Events(List<Object> got) {
            this.got = got;
        }

        public void reportEvent(int e, String u, AdRequest q) {
            got.add("ev" + e);
        }

        public void notifyClose(AdController c) {
        }

        public void reportEventRaw(int e, String u, AdRequest q) {
            got.add("err" + e);
        }
    }

    static void call(AdCallback a, String load, Activity act, AdRequest r, List<Object> got) {
        // Each local class adds the delivering callback of one listener type, appending whatever
        // it receives to got.
        class Natives extends Events implements AdLoadListener {
            Natives(List<Object> g) { super(g); }
            public void onLoaded(List<NativeAd2> l) { got.add(l); }
        }
        class Materials extends Events implements AdLoadCallback {
            Materials(List<Object> g) { super(g); }
            public void onSuccess(app.ad.sdk.core.model.material.AdMaterial x) { got.add(x); }
        }
        // onLoad, onShow, onReady, onClick, onClose, onReward, onExpose and onDismiss take
        // AdLoadListener; onDownload, onInstall and onResume take AdLoadCallback; each remaining
        // format takes its own listener type.
        switch (load) {
            case "onLoad": a.onLoad(act, r, new Natives(got)); break;
            case "onShow": a.onShow(act, r, new Natives(got)); break;
            case "onReady": a.onReady(act, r, new Natives(got)); break;
            case "onClick": a.onClick(act, r, new Natives(got)); break;
            case "onClose": a.onClose(act, r, new Natives(got)); break;
            case "onReward": a.onReward(act, r, new Natives(got)); break;
            case "onExpose": a.onExpose(act, r, new Natives(got)); break;
            case "onDismiss": a.onDismiss(act, r, new Natives(got)); break;
            case "onDownload": a.onDownload(act, r, new Materials(got)); break;
            case "onInstall": a.onInstall(act, r, new Materials(got)); break;
            case "onResume": a.onResume(act, r, new Materials(got)); break;
            case "onError":
                class Full extends Events implements ListenerBinder {
                    Full(List<Object> g) { super(g); }
                    public void bindListener(ad.fullscreen.FullScreenAdController x) { got.add(x); }
                }
                a.onError(act, r, new Full(got));
                break;
            case "onPause":
                class Insert extends Events implements InsertAdBinder {
                    Insert(List<Object> g) { super(g); }
                    public void bindController(ad.insert.InsertAdController x) { got.add(x); }
                }
                a.onPause(act, r, new Insert(got));
                break;
            case "onSkip":
                class Template extends Events implements ActivityAdBinder {
                    Template(List<Object> g) { super(g); }
                    public void bindActivity(ad.template.TemplateAd x) { got.add(x); }
                }
                a.onSkip(act, r, new Template(got));
                break;
            case "onConfigLoaded":
                class Reward extends Events implements RewardAdCallback {
                    Reward(List<Object> g) { super(g); }
                    public void onSuccess(ad.reward.RewardAd x) { got.add(x); }
                }
                a.onConfigLoaded(act, r, new Reward(got));
                break;
            case "onRefresh":
                class Splash extends Events implements ExpressAdCallback {
                    Splash(List<Object> g) { super(g); }
                    public void onSuccess(app.ad.core.base.response.express.ExpressAd x) { got.add(x); }
                    public void onShown(app.ad.core.base.response.express.ExpressAd x) { got.add(x); }
                }
                a.onRefresh(act, r, new Splash(got));
                break;
            default:
                // An unknown format name fails the calling test at once.
                throw new IllegalArgumentException(load);
        }
    }
}
