/*
 * Empty subclass of RewardAdImpl that adds no fields or behaviour.
 */
package ad.response.variantC;

import app.ad.reward4.RewardAdImpl;

public class AdResponseVariantC extends RewardAdImpl {
}
