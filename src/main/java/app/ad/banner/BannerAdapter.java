/*
 * Subclass of RewardAdImpl that adds no members and overrides nothing.
 */
package app.ad.banner;

import app.ad.reward4.RewardAdImpl;

public class BannerAdapter extends RewardAdImpl {
}
