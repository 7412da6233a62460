/*
 * Requests one feed ad from the Ks SDK for a slot's placement ID. It wraps the first returned ad
 * in a KuaishouFeedAd with fixed type, cache, bid and source settings, then hands it to the
 * callback. Every failure path reports through both reportEvent and reportEventRaw and then stops:
 * a missing load manager, an SDK error or an empty result.
 */
package ad.kuaishou.feed;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import app.sdk.core.ad.callback.notify.AdLoadCallback;
import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;

/**
 * 快手feed广告加载
 */
public class FeedAdLoader {



    public void loadFeedAd(AdRequest slot, AdDispatcher dispatcher, AdLoadCallback callback) {
        // placeId is a string parsed to a long, so a non-numeric value throws
        // NumberFormatException before any callback runs; adNum(1) asks the SDK for a single ad.
        KsScene scene = new KsScene.Builder(Long.parseLong(slot.adContentItem.config.placeId)).adNum(1).build();
        KsLoadManager mLoadManager = KsAdSDK.getLoadManager();
        if (mLoadManager == null) {
            callback.reportEvent(0, "null", slot);
            callback.reportEventRaw(0, "null", slot);
            return;
        }
        mLoadManager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                callback.reportEvent(i, s,slot);
                callback.reportEventRaw(i,s, slot);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> feedList) {
                // A null or empty list counts as a failure and is reported with code 0 and the
                // message "null".
                if (feedList == null || feedList.isEmpty()) {
                    callback.reportEvent(0,"null", slot);
                    callback.reportEventRaw(0, "null", slot);
                    return;
                }
                // Only the first ad is wrapped, matching the single ad requested.
                KsFeedAd feedAd = feedList.get(0);
                KuaishouFeedAd ksExpressFeedAd = new KuaishouFeedAd(feedAd, slot);
                ksExpressFeedAd.setDispatcher(dispatcher);
                ksExpressFeedAd.setAdType(15);
                ksExpressFeedAd.setCacheTimeType(4);
                ksExpressFeedAd.setBidMode(0);
                ksExpressFeedAd.setAdSource("kuaishou");
                ksExpressFeedAd.setAdSourceExtra("");
                // The eCPM is read from the returned SDK ad object.
                ksExpressFeedAd.setAdEcpm(feedAd.getECPM());
                // onSuccess is called before onShown, and both receive the same wrapper instance.
                callback.onSuccess(ksExpressFeedAd);
                callback.onShown(ksExpressFeedAd);
            }
        });
    }

}
