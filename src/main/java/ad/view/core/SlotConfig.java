package ad.view.core;

import android.text.TextUtils;

import ad.content.model.AdContentItem;
import ad.slot.AdRequest;

/**
 * The refresh and click settings of the slot an ad was loaded for, read from the slot's
 * AdContentItem (time: base seconds; biddingDuration: the price tiers; touchLevel: tile clicks).
 */
public class SlotConfig {
    public final RefreshConfig refreshConfig;
    public final ClickConfig clickConfig;

    public SlotConfig(AdRequest slot) {
        refreshConfig = new RefreshConfig(slot == null ? null : slot.adContentItem);
        clickConfig = new ClickConfig(slot == null ? null : slot.adContentItem);
    }

    public static class ClickConfig {
        private final AdContentItem item;

        ClickConfig(AdContentItem item) {
            this.item = item;
        }

        /** The whole tile takes clicks when the slot's touch level allows more than the material. */
        public boolean isCoverClickable() {
            return item != null && item.config != null && item.config.touchLevel > 0;
        }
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
