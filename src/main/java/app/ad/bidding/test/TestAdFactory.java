/*
 * Builds fake ads for the bidding test. Each ad gets an AdRequest whose AdContentItem wraps an
 * AdConfig from createBidInfo, plus a time value written by reflection into BaseAdObject's private
 * field ta, plus fixed material settings. createNativeAd yields a TestNativeAd and
 * createNativeView a TestAdMaterial. Both use the cp string as the request id and pass the price
 * to the config and to setEcpmAndSort.
 */
package app.ad.bidding.test;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.ads.config.AdConfig;
import ad.content.model.AdContentItem;
import ad.slot.AdRequest;
import ad.view.core.base.BaseAdObject;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.sdk.core.model.material.AdMaterial;

public class TestAdFactory {
    public NativeAd2 createNativeAd(String cp, int ecpm, boolean vec, long time, int cpAdStyle, int sensitivity) {
        AdRequest request = new AdRequest();
        AdConfig bidInfo = createBidInfo(cp, ecpm, sensitivity);
        request.adContentItem = new AdContentItem(bidInfo);

        // The wrapped native object is null. If writing ta fails, the trace is printed and the ad
        // is still returned with ta unset.
        TestNativeAd testNativeAd = new TestNativeAd(null, request);
        try {
            Field ta = BaseAdObject.class.getDeclaredField("ta");
            ta.setAccessible(true);
            ta.set(testNativeAd, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        testNativeAd.setVec(vec);
        testNativeAd.setAdStyle(request.requestAdType);
        testNativeAd.setMaterialType(1);
        testNativeAd.setBehavior(0);
        testNativeAd.setRequestId(cp);
        testNativeAd.setPreviousRequestId("");
        testNativeAd.setEcpmAndSort(ecpm);
        // This second setAdStyle call replaces the style taken from request.requestAdType, so
        // cpAdStyle is the value that stays.
        testNativeAd.setAdStyle(cpAdStyle);
        return testNativeAd;
    }

    public AdConfig createBidInfo(String cp, int ecpm, int sensitivity) {
        AdConfig bidInfo = new AdConfig();
        bidInfo.cp = cp;
        // Every config gets status 11, weight 100, an empty appKey and placeId, and an empty extra
        // map. Only cp, price and sensitivity vary between calls.
        bidInfo.status = 11;
        bidInfo.ecpmLevel = ecpm;
        bidInfo.appKey = "";
        bidInfo.cpWeight = 100;
        bidInfo.placeId = "";
        bidInfo.sensitivity = sensitivity;
        bidInfo.extra = new HashMap<>();
        return bidInfo;
    }

    public AdMaterial createNativeView(String cp, int ecpm, int cpAdStyle, long time) {
        AdRequest request = new AdRequest();
        // Views always get sensitivity 0, and unlike createNativeAd no vec flag is set on them.
        AdConfig bidInfo = createBidInfo(cp, ecpm, 0);
        request.adContentItem = new AdContentItem(bidInfo);

        TestAdMaterial TestNativeView = new TestAdMaterial(null, request);
        try {
            Field ta = BaseAdObject.class.getDeclaredField("ta");
            ta.setAccessible(true);
            ta.set(TestNativeView, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TestNativeView.setAdStyle(request.requestAdType);
        TestNativeView.setMaterialType(1);
        TestNativeView.setBehavior(0);
        TestNativeView.setRequestId(cp);
        TestNativeView.setPreviousRequestId("");
        TestNativeView.setEcpmAndSort(ecpm);
        TestNativeView.setAdStyle(cpAdStyle);
        return TestNativeView;
    }
}
