package com.evveza.thirdparty.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.AppServerRule;
import com.evveza.thirdparty.api.ui.activity.ApiInsertActivity;
import com.evveza.thirdparty.api.ui.activity.ApiRewardActivity;
import com.evveza.thirdparty.api.ui.activity.ApiWebActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;
import app.ad.insert.InsertAd;
import app.ad.insert.InsertAdListener;
import app.ad.insert.InsertAdLoadListener;
import app.ad.nativead.NativeAd2;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.reward4.RewardAd;
import app.ad.reward4.RewardAdListener;
import app.ad.reward4.RewardAdLoadListener;
import app.ads.AdManager;
import app.ads.request.AdRequest;

/** J23 and J24: an API partner's request goes from ApiManager to the partner and back as ads the app shows. */
@RunWith(RobolectricTestRunner.class)
public class ApiPartnerTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();

    private AdServer partners;
    /** The partners with their own answer format tested below, after kdxf and bx. */
    private static final String[] OWN_FORMAT = {"pdd", "jixin", "yj", "lx", "meituan", "jumo", "jdtgapi"};
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // A device has an Android id; the partners are not asked without one.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        partners = AdServer.start();
        System.setProperty("evveza.ad.kdxf.url", partners.urlOf("kdxf"));
        System.setProperty("evveza.ad.bx.url", partners.urlOf("bx"));
        for (String cp : OWN_FORMAT) {
            System.setProperty("evveza.ad." + cp + ".url", partners.urlOf(cp));
        }
        host = AppHost.launch();
        // The partners' manager, as EvveZaApplication.initAds starts it for a user who agreed to the terms.
        AdManager.init(host.getApplicationContext(), host.getApplication(), new app.ads.AdConfig());
    }

    @After
    public void tearDown() {
        System.clearProperty("evveza.ad.kdxf.url");
        System.clearProperty("evveza.ad.bx.url");
        for (String cp : OWN_FORMAT) {
            System.clearProperty("evveza.ad." + cp + ".url");
        }
        System.clearProperty("evveza.ad.price.encryptionKey");
        System.clearProperty("evveza.ad.price.integrityKey");
        partners.stop();
    }

    private static AdRequest slot(String cp, String placeId, int bidFloor) {
        AdRequest request = new AdRequest();
        request.cp = cp;
        request.appId = "app-1";
        request.placeId = placeId;
        request.width = 640;
        request.height = 960;
        request.bidFloor = bidFloor;
        return request;
    }

    /** J23: kdxf's native request is posted with the slot, parsed into one ad, and its click tracker fires with the macros filled. */
    @Test
    public void kdxfNativeAdIsRequestedParsedAndTracked() throws Exception {
        List<NativeAd2> ads = new ArrayList<>();
        AdManager.getApiManager().getAdapter(slot("kdxf", "kd-feed-1", 100)).onClick(host, slot("kdxf", "kd-feed-1", 100),
                new NativeAdLoadListener() {
                    @Override
                    public void onError(int code, String msg) {
                        throw new AssertionError(code + " " + msg);
                    }

                    @Override
                    public void onAdLoaded(List<NativeAd2> list) {
                        ads.addAll(list);
                    }
                });
        AppHost.waitFor(() -> !ads.isEmpty());
        JsonObject sent = partners.requests().get(0);
        assertEquals("kd-feed-1", sent.get("placeId").getAsString());
        assertEquals(1, sent.get("place").getAsInt());
        assertEquals(1, ads.size());
        NativeAd2 ad = ads.get(0);
        assertEquals("夜读有声 会员限免", ad.getTitle());
        assertEquals(320, ad.getEcpm());
        TextView button = new TextView(host);
        List<View> clicks = new ArrayList<>();
        clicks.add(button);
        ad.bindViews(new android.widget.FrameLayout(host), null, button, clicks, null, null, null);
        button.performClick();
        AppHost.waitFor(() -> !partners.tracked().isEmpty());
        String click = partners.tracked().get(0);
        assertTrue(click, click.startsWith("/track/kdxf/click?ts="));
        assertFalse(click, click.contains("__"));
        // The click opens the ad's landing page.
        android.content.Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(ApiWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/yedu", page.getStringExtra("url"));
    }

    /** bx: the OpenRTB-like request carries the slot as its imp, the first bid becomes the ad, and its click tracker gets the click's macros. */
    @Test
    public void bxNativeAdIsRequestedParsedAndTracked() throws Exception {
        List<NativeAd2> ads = new ArrayList<>();
        AdRequest request = slot("bx", "bx-feed-1", 500);
        AdManager.getApiManager().getAdapter(request).onExposure(host, request, new NativeAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }

            @Override
            public void onAdLoaded(List<NativeAd2> list) {
                ads.addAll(list);
            }
        });
        AppHost.waitFor(() -> !ads.isEmpty());
        JsonObject imp = partners.requests().get(0).getAsJsonArray("imp").get(0).getAsJsonObject();
        assertEquals("bx-feed-1", imp.get("tagid").getAsString());
        assertEquals(500, imp.get("bidfloor").getAsInt());
        assertEquals("青竹阅读 七日畅读", ads.get(0).getTitle());
        assertEquals(880, ads.get(0).getEcpm());
        TextView button = new TextView(host);
        List<View> clicks = new ArrayList<>();
        clicks.add(button);
        ads.get(0).bindViews(new android.widget.FrameLayout(host), null, button, clicks, null, null, null);
        button.performClick();
        AppHost.waitFor(() -> !partners.tracked().isEmpty());
        String click = partners.tracked().get(0);
        assertTrue(click, click.startsWith("/track/bx/click?t="));
        assertFalse(click, click.contains("__"));
    }

    /** The native ads the partner cp answers for the slot (the loaders' native entry point). */
    private List<NativeAd2> nativeAds(AdRequest request) throws Exception {
        List<NativeAd2> ads = new ArrayList<>();
        AdManager.getApiManager().getAdapter(request).onClick(host, request, new NativeAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }

            @Override
            public void onAdLoaded(List<NativeAd2> list) {
                ads.addAll(list);
            }
        });
        AppHost.waitFor(() -> !ads.isEmpty());
        return ads;
    }

    /** The first tracking hit after clicking the ad's button. */
    private String clickTracked(NativeAd2 ad) throws Exception {
        TextView button = new TextView(host);
        List<View> clicks = new ArrayList<>();
        clicks.add(button);
        ad.bindViews(new android.widget.FrameLayout(host), null, button, clicks, null, null, null);
        button.performClick();
        AppHost.waitFor(() -> !partners.tracked().isEmpty());
        return partners.tracked().get(0);
    }

    /** pdd: the imp carries the slot and the splash-free templates, the first bid is the ad, its exposure tracker gets the encrypted price and its click tracker fires. */
    @Test
    public void pddNativeAdIsRequestedParsedAndTracked() throws Exception {
        NativeAd2 ad = nativeAds(slot("pdd", "pdd-feed-1", 300)).get(0);
        JsonObject imp = partners.requests().get(0).getAsJsonArray("imp").get(0).getAsJsonObject();
        assertEquals("pdd-feed-1", imp.get("tagid").getAsString());
        assertEquals(300, imp.get("bidfloor").getAsInt());
        assertEquals("100061", imp.getAsJsonArray("templates").get(0).getAsJsonObject().get("template_id").getAsString());
        assertEquals("拼好书 一元读", ad.getTitle());
        assertEquals("拼单解锁整本", ad.getDesc());
        assertEquals("https://example.com/img/pinshu.png", ad.getImageUrls().get(0));
        assertEquals(660, ad.getEcpm());
        ((ad.render.api.BaseAdRender<?>) ad).recordImpression(new View(host));
        AppHost.waitFor(() -> !partners.tracked().isEmpty());
        String show = partners.tracked().get(0);
        assertTrue(show, show.startsWith("/track/pdd/show?price=") && !show.contains("%%"));
    }

    /** jixin: the imp carries the slot, the first ad of the first group is the ad (texts URL-decoded), and its exposure tracker gets the price and the present time before any touch. */
    @Test
    public void jixinNativeAdIsRequestedParsedAndTracked() throws Exception {
        NativeAd2 ad = nativeAds(slot("jixin", "jx-feed-1", 0)).get(0);
        JsonObject imp = partners.requests().get(0).getAsJsonArray("imp").get(0).getAsJsonObject();
        assertEquals("jx-feed-1", imp.get("adunitId").getAsString());
        assertEquals(640, imp.get("adw").getAsInt());
        assertEquals("极信书屋 新章速递", ad.getTitle());
        assertEquals("追更不等待", ad.getDesc());
        assertEquals(450, ad.getEcpm());
        // shown before any touch: the exposure tracker still gets its price and time
        ((ad.render.api.BaseAdRender<?>) ad).recordImpression(new View(host));
        AppHost.waitFor(() -> !partners.tracked().isEmpty());
        String show = partners.tracked().get(0);
        assertTrue(show, show.startsWith("/track/jixin/show?p=") && !show.contains("__"));
        assertFalse(show, show.endsWith("&ts=0"));
    }

    /** lx (Lenovo ZUI): the imp names the slot and counts the banner requests, the first ad is parsed, and its click tracker gets the event macros. */
    @Test
    public void lxNativeAdIsRequestedParsedAndTracked() throws Exception {
        NativeAd2 ad = nativeAds(slot("lx", "lx-feed-1", 0)).get(0);
        JsonObject imp = partners.requests().get(0).getAsJsonArray("imp").get(0).getAsJsonObject();
        assertEquals("lx-feed-1", imp.get("positionid").getAsString());
        assertEquals(1, imp.get("req_times").getAsInt());
        assertEquals("乐读书架 云同步", ad.getTitle());
        assertEquals("换机书架不丢", ad.getDesc());
        assertEquals(280, ad.getEcpm());
        String click = clickTracked(ad);
        assertTrue(click, click.startsWith("/track/lx/click?t="));
        assertFalse(click, click.contains("__"));
    }

    /** jumo: the imp carries the slot as its stagid, the first bid is the ad, and its click monitor gets the LEMON macros. */
    @Test
    public void jumoNativeAdIsRequestedParsedAndTracked() throws Exception {
        // jumo's macros carry the price sealed with the partner's price keys (settings; blank in the source)
        System.setProperty("evveza.ad.price.encryptionKey", "enc-key-for-tests");
        System.setProperty("evveza.ad.price.integrityKey", "int-key-for-tests");
        NativeAd2 ad = nativeAds(slot("jumo", "jumo-feed-1", 0)).get(0);
        JsonObject imp = partners.requests().get(0).getAsJsonObject("imp");
        assertEquals("jumo-feed-1", imp.getAsJsonObject("ext").get("stagid").getAsString());
        assertEquals("聚墨文学 签到送币", ad.getTitle());
        assertEquals("每日领书币", ad.getDesc());
        assertEquals("https://example.com/img/jumo.png", ad.getImageUrls().get(0));
        assertEquals(520, ad.getEcpm());
        String click = clickTracked(ad);
        assertTrue(click, click.startsWith("/track/jumo/click?t="));
        assertFalse(click, click.contains("__"));
    }

    /** yj (Youjing, protobuf): the encoded request carries the slot, floor and size, the first bid of the encoded answer is the ad, and its click tracker gets the touch macros. */
    @Test
    public void yjProtobufAdIsRequestedParsedAndTracked() throws Exception {
        NativeAd2 ad = nativeAds(slot("yj", "yj-feed-1", 200)).get(0);
        JsonObject sent = partners.requests().get(0);
        assertEquals("yj-feed-1", sent.get("tagid").getAsString());
        assertEquals(200, sent.get("bidfloor").getAsInt());
        assertEquals(960, sent.get("h").getAsInt());
        assertEquals("有境听书 睡前故事", ad.getTitle());
        assertEquals("十分钟一个故事", ad.getDesc());
        assertEquals("https://example.com/img/youjing.png", ad.getImageUrls().get(0));
        assertEquals(750, ad.getEcpm());
        String click = clickTracked(ad);
        assertTrue(click, click.startsWith("/track/yj/click?ts="));
        assertFalse(click, click.contains("__"));
    }

    /** meituan (protobuf): the encoded request carries the slot, floor, size and the id the ad is reported under, the encoded answer's ad is parsed, and its exposure tracker gets the slot's size; a floor above every price is the no-ad code. */
    @Test
    public void meituanProtobufAdIsRequestedParsedAndTracked() throws Exception {
        NativeAd2 ad = nativeAds(slot("meituan", "mt-feed-1", 500)).get(0);
        JsonObject sent = partners.requests().get(0);
        assertEquals("mt-feed-1", sent.get("tagid").getAsString());
        assertEquals(500, sent.get("bidfloor").getAsInt());
        assertEquals(640, sent.get("w").getAsInt());
        // the posted id is the one the ad is reported under
        assertEquals(sent.get("id").getAsString(), ((ad.render.api.BaseAdRender<?>) ad).getRequestId());
        assertEquals("美味书单 外卖时读", ad.getTitle());
        assertEquals("等餐十分钟读完一章", ad.getDesc());
        assertEquals("https://example.com/img/meiwei.png", ad.getImageUrls().get(0));
        assertEquals(990, ad.getEcpm());
        ((ad.render.api.BaseAdRender<?>) ad).recordImpression(new View(host));
        AppHost.waitFor(() -> !partners.tracked().isEmpty());
        String show = partners.tracked().get(0);
        assertTrue(show, show.startsWith("/track/meituan/show?ts=") && show.endsWith("&w=640&h=960"));
        int[] codes = new int[1];
        AdRequest tooDear = slot("meituan", "mt-feed-1", 100000);
        AdManager.getApiManager().getAdapter(tooDear).onClick(host, tooDear, errorInto(codes, 0));
        AppHost.waitFor(() -> codes[0] != 0);
        assertEquals(1, codes[0]);
    }

    /** jdtgapi (JD TgSsp, gzip'd protobuf): the request carries the slot and size, the answer's ad is parsed, and its click tracker fires; a slot without ads is an error. */
    @Test
    public void jdProtobufAdIsRequestedParsedAndTracked() throws Exception {
        NativeAd2 ad = nativeAds(slot("jdtgapi", "jd-feed-1", 0)).get(0);
        JsonObject sent = partners.requests().get(0);
        assertEquals("jd-feed-1", sent.get("tagid").getAsString());
        assertEquals(960, sent.get("h").getAsInt());
        assertEquals("京东读书 畅读卡", ad.getTitle());
        assertEquals("开卡即读万本", ad.getDesc());
        assertEquals("https://example.com/img/jdread.png", ad.getImageUrls().get(0));
        assertEquals(1100, ad.getEcpm());
        assertEquals("/track/jdtgapi/click?slot=jd-feed-1", clickTracked(ad));
        int[] codes = new int[1];
        AdRequest none = slot("jdtgapi", "jd-none", 0);
        AdManager.getApiManager().getAdapter(none).onClick(host, none, errorInto(codes, 0));
        AppHost.waitFor(() -> codes[0] != 0);
        assertEquals(204, codes[0]);
    }

    /** A slot the partner has nothing for, or a floor above every price, reaches the listener as an error. */
    @Test
    public void kdxfNoFillReachesTheListenerAsError() throws Exception {
        int[] codes = new int[2];
        AdRequest unknown = slot("kdxf", "kd-none", 0), tooDear = slot("kdxf", "kd-feed-1", 100000);
        AdManager.getApiManager().getAdapter(unknown).onClick(host, unknown, errorInto(codes, 0));
        AdManager.getApiManager().getAdapter(tooDear).onClick(host, tooDear, errorInto(codes, 1));
        AppHost.waitFor(() -> codes[0] != 0 && codes[1] != 0);
        assertEquals(70204, codes[0]);
        assertEquals(70204, codes[1]);
    }

    private static NativeAdLoadListener errorInto(int[] codes, int i) {
        return new NativeAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                codes[i] = code;
            }

            @Override
            public void onAdLoaded(List<NativeAd2> list) {
                codes[i] = -1;
            }
        };
    }

    /** J24: a bx insert ad shows in ApiInsertActivity, fires its exposure tracker, opens its landing page in ApiWebActivity on a click, and closing the page tells the app. */
    @Test
    public void insertAdShowsInApiInsertActivity() throws Exception {
        List<InsertAd> ads = new ArrayList<>();
        AdRequest request = slot("bx", "bx-insert-1", 0);
        AdManager.getApiManager().getAdapter(request).onFailure(host, request, new InsertAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }

            @Override
            public void onAdLoaded(List<InsertAd> list) {
                ads.addAll(list);
            }
        });
        AppHost.waitFor(() -> !ads.isEmpty());
        boolean[] closed = new boolean[1];
        ads.get(0).showAd(host, new InsertAdListener() {
            @Override
            public void onAdClose() {
                closed[0] = true;
            }
        });
        AppHost.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        android.content.Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ApiInsertActivity.class.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<ApiInsertActivity> controller =
                org.robolectric.Robolectric.buildActivity(ApiInsertActivity.class, intent).setup();
        Activity page = controller.get();
        // The vertical insert view (portrait material) shows the partner's title and description.
        assertNotNull(findText(page.getWindow().getDecorView(), "海量好书 免费读"));
        AppHost.waitFor(() -> !partners.tracked().isEmpty());
        assertTrue(partners.tracked().get(0), partners.tracked().get(0).startsWith("/track/bx/show?p=1250&w=640&h=960"));
        findText(page.getWindow().getDecorView(), "海量好书 免费读").performClick();
        android.content.Intent landing = shadowOf(page).getNextStartedActivity();
        assertEquals(ApiWebActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("https://example.com/shanhai", landing.getStringExtra("url"));
        AppHost.waitFor(() -> partners.tracked().size() == 2);
        assertTrue(partners.tracked().get(1).startsWith("/track/bx/click?t="));
        findText(page.getWindow().getDecorView(), "×").performClick();
        assertTrue(page.isFinishing());
        controller.destroy();
        assertTrue(closed[0]);
    }

    /** An app (download) insert ad shows the app's details in the insert view; its privacy link opens AdPopupHelper's sheet. */
    @Test
    public void appInsertAdShowsAppInfoAndPrivacySheet() throws Exception {
        List<InsertAd> ads = new ArrayList<>();
        AdRequest request = slot("bx", "bx-insert-app", 0);
        AdManager.getApiManager().getAdapter(request).onFailure(host, request, new InsertAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }

            @Override
            public void onAdLoaded(List<InsertAd> list) {
                ads.addAll(list);
            }
        });
        AppHost.waitFor(() -> !ads.isEmpty());
        ads.get(0).showAd(host, new InsertAdListener() {
            @Override
            public void onAdClose() {
            }
        });
        AppHost.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        ApiInsertActivity page = org.robolectric.Robolectric.buildActivity(ApiInsertActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertNotNull(findText(page.getWindow().getDecorView(), "墨香文化"));
        View privacy = page.findViewById(com.evveza.ad.R.id.yyad_screen_vertical_app_info_privacy);
        assertEquals(View.VISIBLE, privacy.getVisibility());
        privacy.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag(app.popup.AdPopupHelper.TAG_PRIVACY));
    }

    /** A bx reward ad opens ApiRewardActivity from the app's context; with no countdown given it rewards at once, and closing tells the app. */
    @Test
    public void rewardAdShowsInApiRewardActivity() throws Exception {
        List<RewardAd> ads = new ArrayList<>();
        AdRequest request = slot("bx", "bx-reward-1", 0);
        AdManager.getApiManager().getAdapter(request).onFeedLoaded(host, request, new RewardAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }

            @Override
            public void onLoadSuccess(List<RewardAd> list) {
                ads.addAll(list);
            }

            @Override
            public void onFilteredAds(List<RewardAd> list) {
            }
        });
        AppHost.waitFor(() -> !ads.isEmpty());
        List<String> events = new ArrayList<>();
        ads.get(0).setListener2(new RewardAdListener() {
            @Override
            public void onAdReward() {
                events.add("reward");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onVideoComplete() {
            }
        });
        ads.get(0).showAd();
        // the launcher's own start of the main page may come first
        android.content.Intent intent = shadowOf(host.getApplication()).getNextStartedActivity();
        while (intent != null && !ApiRewardActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(host.getApplication()).getNextStartedActivity();
        }
        assertNotNull(intent);
        org.robolectric.android.controller.ActivityController<ApiRewardActivity> controller =
                org.robolectric.Robolectric.buildActivity(ApiRewardActivity.class, intent).setup();
        assertNotNull(findText(controller.get().getWindow().getDecorView(), "看视频 领三天会员"));
        assertEquals("[reward]", events.toString());
        AppHost.waitFor(() -> !partners.tracked().isEmpty());
        assertTrue(partners.tracked().get(0).startsWith("/track/bx/show?p=2000"));
        findText(controller.get().getWindow().getDecorView(), "×").performClick();
        controller.destroy();
        assertEquals("[reward, close]", events.toString());
    }

    /**
     * A bx reward asked through the app's reward controller (mixed native reward): shown in
     * ApiRewardActivity, its reward is paid once after the countdown and its close reaches the page.
     */
    @Test
    public void bxRewardFromTheRewardControllerPaysAfterItsCountdown() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(host).edit()
                .putBoolean("user_agreement", true).putBoolean("user_privacy_next", true).commit();
        ad.config.cache.AdConfigCache.getInstance().siteConfigs.put(302, com.evveza.common.util.Util.Gson.fromJson(
                "{\"adContentList\": [{\"adType\": 11, \"siteId\": 302, \"cp\": \"bx\", \"appKey\": \"app-1\","
                        + " \"placeId\": \"bx-reward-1\", \"ecpmLevel\": 100, \"priority\": 1, \"loadTimeout\": 3000, \"reqCount\": 1}]}",
                app.ads.config.SiteConfig.class));
        List<String> heard = new ArrayList<>();
        new ad.reward.video.RewardAdController(302, 0, 0, "").show(host, new app.ad.event.AdRewardCallback() {
            @Override public void onReward(android.content.Context context, ad.slot.AdRequest slot) { heard.add("reward"); }
            @Override public void onAdClose(boolean validReward, boolean isClick) { heard.add("close " + validReward); }
            @Override public void onAdExposed() { heard.add("shown"); }
            @Override public void onAdReady(ad.view.core.AdController ad) { }
            @Override public void onAdComplete() { }
            @Override public void onError(int errorCode, String message) { heard.add("error " + errorCode); }
        });
        android.content.Intent[] intent = {null};
        AppHost.waitFor(() -> {
            android.content.Intent next = shadowOf(host.getApplication()).getNextStartedActivity();
            if (next != null && ApiRewardActivity.class.getName().equals(next.getComponent().getClassName())) intent[0] = next;
            return intent[0] != null || !heard.isEmpty();
        });
        assertNotNull(heard.toString(), intent[0]);
        org.robolectric.android.controller.ActivityController<ApiRewardActivity> page =
                org.robolectric.Robolectric.buildActivity(ApiRewardActivity.class, intent[0]).setup();
        AppHost.waitFor(() -> heard.contains("reward"));
        findText(page.get().getWindow().getDecorView(), "×").performClick();
        page.pause().stop().destroy();
        AppHost.waitFor(() -> heard.size() >= 3);
        assertEquals("[shown, reward, close true]", heard.toString());
    }

    /** The API ads of a bidding slot (config status 1) as the pools get them: wrapped by the bridge's native loader. */
    private List<app.ad.sdk.core.model.nativead.NativeAd2> bridged(String cp, String placeId) throws Exception {
        app.ads.config.AdConfig config = new app.ads.config.AdConfig();
        config.cp = cp;
        config.appKey = "app-1";
        config.placeId = placeId;
        config.status = 1;
        ad.slot.AdRequest request = new ad.slot.AdRequest();
        request.adContentItem = new ad.content.model.AdContentItem(config);
        request.siteId = 666;
        request.width = 640;
        request.height = 960;
        List<app.ad.sdk.core.model.nativead.NativeAd2> ads = new ArrayList<>();
        new app.ads.core.adapter.bridge.nativead.NativeAdLoader().loadNativeAds(host, request, null,
                new app.sdk.core.ad.callback.listener.AdLoadListener() {
                    @Override
                    public void onLoaded(List<app.ad.sdk.core.model.nativead.NativeAd2> responses) {
                        ads.addAll(responses);
                    }

                    @Override
                    public void reportEvent(int eventType, String eventUrl, ad.slot.AdRequest adRequest) {
                        throw new AssertionError(eventType + " " + eventUrl);
                    }

                    @Override
                    public void notifyClose(ad.view.core.AdController adController) {
                    }

                    @Override
                    public void reportEventRaw(int eventType, String eventData, ad.slot.AdRequest adRequest) {
                    }
                });
        AppHost.waitFor(() -> !ads.isEmpty());
        return ads;
    }

    /** local_api_ad: the in-app slot's ad passes the bridge's material check (image, not 0) and reaches the pool. */
    @Test
    public void localApiAdPassesTheBridgeAsImageMaterial() throws Exception {
        assertEquals(1, bridged("local_api_ad", "local-1").size());
    }

    /**
     * J25/J26: two bidding API ads of different prices in the read pool (666). Used, the dearer one is told its win
     * at the settled second price; the other, leaving the pool, is told its loss. A click on the winner caps that ad
     * alone.
     */
    @Test
    public void poolTellsTheWinnerItsPriceAndTheLoserItsLossAndTheCapTakesOnlyTheClickedAd() throws Exception {
        app.ad.sdk.core.model.nativead.NativeAd2 winner = bridged("bx", "bx-feed-1").get(0);
        app.ad.sdk.core.model.nativead.NativeAd2 loser = bridged("kdxf", "kd-feed-1").get(0);
        assertTrue(winner.getAdInfo().isBidding() && loser.getAdInfo().isBidding());
        assertEquals(880, winner.getAdInfo().getEcpm());
        // The slot settles at the second price plus half the margin above it.
        ad.bid.BidParams params = ((ad.render.api.BaseAdRender<?>) ((app.ad.nativead.view.NativeAdAdapter) winner).nativeAd).nativeAd.getSlot();
        params.bivalence = true;
        params.percent = 0.5f;
        params.windPercent = 1f;
        assertTrue(winner.reportsSecondPrice());
        // The pool uses the winner at the runner-up's price (320); the partner is told (880 - 320) * 0.5 + 320 ...
        winner.setPoolEcpm(320);
        AppHost.waitFor(() -> partners.tracked().contains("/track/bx/notice?p=600"));
        // ... and the loser leaves the pool against it.
        ad.banner.support.ReadAdPoolManager pool = app.ad.loader.AdLoaderRegistry.getInstance()
                .getOrCreateLoader(666, ad.banner.support.ReadAdPoolManager.class);
        pool.onAdRemoved(loser, winner);
        AppHost.waitFor(() -> partners.tracked().contains("/track/kdxf/notice?type=101"));

        // One click a day per material: the clicked ad is filtered from the pool, the other is not.
        app.ad.core.setting.touch.AdConfigBean caps = new app.ad.core.setting.touch.AdConfigBean();
        caps.clickType = 1;
        caps.totalCount = 1;
        caps.sites = java.util.Collections.emptyList();
        ad.cpc.ordering.FullScreenManager.getInstance().setTouchConfig(caps);
        try {
            ad.cpc.ordering.FullScreenManager.getInstance().onFullScreenClick(winner, 1);
            assertTrue(app.ad.filter.AdFilter.isFiltered(winner));
            assertFalse(app.ad.filter.AdFilter.isFiltered(loser));
        } finally {
            ad.cpc.ordering.FullScreenManager.getInstance().setTouchConfig(null);
            app.ad.limit.ClickLimitManager.getInstance().clickCounts.clear();
        }
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
