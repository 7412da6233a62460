package app.reader.ad.video.screen.slot.other;

import android.app.Activity;
import android.content.Context;

import com.evveza.ad.bean.sign.SignData;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;

import ad.content.model.AdContentItem;
import ad.controller.base.AdRequestParams;
import ad.slot.AdRequest;
import ads.model.Slot;
import screen.ad.base.ScreenAdBase;

/**
 * Site 10000: the task card between pages (layout 5002, the seven-day sign-in, whose config
 * AdRegistry.loadAd fetches). It is offered once a day: ready until shown today.
 */
public class ScreenAdOther extends ScreenAdBase<SignData> {
    public static final String TAG = "screen_task";

    /** The day (yyyy-MM-dd) the card was last shown; null before the first show. */
    private String lastShownDay;

    @Override
    public boolean isReady() {
        boolean ready = !YYUtils.getCurrDate("yyyy-MM-dd").equals(lastShownDay);
        YYLog.logD(TAG, "task card ready: " + ready);
        return ready;
    }

    @Override
    public AdRequest createAdapter(AdRequestParams params) {
        AdContentItem adContentItems = super.buildAdRequest(params.originId, "", "lad_screen_reward", 0);
        return new AdRequest.AdRequestBuilder().setBookId(params.bookId).setSiteId(params.siteId).setOriginId(params.originId)
                .setRequestAdType(63).setForbidEventAnalysis(true)
                .setLocalOption(new Slot.SlotBuilder().setLayout(getLayout()).build())
                .setAdContentItem(adContentItems).build();
    }

    @Override
    public int getLayout() {
        return 5002;
    }

    @Override
    public void show(Activity activity, SignData config) {
        YYLog.logD(TAG, "task card clicked");
    }

    /** The card was shown: it is not offered again today. */
    @Override
    public void loadWithConfig(SignData config) {
        shown = false;
        lastShownDay = YYUtils.getCurrDate("yyyy-MM-dd");
    }

    @Override
    public void onAdClosed(boolean ecpmReportSuccess, SignData config) {
    }

    @Override
    public void onRewardEarned(Context context, AdRequest adAdapter, SignData config) {
    }

    @Override
    public void onAdError(int code, String msg, SignData config) {
    }
}
