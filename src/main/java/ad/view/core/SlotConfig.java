package ad.view.core;

import android.text.TextUtils;

import ad.content.model.AdContentItem;
import ad.slot.AdRequest;

/**
 * The refresh settings of the slot an ad was loaded for, read from the slot's AdContentItem
 * (time: base seconds; biddingDuration: the price tiers).
 */
public class SlotConfig {
    public final RefreshConfig refreshConfig;

    public SlotConfig(AdRequest slot) {
        refreshConfig = new RefreshConfig(slot == null ? null : slot.adContentItem);
    }

    public static class RefreshConfig {
        private final AdContentItem item;
        public final Base base = new Base();

        RefreshConfig(AdContentItem item) {
            this.item = item;
            if (item != null && item.config != null) {
                base.refreshSeconds = item.config.time;
            }
        }

        /** A per-ad custom time (AdExtra.customRefreshTime) is honoured when it is set. */
        public boolean hasCustomRefresh() {
            return true;
        }

        /** Refresh by price tier: the slot carries tiers in biddingDuration. */
        public boolean isPriceRefresh() {
            return item != null && item.config != null && !TextUtils.isEmpty(item.config.biddingDuration);
        }

        public int getRefreshTimeByPrice(int price) {
            return item == null || item.config == null ? 0 : item.getRefreshTime(price);
        }
    }

    public static class Base {
        public int refreshSeconds;
    }
}
