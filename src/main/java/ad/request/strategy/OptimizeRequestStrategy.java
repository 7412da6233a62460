package ad.request.strategy;

import java.util.ArrayList;
import java.util.List;

import ad.content.model.AdContentItem;
import ad.waterfall.WaterfallLevel;

/**
 * Concurrent mode: every level is requested in one batch, whatever the pool already holds.
 */
public class OptimizeRequestStrategy extends AdStrategy {

    @Override
    public List<AdContentItem> nextLayer() {
        List<AdContentItem> all = new ArrayList<>();
        if (isReady()) {
            finished = true;
            return all;
        }
        for (; cursor < levels.size(); cursor++) {
            WaterfallLevel level = levels.get(cursor);
            all.addAll(level.items);
        }
        return all;
    }
}
