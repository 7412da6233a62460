package ad.request.strategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.content.model.AdContentItem;
import ad.view.core.AdController;
import ad.waterfall.WaterfallLevel;
import app.ad.strategy.DynamicRequestStrategy;
import app.ads.config.SiteConfig;

/**
 * Walks a site's configured levels (status / 10, dynamic steps included) for one round of a
 * pool. nextLayer hands out the configs to request next; the strategy is ready once nothing is
 * left to request.
 */
public abstract class AdStrategy {

    public DynamicRequestStrategy loader = new DynamicRequestStrategy();
    public List<WaterfallLevel> levels = new ArrayList<>();
    /** Index of the next level to hand out. */
    public int cursor;
    public boolean finished;
    public boolean reachedLowerLimit;
    /** Responses that arrived during the current level. */
    public int layerResponses;

    public void init(SiteConfig config) {
        loader.init(config.adContentList, config.defaultAdContentList);
        levels = loader.getLevels(config.adContentList, config.defaultAdContentList);
        Collections.sort(levels, (a, b) -> Integer.compare(a.level, b.level));
        cursor = 0;
        finished = false;
        reachedLowerLimit = false;
        layerResponses = 0;
    }

    /** The configs of the next request; an empty list once the strategy is ready. */
    public abstract List<AdContentItem> nextLayer();

    public boolean isReady() {
        return finished || cursor >= levels.size();
    }

    public void finishLayer() {
        layerResponses = 0;
    }

    public void setReachedLowerLimit(boolean reachedLowerLimit) {
        this.reachedLowerLimit = reachedLowerLimit;
    }

    public void onResponse(AdController response) {
        layerResponses++;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
