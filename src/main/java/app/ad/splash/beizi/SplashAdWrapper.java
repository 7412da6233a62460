/*
 * Adapts the SDK SplashAd to the app's BaseSplashAd contract. It reports itself completed,
 * cacheable and clickable, carries no price, and stays valid for twenty minutes after its request
 * was made. attachListener shows the SDK ad inside the given container, and clicks and hides go to
 * AdTouchHelper. destroy cancels the SDK ad before the base cleanup.
 */
package app.ad.splash.beizi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.beizi.fusion.SplashAd;

import app.ad.bidding.AdReportBean;
import app.ad.core.AppContext;
import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;
import ad.slot.AdRequest;
import ads.view.core.BaseView;

public class SplashAdWrapper extends BaseSplashAd<SplashAd> {
    public SplashAdWrapper(SplashAd splashAd, AdRequest adSlot) {
        super(splashAd, adSlot);
    }

    @Override
    public boolean isValid() {
        // Age counts from the request's createTime, not the load: 20 * 60 * 1000 = 1,200,000, so a
        // request made 19 minutes ago passes and one made 21 minutes ago fails.
        return System.currentTimeMillis() - getAdSlot().createTime < 20 * 60 * 1000;
    }

    @Override
    public boolean isCompleted() {
        return true;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void attachListener(ViewGroup viewGroup, AdAttachListener adAttachListener) {
        super.attachListener(viewGroup, adAttachListener);
        // The base attach runs first; the SDK ad is then shown in viewGroup only if it is
        // non-null.
        if (ad == null) {
            return;
        }
        ad.show(viewGroup);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onClick() {
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public void onClose() {
        super.onClose();
    }

    @Override
    public void handleIntent(Intent intent, Activity activity) {
        super.handleIntent(intent, activity);
    }

    /**
     * No bidding price is carried: the factor and price are both 0, and setPrice discards its
     * value.
     */
    @Override
    public int getPriceFactor() {
        return 0;
    }

    @Override
    public int getPrice() {
        return 0;
    }

    @Override
    public void setPrice(int price) {

    }

    @Override
    public void onHide() {
        AdTouchHelper.onAdHide(this);
    }


    @Override
    public void showWithParams(int oPrice, int oWiner, String winAd, AdReportBean adLogEntity) {
        // Every argument is ignored; this call only destroys the ad.
        destroy();
    }

    @Override
    public void destroy() {
        try {
            if (ad != null) {
                // cancel needs a Context, so the attached view's context is preferred and the
                // application context is used when there is no view or it has none.
                Context context = AppContext.getContext();
                BaseView attachView = getAdView();
                if (attachView != null) {
                    Context cxt = attachView.getContext();
                    if (cxt != null) {
                        context = cxt;
                    }
                }

                ad.cancel(context);
            }
        } catch (Throwable throwable) {
            // A failure while cancelling is printed and swallowed so that super.destroy still
            // runs.
            throwable.printStackTrace();
        }

        super.destroy();
    }
}
