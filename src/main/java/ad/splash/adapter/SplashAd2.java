/*
 * Wraps one IMultiAdObject so the base splash class can show it and report on it. attachListener
 * draws the splash into a container and turns SDK events into the base class's show, click and
 * close calls. showWithParams and sendWinNotice pass loss and win prices back to the SDK. destroy
 * frees the SDK object. Every call into the SDK first checks that the ad is not null.
 */
package ad.splash.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.qumeng.advlib.core.IMultiAdObject;

import app.ad.bidding.AdReportBean;
import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;
import ad.slot.AdRequest;
import app.ad.qumeng.QumengAdUtils;

public class SplashAd2 extends BaseSplashAd<IMultiAdObject> {

    public SplashAd2(IMultiAdObject ad, AdRequest adRequest) {
        super(ad, adRequest);
    }

    /**
     * Bid type and sort type are both zero, and isBidding is false.
     */
    @Override
    public int getBidType() {
        return 0;
    }

    @Override
    public int getSortType() {
        return 0;
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public void showWithParams(int winEcpm, int reason, String platform, AdReportBean adReportBean) {
        if (ad == null) {
            return;
        }
        try {
            if(reason == 2){
                ad.lossNotice(winEcpm, "1001", QumengAdUtils.toChannelName(platform));
            }else if(reason == 4){
                ad.lossNotice(winEcpm, "1002", QumengAdUtils.toChannelName(platform));
            }else if(reason == 0){
                ad.lossNotice(winEcpm, "100", QumengAdUtils.toChannelName(platform));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // Frees the SDK object before the base class cleans up its own state.
        if (ad != null) {
            ad.destroy();
        }
        super.destroy();
    }

    @Override
    public boolean isValid() {
        // An ad stays valid for 3000 * 1000 ms = 3,000,000 ms, which is 50 minutes after
        // createTime, so an ad created 40 minutes ago still passes.
        return System.currentTimeMillis() - createTime < 3000 * 1000L;
    }

    @Override
    public void attachListener(ViewGroup parentView, final AdAttachListener viewListener) {
        // The base class receives the container and listener first. If the ad is null, nothing is
        // drawn.
        super.attachListener( parentView, viewListener);
        if (ad == null) {
            return;
        }
        // The SDK draws the splash into parentView. Both time-over and skip end in onAdClose, so
        // the base class sees one close event either way.
        ad.showSplashView(parentView, new IMultiAdObject.SplashEventListener() {
            @Override
            public void onObShow() {
                onAdShow();
            }

            @Override
            public void onObClicked() {
                onAdClick();
            }

            @Override
            public void onObTimeOver() {
                onAdClose();
            }

            @Override
            public void onObSkip() {
                onAdClose();
            }
        });
    }

    /**
     * Pause and resume do nothing for this ad.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onClick() {
        // Sends clicks to AdTouchHelper and does not call the base class.
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public void sendWinNotice(int price) {
        if (ad == null) {
            return;
        }
        try {
            // Reports the winning price to the SDK. A null ad sends nothing, and errors are
            // printed rather than thrown.
            ad.winNotice(price);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理意图事件
     */
    @Override
    public void handleIntent(Intent intent, Activity mCurrentActivity) {
        super.handleIntent(intent, mCurrentActivity);
    }


    @Override
    public void onClose() {
        super.onClose();
    }
}
