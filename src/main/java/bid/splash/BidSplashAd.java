/*
 * Empty subtype of RewardAdImpl that adds no fields or overrides.
 */
package bid.splash;

import app.ad.reward4.RewardAdImpl;

public class BidSplashAd extends RewardAdImpl {
}
