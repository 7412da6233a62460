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

    /** evveza / yueyoukuaiyingyong: the app's own ad host names the slot in the signed URL's code and answers one ad under data. */
    @Test
    public void evvezaAdIsRequestedByCodeAndParsed() throws Exception {
        NativeAd2 ad = loadNative(slot("yueyoukuaiyingyong", "yy-feed-1", 0)).get(0);
        String url = partners.requestUrls().get(0);
        assertTrue(url, url.startsWith("/yueyoukuaiyingyong/api/ad/info/get?code=yy-feed-1&"));
        assertEquals("书友圈 每日签到", ad.getTitle());
        assertEquals("签到领书币", ad.getDesc());
        assertEquals("https://example.com/img/shuyou.png", ad.getImageUrls().get(0));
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
        AppHost.waitFor(() -> !partners.tracked().isEmpty());
        String tracked = partners.tracked().get(0);
        assertTrue(tracked, tracked.startsWith("/track/huaweiapi/click?w="));
        assertFalse(tracked, tracked.contains("__"));
    }
}
