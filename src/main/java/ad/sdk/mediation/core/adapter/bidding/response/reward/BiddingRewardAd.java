package ad.sdk.mediation.core.adapter.bidding.response.reward;

import app.ad.reward4.RewardAdImpl;

/**
 * The reward ad of the bidding (pexin) partner: one parsed ad shown through RewardAdImpl.
 */
public class BiddingRewardAd extends RewardAdImpl {
}
