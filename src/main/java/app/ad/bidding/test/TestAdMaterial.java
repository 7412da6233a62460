/*
 * Stands in for an AdMaterial in the bidding test. Request and style state come from BaseAd2, and
 * every interface method here does nothing or returns null, false or 0.
 */
package app.ad.bidding.test;

import android.content.Context;
import android.view.View;

import app.ad.bidding.AdReportBean;
import ad.slot.AdRequest;
import app.ad.sdk.core.model.material.AdMaterial;
import app.sdk.ad.core.view.template.BaseAd2;

public class TestAdMaterial extends BaseAd2<View> implements AdMaterial {
    public TestAdMaterial(View view, AdRequest adRequest) {
        super(view, adRequest);
    }

    @Override
    public void showWithParams(int status, int winEcpm, String winAdName, AdReportBean biddingReportBean) {

    }

    @Override
    public View getView(Context context) {
        return null;
    }

    /**
     * Reports invalid, the opposite of TestNativeAd. isVec below is fixed at false because this
     * class has no setter for it.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void attachView(View View) {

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
    public boolean isVec() {
        return false;
    }

    @Override
    public void onClick() {

    }
}
