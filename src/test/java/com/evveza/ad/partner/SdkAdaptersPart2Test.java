/*
 * Robolectric tests that load ads from many networks through SDKController and the AdCallback
 * formats, then render, show, tap and report them on a host Activity. @Before stores the agreement
 * preferences and builds a fresh host for every test, and phone() fakes an Honor device on a
 * chosen MagicOS version that also has MIUI properties. load() calls a format reflectively with a
 * proxy listener that records every call into an Answer, then waits until an ad or an event code
 * arrives. nativeAd() and render() build on load(), and the tap helpers lay out and touch views.
 * The broad tests collect failures in a list and assert once, so one run names every failing
 * network.
 */
package com.evveza.ad.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import ad.base.BaseAdAdapter;
import ad.content.model.AdContentItem;
import ad.live.BaseAcrossAd;
import ad.slot.AdRequest;
import ad.view.core.AdController;
import ads.view.core.Marker;
import app.ad.AdCallback;
import reader.ad.core.api.view.base.AdBaseView;
import app.ad.bidding.AdReportBean;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfListAd;
import app.ads.config.AdConfig;
import com.evveza.adreader.AppHost;
import com.evveza.ui.activity.wall.adapter.NativeWallAdapter;
import com.evveza.ui.activity.wall.adapter.holder.SmallWallViewHolder;

/** J22 part 2: the networks of SDKController.sdkClasses served by the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class SdkAdaptersPart2Test {

    /**
     * The cp values the first test walks; each one is handed to SDKController.getSdk through an
     * AdConfig.
     */
    private static final String[] CPS = {"qtt", "jdsdk", "xiaomi", "huawei", "maplehaze", "hcsdk",
            "tanxsdk", "domob", "SHBZ", "honor", "ruhai", "fanweisdk", "yyxxq"};

    private Activity host;

    @Before
    public void agreeAndHost() {
        // Both agreement flags are written with commit() before any adapter is created; the
        // sibling controller test shows getSdk returning null without them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("user_agreement", true).putBoolean("user_privacy_next", true).commit();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** An Honor phone on MagicOS that also carries the MIUI properties, so every device check passes. */
    private static void phone(String magic) {
        ShadowBuild.setManufacturer("HONOR");
        ShadowBuild.setBrand("honor");
        // The MagicOS string is the only input that varies; the failure-cause test feeds 10.0.0
        // and 6.1.0 to probe the version cut-off.
        ShadowSystemProperties.override("ro.build.version.magic", magic);
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V14");
        ShadowSystemProperties.override("ro.miui.ui.version.code", "14");
    }

    /**
     * A fresh AdConfig per request; extra starts as an empty map so callers can add keys such as
     * poolId, and the 600x300 size matches what tap() lays out.
     */
    private static AdRequest request(String cp, String placeId, int adType) {
        AdConfig config = new AdConfig();
        config.cp = cp;
        config.appKey = "app-" + cp;
        config.placeId = placeId;
        config.extra = new HashMap<>();
        AdRequest request = new AdRequest();
        request.adContentItem = new AdContentItem(config);
        request.requestAdType = adType;
        request.width = 600;
        request.height = 300;
        return request;
    }

    /** What one load told its listener: the calls, and the first ad handed over. */
    private static final class Answer {
        /**
         * Every listener call as name plus arguments, e.g. onLoaded[[ad]], used in fault messages.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * First ad delivered; it is never replaced once set.
         */
        Object ad;
        /**
         * -1 until the first reportEvent or reportEventRaw call stores its first argument.
         */
        int code = -1;

        boolean notOffered() {
            // 20007 is the code an adapter answers for a format it does not serve, as the sibling
            // controller test expects from sigmobsdk; such formats are skipped, not counted as
            // faults.
            return code == 20007;
        }
    }

    private Answer load(BaseAdAdapter adapter, Method format, AdRequest request) throws Exception {
        // The listener type is the format's last parameter: formats take either (Context,
        // AdRequest, listener) or (AdRequest, listener).
        Class<?>[] types = format.getParameterTypes();
        Class<?> type = types[types.length - 1];
        Answer answer = new Answer();
        // A dynamic proxy stands for whatever listener interface the format takes, so one helper
        // serves every format.
        Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            // equals, hashCode and toString are answered here by identity and constants and are
            // not recorded as listener calls.
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? 0 : "listener";
            }
            answer.calls.add(m.getName() + Arrays.toString(args));
            // Only the first report fixes the code; later reports are still appended to calls.
            if (m.getName().startsWith("reportEvent") && answer.code == -1) {
                answer.code = (Integer) args[0];
            } else if (args != null && args.length == 1 && answer.ad == null) {
                answer.ad = args[0] instanceof List ? ((List<?>) args[0]).get(0) : args[0];
            }
            // Boolean callbacks get false because a proxy returning null for a primitive return
            // type throws; every other callback gets null.
            return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
        // Three parameter types mean the format wants the host as its first argument.
        if (types.length == 3) {
            format.invoke(adapter, host, request, listener);
        } else {
            format.invoke(adapter, request, listener);
        }
        // Returns on either outcome, so a format that only reports an error does not block the
        // loop.
        AppHost.waitFor(() -> answer.ad != null || answer.code != -1);
        return answer;
    }

    /** The page's listener of a rendered ad: bindAd takes it as a Marker and hands it on as NativeAdListener2. */
    private static final class PageListener implements Marker, NativeAdListener2 {
    }

    /**
     * Whether the ad keeps the base hook that records the event in its extra; wrappers that hand the
     * SDK's exposure to AdTouchHelper alone record nothing.
     */
    private static boolean recorded(Object ad, String hook) throws NoSuchMethodException {
        // getMethod also finds inherited public methods, so an override in any wrapper subclass
        // changes the declaring class and the hasShown check is skipped.
        return ad.getClass().getMethod(hook).getDeclaringClass() == ad.view.core.base.BaseAdObject.class;
    }

    /** A finger on the middle of the ad, shown on the host page. */
    private void tap(View view) {
        // The view is made the content, then measured and laid out at exactly 600x300 by hand so
        // the touch point falls inside it.
        host.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 300);
        long now = SystemClock.uptimeMillis();
        // Down and up at the centre (300,150), 50 ms apart, go straight to the view rather than
        // through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 300, 150, 0));
        idle();
    }

    /** A finger on the middle of target, a view inside the shown one. */
    private void tap(View shown, View target) {
        host.setContentView(shown);
        // Here the whole window is laid out and the touch goes through the decor view, so normal
        // dispatch routes it to target.
        AppHost.layOut(host);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // Centre of target in window coordinates: a 200x40 view at (20,100) is touched at
        // (120,120).
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = host.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void idle() {
        // Advances the main looper by 500 ms, running posted and delayed tasks that come due in
        // that time.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    @Test
    public void everyNetworkLoadsEachFormatRendersAndReports() throws Exception {
        // Version 7.0.0 passes the MagicOS check that the next test probes, so the honor network
        // loads here.
        phone("MagicOS_7.0.0");
        SDKController controller = new SDKController();
        List<String> faults = new ArrayList<>();
        for (String cp : CPS) {
            AdRequest first = request(cp, "place-" + cp, 402);
            BaseAdAdapter adapter = controller.getSdk(first.adContentItem.config);
            // Every listed cp must map to an adapter once consent is stored.
            assertNotNull(cp, adapter);
            int offered = 0;
            // Each public AdCallback method that does not return boolean is tried as a load
            // format.
            for (Method format : AdCallback.class.getMethods()) {
                if (format.getReturnType() == boolean.class) {
                    continue;
                }
                AdRequest request = request(cp, "place-" + cp, 402);
                // A new request per format, with poolId 0 in its extra.
                request.adContentItem.config.extra.put("poolId", "0");
                Answer answer = load(adapter, format, request);
                if (answer.notOffered()) {
                    continue;
                }
                offered++;
                if ("yyxxq".equals(cp)) {
                    continue; // the yyxxq wall needs a pool (below)
                }
                String name = cp + "." + format.getName();
                // An answer with a code other than 20007 and no ad is a fault listing the calls
                // seen.
                if (answer.ad == null) {
                    faults.add(name + " delivered no ad " + answer.calls);
                } else if (answer.ad instanceof NativeAd2) {
                    NativeAd2 ad = (NativeAd2) answer.ad;
                    try {
                        for (int layout : new int[]{402, 404}) { // the page screen's layouts; Mimo renders only the second
                            // Binding stops at the first layout that yields an ad view, so an ad
                            // already rendered with 402 is not bound again with 404.
                            if (ad.getAdInfo().getAdView() == null) {
                                ad.setLayout(layout);
                                adapter.getAdapter().bindAd(host, ad, new PageListener());
                            }
                        }
                    } catch (RuntimeException e) {
                        // A render exception is recorded and the remaining checks for this format
                        // are skipped.
                        faults.add(name + " render threw " + e);
                        continue;
                    }
                    if (ad.getAdInfo().getAdView() == null) {
                        faults.add(name + " not rendered by " + adapter.getAdapter());
                        continue;
                    }
                    ad.recordImpression(ad.getAdInfo().getAdView().rootView); // the page shows it
                    idle();
                    // Only ads still using BaseAdObject.onShow must have set hasShown once
                    // impressed and idled.
                    if (recorded(ad, "onShow") && !ad.getAdInfo().getExtra().hasShown) faults.add(name + " no exposure " + ad.getClass().getName());
                    ((AdController) ad).sendWinNotice(120);
                    ((AdController) ad).showWithParams(150, 1, "toutiao", new AdReportBean());
                }
            }
            // A network with no offered format is a fault, even though each format alone may be
            // skipped.
            if (offered == 0) faults.add(cp + " offers no format");
        }
        // The faults joined one per line become the failure message; the assertion passes only on
        // an empty list.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    @Test
    public void devicesChecksAndFailedLoadsReportTheirCause() throws Exception {
        Method feed = AdCallback.class.getMethod("onLoad", android.content.Context.class, AdRequest.class,
                app.sdk.core.ad.callback.listener.AdLoadListener.class);
        // A phone of no such maker: the Mimo, HMS and Honor SDKs stay off and their loads answer 20010.
        SDKController plain = new SDKController();
        for (String cp : new String[]{"xiaomi", "huawei", "honor"}) {
            AdRequest request = request(cp, "place-" + cp, 402);
            BaseAdAdapter adapter = plain.getSdk(request.adContentItem.config);
            // Runs work queued on the main looper since the adapter was created before the load is
            // made.
            idle();
            // 20010 is the code each of these three answers when its device check fails.
            assertEquals(cp, 20010, load(adapter, feed, request).code);
        }
        // MagicOS counts from version 7 by its major number, so 10 is newer than 7 and 6.1 is older.
        for (String magic : new String[]{"MagicOS_10.0.0", "MagicOS_6.1.0"}) {
            phone(magic);
            AdRequest request = request("honor", "place-honor", 402);
            Answer answer = load(new SDKController().getSdk(request.adContentItem.config), feed, request);
            // Expects an ad for MagicOS 10 and none for 6.1, comparing the expectation with
            // whether an ad arrived.
            assertEquals(magic, magic.startsWith("MagicOS_10"), answer.ad != null);
        }
        // A failed load passes the SDK's own code on: the yyxxq wall has no pool.
        SDKController controller = new SDKController();
        AdRequest wall = request("yyxxq", "place-wall", 402);
        Method reward = AdCallback.class.getMethod("onConfigLoaded", android.content.Context.class, AdRequest.class,
                app.ad.sdk.base.view.reward.RewardAdCallback.class);
        assertEquals(1001, load(controller.getSdk(wall.adContentItem.config), reward, wall).code);
        // Without a context the load stops before the SDK with 20006.
        AdRequest qtt = request("qtt", "place-qtt", 402);
        BaseAdAdapter adapter = controller.getSdk(qtt.adContentItem.config);
        // With host null, load() passes a null context to the three-argument onLoad; @Before
        // builds a new host for later tests.
        host = null;
        assertEquals(20006, load(adapter, feed, qtt).code);
    }

    /**
     * A reward video of each network, asked through RewardAdController as a reward entry does: the
     * SDK's show, reward and close reach the page, a tap on the video is counted on the ad, and the
     * reward is paid once.
     */
    @Test
    public void everyNetworksRewardVideoShowsPaysOnceAndCloses() throws Exception {
        phone("MagicOS_7.0.0");
        // Placement ids follow the same rule as SdkAdaptersTest.config: Kuaishou gets a number.
        String[] cps = {"toutiao", "guangdiantong", "baidu", "kuaishou", "vivo", "oppo", "sigmobsdk", "ruishisdk",
                "qtt", "xiaomi", "maplehaze", "hcsdk", "tanxsdk", "domob", "ruhai", "fanweisdk"};
        List<String> faults = new ArrayList<>();
        // Each network gets its own site id, 301 for the first up to 316 for the sixteenth, so the
        // configs put into the shared AdConfigCache do not overwrite each other.
        int site = 300;
        for (String cp : cps) {
            site++;
            // The site config has one entry of adType 11 for this cp, with a 3000 load timeout and
            // one request.
            ad.config.cache.AdConfigCache.getInstance().siteConfigs.put(site, com.evveza.common.util.Util.Gson.fromJson(
                    "{\"adContentList\": [{\"adType\": 11, \"siteId\": " + site + ", \"cp\": \"" + cp + "\", \"appKey\": \"app-" + cp
                            + "\", \"placeId\": \"" + ("kuaishou".equals(cp) ? "7001" : "slot-" + cp) + "\", \"ecpmLevel\": 100, \"priority\": 1,"
                            + " \"loadTimeout\": 3000, \"reqCount\": 1}]}", app.ads.config.SiteConfig.class));
            List<AdController> shown = new ArrayList<>();
            List<String> heard = new ArrayList<>();
            // An anonymous subclass keeps the loaded controllers before handing them to the normal
            // show path.
            new ad.reward.video.RewardAdController(site, 0, 0, "") {
                @Override
                public void onAdsLoaded(List<AdController> ads) {
                    shown.addAll(ads);
                    super.onAdsLoaded(ads);
                }
            }.show(host, new app.ad.event.AdRewardCallback() {
                @Override public void onReward(android.content.Context context, AdRequest slot) { heard.add("reward"); }
                @Override public void onAdClose(boolean validReward, boolean isClick) { heard.add("close " + validReward); }
                @Override public void onAdExposed() { heard.add("shown"); }
                @Override public void onAdReady(AdController ad) { }
                @Override public void onAdComplete() { }
                @Override public void onError(int errorCode, String message) { heard.add("error " + errorCode); }
            });
            // Waits for an exposure or any error, so a network that fails ends the wait instead of
            // hanging.
            AppHost.waitFor(() -> heard.contains("shown") || heard.stream().anyMatch(h -> h.startsWith("error")));
            android.view.ViewGroup content = host.findViewById(android.R.id.content);
            // The shown video is taken as the last child of the content frame; if no controller
            // loaded or that child is not a TextView, the network is recorded as not shown.
            View video = content.getChildAt(content.getChildCount() - 1);
            if (shown.isEmpty() || !(video instanceof android.widget.TextView)) {
                faults.add(cp + " not shown " + heard);
                continue;
            }
            video.performClick();
            // 31 seconds of looper time pass between the click and the long click, so delayed
            // tasks posted in that span run first.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
            video.performLongClick();
            idle();
            String name = cp + " " + shown.get(0).getClass().getSimpleName() + " " + heard;
            // Exactly one click must be counted on the first shown controller.
            if (shown.get(0).getAdInfo().getExtra().clickCount != 1) faults.add(name + " clicks " + shown.get(0).getAdInfo().getExtra().clickCount);
            // The callbacks must arrive in this order and once each: a second reward or a close
            // reporting false makes the lists differ.
            if (!heard.equals(Arrays.asList("shown", "reward", "close true"))) faults.add(name);
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** A native ad of the network, loaded as the pools load it. */
    private NativeAd2 nativeAd(SDKController controller, String cp) throws Exception {
        // Loads through the three-argument onLoad with host as context; the result is the first ad
        // delivered, or null if only an event code came.
        AdRequest request = request(cp, "place-" + cp, 402);
        return (NativeAd2) load(controller.getSdk(request.adContentItem.config),
                AdCallback.class.getMethod("onLoad", android.content.Context.class, AdRequest.class,
                        app.sdk.core.ad.callback.listener.AdLoadListener.class), request).ad;
    }

    /** A native ad of the network, loaded as the pools load it and built by its dispatcher for the layout. */
    private AdBaseView<?> render(SDKController controller, String cp, int layout) throws Exception {
        NativeAd2 ad = nativeAd(controller, cp);
        ad.setLayout(layout);
        List<AdBaseView<?>> views = new ArrayList<>();
        // The first renderer is read right after loadView, so the test relies on loadView calling
        // back before it returns.
        ad.loadView(host, renderer -> views.add((AdBaseView<?>) renderer));
        return views.get(0);
    }

    /**
     * Each network's shelf list ad (202) shows its title, its between-page ad (402)
     * its picture, title and description, and its sign-in ad (700) lays out, on a 720-wide page.
     */
    @Test
    public void networkLayoutsHoldTheViewsTheirViewsLookUp() throws Exception {
        phone("MagicOS_7.0.0");
        SDKController controller = new SDKController();
        // Each case pairs a cp with a layout: 202 shelf list, 402 between-page, 700 sign-in.
        String[][] cases = {{"guangdiantong", "202"}, {"vivo", "202"}, {"oppo", "202"}, {"tanxsdk", "202"}, {"huawei", "202"},
                {"vivo", "402"}, {"oppo", "402"}, {"honor", "402"}, {"huawei", "402"}, {"guangdiantong", "700"}, {"huawei", "700"}};
        for (String[] c : cases) {
            AdBaseView<?> view = render(controller, c[0], Integer.parseInt(c[1]));
            // A new page replaces the previous content each time; the view is attached before
            // layout so sizes are real.
            android.widget.FrameLayout page = new android.widget.FrameLayout(host);
            host.setContentView(page);
            view.setContainer(page);
            AppHost.layOut(host);
            String where = c[0] + " " + c[1];
            // The rendered class picks the checks; a view that is neither a shelf nor an across
            // view is cast to SignInAdView.
            if (view instanceof BaseBookShelfListAd) {
                android.widget.TextView title = ((BaseBookShelfListAd<?>) view).titleText;
                assertEquals(where, view.nativeAd.getTitle(), title.getText().toString());
                assertTrue(where, title.getWidth() > 0 && title.getHeight() > 0);
            } else if (view instanceof BaseAcrossAd) {
                BaseAcrossAd<?> across = (BaseAcrossAd<?>) view;
                assertNotNull(where, across.descText);
                assertTrue(where, across.pictureView.getHeight() > 0 && across.titleText.getHeight() > 0
                        && across.titleText.getText().length() > 0);
            } else {
                assertTrue(where, ((ad.signin.SignInAdView<?>) view).imageView.getHeight() > 0);
            }
        }
    }

    /**
     * The Huawei, OPPO and Honor between-page tiles (416) lay out on a 720-wide page; the
     * wall's big and small rows of a Xiaomi, vivo, OPPO, Beizi and Tanx ad bind, and a tap on a row's title
     * is counted on the ad.
     */
    @Test
    public void dualVerticalTilesLayOutAndWallRowsTakeClicks() throws Exception {
        phone("MagicOS_7.0.0");
        SDKController controller = new SDKController();
        for (String cp : new String[]{"huawei", "oppo", "honor"}) {
            // Layout 416 must render a DualVerticalScreenAdView for these three networks.
            ad.live.DualVerticalScreenAdView<?> tile = (ad.live.DualVerticalScreenAdView<?>) render(controller, cp, 416);
            android.widget.FrameLayout page = new android.widget.FrameLayout(host);
            host.setContentView(page);
            tile.setContainer(page);
            AppHost.layOut(host);
            assertTrue(cp, tile.clickCover.getWidth() > 0 && tile.image.getWidth() > 0);
        }
        // The RecyclerView only serves as the parent passed to onCreateViewHolder; it is never
        // shown.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        for (String cp : new String[]{"xiaomi", "vivo", "oppo", "SHBZ", "tanxsdk"}) {
            NativeAd2 ad = nativeAd(controller, cp);
            // The same ad fills both positions, so the big and the small row bind one ad.
            NativeWallAdapter wall = new NativeWallAdapter(Arrays.asList(ad, ad), new WeakReference<>(host), null);
            List<SmallWallViewHolder> rows = new ArrayList<>();
            for (int position : new int[]{0, 1}) { // the big row, then a small one
                // Each row is created for its position's view type and bound at that position;
                // both are cast to SmallWallViewHolder.
                rows.add((SmallWallViewHolder) wall.onCreateViewHolder(list, wall.getItemViewType(position)));
                wall.onBindViewHolder(rows.get(position), position);
            }
            tap(rows.get(0).itemView, rows.get(0).titleView);
            // Both rows share the ad, so a count of 1 after one tap also means the tap was counted
            // once.
            assertEquals(cp, 1, ad.getAdInfo().getExtra().clickCount);
        }
    }

    /** A Huawei (HMS) native ad shown on the page and tapped reports both to the SDK, and both are recorded on the ad. */
    @Test
    public void huaweiNativeAdReportsShowAndClickToItsSdk() throws Exception {
        phone("MagicOS_7.0.0");
        AdBaseView<?> view = render(new SDKController(), "huawei", 230);
        // onShow is called on the view directly rather than through a page.
        view.onShow();
        view.clickViews.get(0).performClick();
        // The wrapper's nativeAd field holds the SDK-side ad; its private impressions and clicks
        // counters are read by reflection.
        Object sdkAd = ((app.ad.sdk.platform.huawei.loader.HonorNativeAd) view.nativeAd).nativeAd;
        assertEquals(1, (int) ReflectionHelpers.getField(sdkAd, "impressions"));
        assertEquals(1, (int) ReflectionHelpers.getField(sdkAd, "clicks"));
        assertTrue(view.nativeAd.getAdInfo().getExtra().hasShown);
        assertEquals(1, view.nativeAd.getAdInfo().getExtra().clickCount);
    }
}
