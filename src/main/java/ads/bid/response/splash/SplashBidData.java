/*
 * Subclass of RewardAdImpl that declares no fields or methods of its own.
 */
package ads.bid.response.splash;

import app.ad.reward4.RewardAdImpl;

public class SplashBidData extends RewardAdImpl {
}
