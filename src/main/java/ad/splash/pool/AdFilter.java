/*
 * Declares the ad check contract and holds one request-time filter and one time-window filter
 * shared by every implementer and by AdFilterUtil.
 */
package ad.splash.pool;

import ad.content.model.AdContentItem;
import app.ad.filter.rule.RequestTimeFilter;
import app.ad.filter.rule.TimeWindowFilter;

public interface AdFilter {
    RequestTimeFilter requestTimeFilter = new RequestTimeFilter();
    TimeWindowFilter timeWindowFilter = new TimeWindowFilter();

    boolean check(AdContentItem item, int formPage);
}
