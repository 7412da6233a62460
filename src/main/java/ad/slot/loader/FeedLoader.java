/*
 * Extends BaseAdLoader; onConfigLoaded is overridden but simply calls super, so forwarding and
 * error reporting are unchanged.
 */
package ad.slot.loader;

import android.content.Context;

import app.ad.sdk.base.view.reward.RewardAdCallback;
import ad.slot.AdRequest;
import ad.slot.base.BaseAdLoader;

public class FeedLoader extends BaseAdLoader {

    @Override
    public void onConfigLoaded(Context context, AdRequest ad, RewardAdCallback adLoadListener) {
        super.onConfigLoaded(context, ad, adLoadListener);
    }
}
