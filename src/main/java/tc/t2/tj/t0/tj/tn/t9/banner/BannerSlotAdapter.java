/*
 * Empty subclass that takes all behavior from RewardAdImpl unchanged.
 */
package tc.t2.tj.t0.tj.tn.t9.banner;

import app.ad.reward4.RewardAdImpl;

public class BannerSlotAdapter extends RewardAdImpl {

}
