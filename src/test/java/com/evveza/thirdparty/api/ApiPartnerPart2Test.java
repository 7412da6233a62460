package com.evveza.thirdparty.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.AppServerRule;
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
import adapter.loader.model.TRApiResponse;
import com.evveza.thirdparty.api.partener.tr.response.TRApiNativeAdObj;
import app.ad.nativead.NativeAd2;
import app.ad.nativead.NativeAdLoadListener;
import app.ads.AdManager;
import app.ads.request.AdRequest;

/** J23, second half: the other API partners in ApiManager.adapters, each in its own request and answer format. */
@RunWith(RobolectricTestRunner.class)
public class ApiPartnerPart2Test {

    private static final String[] CPS = {"evveza", "yueyoukuaiyingyong", "toutiaoapi", "huaweiapi", "tairui",
            "360api", "zyghapi", "pexinapi", "yydsp"};

    @Rule
    public final AppServerRule appServer = new AppServerRule();

    private AdServer partners;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // A device has an Android id; the partners are not asked without one.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        partners = AdServer.start();
        for (String cp : CPS) {
            System.setProperty("evveza.ad." + cp + ".url", partners.urlOf(cp));
        }
        host = AppHost.launch();
        // The partners' manager, as EvveZaApplication.initAds starts it for a user who agreed to the terms.
        AdManager.init(host.getApplicationContext(), host.getApplication(), new app.ads.AdConfig());
    }

    @After
    public void tearDown() {
        for (String cp : CPS) {
            System.clearProperty("evveza.ad." + cp + ".url");
        }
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

    /** Loads the slot's native ads through ApiManager (the click-vocabulary load), failing on an error. */
    private List<NativeAd2> loadNative(AdRequest request) throws Exception {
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

    private void click(NativeAd2 ad) {
        TextView button = new TextView(host);
        List<View> clicks = new ArrayList<>();
        clicks.add(button);
        ad.bindViews(new android.widget.FrameLayout(host), null, button, clicks, null, null, null);
        button.performClick();
    }

    /** The click opened the ad's landing page in ApiWebActivity. */
    private void assertLandingOpened(String url) {
        android.content.Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(ApiWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
    }

    /** evveza / yueyoukuaiyingyong: the app's own ad host names the slot in the signed URL's code and answers one ad under data; its show and click reports fire. */
    @Test
    public void evvezaAdIsRequestedByCodeAndParsed() throws Exception {
        NativeAd2 ad = loadNative(slot("yueyoukuaiyingyong", "yy-feed-1", 0)).get(0);
        String url = partners.requestUrls().get(0);
        assertTrue(url, url.startsWith("/yueyoukuaiyingyong/api/ad/info/get?code=yy-feed-1&"));
        assertEquals("书友圈 每日签到", ad.getTitle());
        assertEquals("签到领书币", ad.getDesc());
        assertEquals("https://example.com/img/shuyou.png", ad.getImageUrls().get(0));
        ((ad.render.api.BaseAdRender<?>) ad).recordImpression(new View(host));
        AppHost.waitFor(() -> !partners.tracked().isEmpty());
        assertEquals("/track/evveza/show?id=yy-feed-1", partners.tracked().get(0));
        click(ad);
        assertLandingOpened("https://example.com/shuyou");
        AppHost.waitFor(() -> partners.tracked().size() == 2);
        assertEquals("/track/evveza/click?id=yy-feed-1", partners.tracked().get(1));
    }

    /** toutiaoapi: the signed aggregate-page request carries the slot as material_id in its data; the ad opens the H5 page. */
    @Test
    public void toutiaoH5PageIsRequestedAndOpened() throws Exception {
        AdRequest request = slot("toutiaoapi", "tt-h5-1", 0);
        request.extras.put("picUrl", "https://example.com/img/entry.png");
        List<app.ad.banner3.BannerAd> ads = new ArrayList<>();
        AdManager.getApiManager().getAdapter(request).onSuccess2(host, request, new app.ad.banner3.BannerAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }

            @Override
            public void onAdLoaded(app.ad.banner3.BannerAd ad) {
                ads.add(ad);
            }
        });
        AppHost.waitFor(() -> !ads.isEmpty());
        JsonObject sent = partners.requests().get(0);
        assertEquals("app-1", sent.get("app_id").getAsString());
        assertTrue(sent.get("data").getAsString(), sent.get("data").getAsString().contains("\"material_id\":\"tt-h5-1\""));
        assertEquals("https://example.com/img/entry.png", ads.get(0).getImageUrl());
        ads.get(0).showBanner(host);
        android.content.Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(ApiWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/h5/mall", page.getStringExtra("url"));
    }

    /** huaweiapi: the PPS request names the slot in multislot; the ad's click fires the click monitor with the touch macros filled. */
    @Test
    public void huaweiAdIsRequestedParsedAndTracked() throws Exception {
        NativeAd2 ad = loadNative(slot("huaweiapi", "hw-feed-1", 0)).get(0);
        JsonObject sent = partners.requests().get(0);
        assertEquals("hw-feed-1", sent.getAsJsonArray("multislot").get(0).getAsJsonObject().get("slotid").getAsString());
        assertEquals("华阅书城 新客礼包", ad.getTitle());
        assertEquals("首充一元得十倍书币", ad.getDesc());
        assertEquals(650, ad.getEcpm());
        click(ad);
        assertLandingOpened("https://example.com/huayue");
        AppHost.waitFor(() -> !partners.tracked().isEmpty());
        String tracked = partners.tracked().get(0);
        assertTrue(tracked, tracked.startsWith("/track/huaweiapi/click?w="));
        assertFalse(tracked, tracked.contains("__"));
    }

    /** tairui: an insert ad shows in ApiInsertActivity and its exposure tracker fires with the slot size and time filled (the macros read the touch metrics before any click). */
    @Test
    public void tairuiInsertAdShowsAndReportsExposure() throws Exception {
        AdRequest request = slot("tairui", "tr-feed-1", 0);
        List<app.ad.insert.InsertAd> ads = new ArrayList<>();
        AdManager.getApiManager().getAdapter(request).onFailure(host, request, new app.ad.insert.InsertAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }

            @Override
            public void onAdLoaded(List<app.ad.insert.InsertAd> list) {
                ads.addAll(list);
            }
        });
        AppHost.waitFor(() -> !ads.isEmpty());
        JsonObject sent = partners.requests().get(0);
        assertEquals("tr-feed-1", sent.get("tagid").getAsString());
        assertEquals(960, sent.getAsJsonObject("imp").get("ah").getAsInt());
        ads.get(0).showAd(host, new app.ad.insert.InsertAdListener() {
            @Override
            public void onAdClose() {
            }
        });
        AppHost.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        org.robolectric.Robolectric.buildActivity(com.evveza.thirdparty.api.ui.activity.ApiInsertActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        AppHost.waitFor(() -> !partners.tracked().isEmpty());
        String shown = partners.tracked().get(0);
        assertTrue(shown, shown.startsWith("/track/tairui/show?ts="));
        assertTrue(shown, shown.endsWith("&w=640&h=960"));
    }

    /** tairui: a touch on the ad fills its click tracker's coordinate macros; a video's pause tracker gets the play time, with no progress trackers too. */
    @Test
    public void tairuiClickTrackerGetsTheTouch() throws Exception {
        NativeAd2 ad = loadNative(slot("tairui", "tr-feed-1", 0)).get(0);
        TextView button = new TextView(host);
        List<View> clicks = new ArrayList<>();
        clicks.add(button);
        ad.bindViews(new android.widget.FrameLayout(host), null, button, clicks, null, null, null);
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 120, 340, 0));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 80, android.view.MotionEvent.ACTION_UP, 121, 341, 0));
        button.performClick();
        AppHost.waitFor(() -> !partners.tracked().isEmpty());
        String click = partners.tracked().get(0);
        assertTrue(click, click.startsWith("/track/tairui/click?ts=") && click.endsWith("&sld=0&x=121"));
        TRApiNativeAdObj video = (TRApiNativeAdObj) ((app.ad.nativead.NativeAdImpl) ad).nativeAd;
        video.adData.video = new TRApiResponse.AdItem.VideoInfo();
        video.adData.video.videoTracker = new TRApiResponse.AdItem.VideoInfo.VideoTracker();
        video.adData.video.videoTracker.pausePlayTrackUrls = java.util.Collections.singletonList(partners.getBaseUrl() + "/track/tairui/pause?vd=__VD__");
        video.getVideoListener().onProgress(5000, 15000, 0);
        video.getVideoListener().onPause();
        AppHost.waitFor(() -> partners.tracked().size() > 1);
        assertEquals("/track/tairui/pause?vd=5000", partners.tracked().get(1));
    }

    /** 360api: the slot travels inside the request id (app id, slot, time) with the floor in imps; the ad comes from data.groups and its click tracker gets the touch macros. */
    @Test
    public void s360AdIsRequestedParsedAndTracked() throws Exception {
        AdRequest request = slot("360api", "3601001", 300);
        request.extras.put("token", "k360");
        NativeAd2 ad = loadNative(request).get(0);
        JsonObject sent = partners.requests().get(0);
        String id = sent.get("requestId").getAsString();
        assertTrue(id, id.startsWith("app-13601001"));
        assertEquals(300, sent.getAsJsonArray("imps").get(0).getAsJsonObject().get("bidfloor").getAsInt());
        assertEquals(id, request.extraInfo);
        assertEquals("360 清理大师", ad.getTitle());
        assertEquals("一键释放手机空间", ad.getDesc());
        assertEquals("https://example.com/img/clean.png", ad.getImageUrls().get(0));
        assertEquals(700, ad.getEcpm());
        click(ad);
        assertLandingOpened("https://example.com/clean");
        AppHost.waitFor(() -> !partners.tracked().isEmpty());
        String tracked = partners.tracked().get(0);
        assertTrue(tracked, tracked.startsWith("/track/360api/click?x="));
        assertFalse(tracked, tracked.contains("__"));
    }

    /** zyghapi: the ad's material comes as JSON text inside adm; the click tracker carries the price sealed with the slot's key. */
    @Test
    public void zyghAdIsRequestedParsedAndTracked() throws Exception {
        AdRequest request = slot("zyghapi", "zy-feed-1", 200);
        request.extras.put("secret_key", "0123456789abcdef");
        NativeAd2 ad = loadNative(request).get(0);
        JsonObject imp = partners.requests().get(0).getAsJsonArray("imp").get(0).getAsJsonObject();
        assertEquals("zy-feed-1", imp.get("adunitId").getAsString());
        assertEquals("波浪小说 免费读全本", ad.getTitle());
        assertEquals("海量完本 天天更新", ad.getDesc());
        assertEquals("https://example.com/img/wave.png", ad.getImageUrls().get(0));
        assertEquals(550, ad.getEcpm());
        click(ad);
        assertLandingOpened("https://example.com/wave");
        AppHost.waitFor(() -> !partners.tracked().isEmpty());
        String tracked = partners.tracked().get(0);
        assertTrue(tracked, tracked.startsWith("/track/zyghapi/click?p="));
        assertFalse(tracked, tracked.contains("__") || tracked.endsWith("p="));
    }

    /** pexinapi: the slot's token goes in the URL and the slot as channelId; the ad's click notice gets the touch and time macros. */
    @Test
    public void pexinAdIsRequestedParsedAndTracked() throws Exception {
        System.setProperty("evveza.ad.pexinapi.url", partners.urlOf("pexinapi") + "?token=");
        AdRequest request = slot("pexinapi", "px-feed-1", 0);
        request.extras.put("token", "tk-px");
        NativeAd2 ad = loadNative(request).get(0);
        assertEquals("/pexinapi?token=tk-px", partners.requestUrls().get(0));
        assertEquals("px-feed-1", partners.requests().get(0).get("channelId").getAsString());
        assertEquals("品信优选 今日特价", ad.getTitle());
        assertEquals("正品低价 包邮到家", ad.getDesc());
        assertEquals("https://example.com/img/pinxin.png", ad.getImageUrls().get(0));
        assertEquals(380, ad.getEcpm());
        click(ad);
        assertLandingOpened("https://example.com/pinxin");
        AppHost.waitFor(() -> !partners.tracked().isEmpty());
        String tracked = partners.tracked().get(0);
        assertTrue(tracked, tracked.startsWith("/track/pexinapi/click?x="));
        assertFalse(tracked, tracked.contains("__"));
    }

    /** pexinapi's timed splash load is the adapters' onDataReady (it answered "not rewrite"): it asks the partner and answers its ads. */
    @Test
    public void pexinSplashLoadAsksThePartner() throws Exception {
        System.setProperty("evveza.ad.pexinapi.url", partners.urlOf("pexinapi") + "?token=");
        AdRequest request = slot("pexinapi", "px-feed-1", 0);
        request.extras.put("token", "tk-px");
        List<Object> ads = new ArrayList<>();
        AdManager.getApiManager().getAdapter(request).onDataReady(host, request, 3000, new sdk.ad.api.core.bid.draw.DrawAdListener() {
            @Override
            public void onAdLoaded(List<?> list) {
                ads.addAll(list);
            }

            @Override
            public void onError(int code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        AppHost.waitFor(() -> !ads.isEmpty());
        assertEquals("/pexinapi?token=tk-px", partners.requestUrls().get(0));
    }

    /** yydsp: the own DSP gets the request as gzip JSON; the ad's click tracker has the macros the answer named filled. */
    @Test
    public void yydspAdIsRequestedAsGzipParsedAndTracked() throws Exception {
        NativeAd2 ad = loadNative(slot("yydsp", "yd-feed-1", 900)).get(0);
        JsonObject sent = partners.requests().get(0);
        assertEquals("yd-feed-1", sent.get("placeId").getAsString());
        assertEquals(900, sent.get("bidFloor").getAsInt());
        assertEquals("阅读打卡 赢会员", ad.getTitle());
        assertEquals("连续七天 免费读", ad.getDesc());
        assertEquals("https://example.com/img/daka.png", ad.getImageUrls().get(0));
        assertEquals(960, ad.getEcpm());
        click(ad);
        assertLandingOpened("https://example.com/daka");
        AppHost.waitFor(() -> !partners.tracked().isEmpty());
        String tracked = partners.tracked().get(0);
        assertTrue(tracked, tracked.startsWith("/track/yydsp/click?ts="));
        assertFalse(tracked, tracked.contains("__"));
    }

    /** yydsp download ad (action 3): the click hands the app's download link to the download (not the slot id), and no landing page opens. */
    @Test
    public void yydspDownloadAdClickDownloadsTheApp() throws Exception {
        NativeAd2 ad = loadNative(slot("yydsp", "yd-app-1", 0)).get(0);
        click(ad);
        android.content.Intent download = shadowOf(host.getApplication()).getNextStartedService();
        assertEquals(com.evveza.adreader.service.download.apk.DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("https://example.com/app/shuxiang.apk", download.getStringExtra("url"));
        for (android.content.Intent started; (started = shadowOf(host).getNextStartedActivity()) != null; ) {
            assertFalse(ApiWebActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    /** A slot a partner has nothing for reaches the listener as that partner's error, for every format above. */
    @Test
    public void noFillReachesTheListenerAsError() throws Exception {
        String[] cps = {"evveza", "huaweiapi", "tairui", "360api", "zyghapi", "pexinapi", "yydsp"};
        int[] codes = new int[cps.length];
        for (int i = 0; i < cps.length; i++) {
            AdRequest request = slot(cps[i], "360api".equals(cps[i]) ? "3609999" : "none", 0);
            int at = i;
            AdManager.getApiManager().getAdapter(request).onClick(host, request, new NativeAdLoadListener() {
                @Override
                public void onError(int code, String msg) {
                    codes[at] = code;
                }

                @Override
                public void onAdLoaded(List<NativeAd2> list) {
                    codes[at] = -1;
                }
            });
        }
        AppHost.waitFor(() -> java.util.Arrays.stream(codes).allMatch(c -> c != 0));
        assertEquals("[404, " + app.ad.loader.AdLoadManager.ERROR_NO_AD + ", 204, 100204, 204, 40001, 204]",
                java.util.Arrays.toString(codes));
    }

    /** local_api_ad: no partner is asked; the slot itself comes back as the one ad, on the main thread. */
    @Test
    public void localApiAdIsTheSlotItself() throws Exception {
        NativeAd2 ad = loadNative(slot("local_api_ad", "local-1", 0)).get(0);
        assertTrue(partners.requests().isEmpty());
        assertEquals(960, ((ad.render.api.BaseAdRender<?>) ad).getAdHeight());
    }
}
