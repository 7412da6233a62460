package ad.adapter.feed;

import app.ad.reward4.RewardAdImpl;

/**
 * A reward ad from the jumo partner: adds nothing to RewardAdImpl and serves only as a separate
 * type name.
 */
public class FeedChannelAdapter extends RewardAdImpl {
}
