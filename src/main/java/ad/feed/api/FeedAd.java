/*
 * Marker interface for feed ads that adds no members beyond ActivityAware.
 */
package ad.feed.api;

import ad.activity.ActivityAware;

public interface FeedAd extends ActivityAware {
}
