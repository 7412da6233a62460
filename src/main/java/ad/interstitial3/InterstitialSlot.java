/*
 * Declares InterstitialSlot as a subclass of RewardAdImpl that adds no members.
 */
package ad.interstitial3;

import app.ad.reward4.RewardAdImpl;

public class InterstitialSlot extends RewardAdImpl {

}
