/*
 * Wraps an SDK interstitial ad for the app's InsertAd contract. attachListener stores the showing
 * Activity in a weak reference and reports a win, and show then uses that Activity. As a result,
 * show does nothing until attachListener has run, and nothing once the Activity has been
 * collected. Touch bookkeeping goes through AdTouchHelper, and destroy releases both the SDK ad
 * and the reference.
 */
package app.interstitial;

import android.app.Activity;
import android.view.View;

import cn.vlion.ad.inland.base.adapter.VlionBidderSource;
import cn.vlion.ad.inland.core.interstitial.VlionInterstitialAd;

import java.lang.ref.WeakReference;

import app.ad.bidding.AdReportBean;
import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import ad.insert.InsertAd;
import ad.insert.InsertAdListener;

public class InterstitialAd  extends InsertAd<VlionInterstitialAd> {
    /**
     * Held weakly so that a stored ad does not keep a finished Activity in memory.
     */
    public WeakReference<Activity> activityRef;
    public InterstitialAd(VlionInterstitialAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    public void show(){
        if(activityRef!=null){
            Activity activity = activityRef.get();
            // Skips showing without any report when the Activity is gone or there is no ad.
            if(activity!=null&&nativeAd!=null){
                nativeAd.showAd(activity);
            }
        }
    }

    @Override
    public void destroy() {
        if(nativeAd!=null)
        {
            nativeAd.destroy();
        }
        if(activityRef!=null){
            // Clearing and nulling the reference makes later show calls do nothing.
            activityRef.clear();
            activityRef = null;
        }
        super.destroy();
    }

    @Override
    public boolean isShowable() {
        return true;
    }

    @Override
    public boolean isClickAllowed() {
        return true;
    }

    @Override
    public boolean isValid() {
        // The ad stays valid for 10800000 ms, three hours after createTime.
        return System.currentTimeMillis() - createTime < 10800000L;
    }

    @Override
    public void attachListener(Activity activity, InsertAdListener insertAdListener) {
        super.attachListener(activity, insertAdListener);
        if (nativeAd == null) return;
        // Set only when an SDK ad exists; with none, show keeps doing nothing. The win report uses
        // price 0 and the OtherReason source.
        activityRef = new WeakReference<>(activity);
        nativeAd.notifyWinPrice(0,VlionBidderSource.OtherReason);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public int getImageHeight() {
        return 0;
    }

    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public boolean isVerticalVideo() {
        return false;
    }

    @Override
    public void showWithParams(int i, int i1, String s, AdReportBean adReportBean) {

    }

    @Override
    public void notifyLoss(int i) {

    }
    @Override
    public void attachView(View rootView){
        AdTouchHelper.handleViewAttached(this,rootView);
    }
    @Override
    public void onShow(){
        AdTouchHelper.onAdShow(this);
    }
    @Override
    public void resetTouch(){
        AdTouchHelper.onAdHide(this);
    }
    @Override
    public void onClose() {
        // Closing releases the touch state held by AdTouchHelper for this ad.
        AdTouchHelper.onAdRelease(this);
    }

}
