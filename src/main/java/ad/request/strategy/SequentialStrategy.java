package ad.request.strategy;

import java.util.ArrayList;
import java.util.List;

import ad.content.model.AdContentItem;
import ads.model.Item;
import app.ads.config.AdConfig;

/**
 * Waterfall: one level per request, from the first level down; once the pool holds its lower
 * limit the walk stops.
 */
public class SequentialStrategy extends AdStrategy {

    @Override
    public List<AdContentItem> nextLayer() {
        if (isReady()) {
            finished = true;
            return new ArrayList<>();
        }
        return new ArrayList<>(levels.get(cursor++).items);
    }

    @Override
    public boolean isReady() {
        return super.isReady() || reachedLowerLimit;
    }

    /** The request option for a config of the current level: its level and code id. */
    public Item createAd(AdConfig config) {
        return new Item.ItemBuilder()
                .setSequence(cursor)
                .setLabel(config.placeId)
                .build();
    }
}
