/*
 * Declares what AdCachePoolHelper calls on a pool of NativeAdResponse: reading size, lower limit
 * and sequence, pruning expired ads, listing ads, taking ads back through pushAd, and reserving
 * position slots.
 */
package ad.banner.support;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.ad.loader.AdPoolManager;

public interface AdCachePool extends AdPoolManager<NativeAdResponse>{

    int getSequence();

    int getLowerLimit();

    int getPoolSize();

    boolean isPoolEnabled();

    List<NativeAdResponse> filterAdsByKeys(List<String> validKeys);

    void removeExpiredAds();
    void pushAd(NativeAdResponse ad);
    @NonNull
    List<NativeAdResponse> getAds();
    void reserveSlot(String key, Map<Integer, String> index, int pos, int count);
}
