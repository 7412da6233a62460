/*
 * Fakes a native ad for the bidding test, taking its request and other state from NativeAdBase.
 * Only the vec and shake-control flags are backed by settable fields. Every content getter returns
 * null, lifecycle and reporting calls do nothing, isValid is always true, and isReady defers to
 * the base class.
 */
package app.ad.bidding.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.evveza.ad.base.response.app.YYAdAppInfo;

import java.util.List;

import app.ad.bidding.AdReportBean;
import ad.slot.AdRequest;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.sdk.ad.view.core.nativead.NativeAdBase;

public class TestNativeAd extends NativeAdBase<Object, View> implements NativeAd2 {
    /**
     * Set from the factory's vec argument through setVec, and false until then.
     */
    public boolean vecFlag = false;
    /**
     * False unless setShakeControlled is called. BiddingTest turns it on for one of its five ads.
     */
    public boolean shakeControlled;

    public TestNativeAd(Object nativeAd, AdRequest request) {
        super(nativeAd, request);
    }

    @Override
    public boolean isShakeControlled() {
        return shakeControlled;
    }

    /**
     * Returns this, typed as NativeAd2, so the call can feed straight into a list add.
     */
    public NativeAd2 setShakeControlled(boolean shakeControlled) {
        this.shakeControlled = shakeControlled;
        return this;
    }

    public void setVec(boolean vec) {
        this.vecFlag = vec;
    }

    @Override
    public boolean isVec() {
        return vecFlag;
    }

    /**
     * Delegates readiness to NativeAdBase unchanged.
     */
    @Override
    public boolean isReady() {
        return super.isReady();
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public void showWithParams(int status, int winEcpm, String winAdName, AdReportBean biddingReportBean) {

    }

    @Override
    public View getAdView(Context context) {
        return null;
    }

    @Override
    public View getCloseView() {
        return null;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Always reports valid, unlike TestAdMaterial.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void bindView(View adView) {

    }

    @Override
    public int getEcpm() {
        return 0;
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getPlatform() {
        return 0;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void sendWinNotice(int ecpm) {

    }

    @Override
    public void onClick() {

    }

    @Override
    public String getDeepLink() {
        return null;
    }
}
