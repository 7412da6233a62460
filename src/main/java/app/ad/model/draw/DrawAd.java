/*
 * Subclass of RewardAdImpl that adds no fields or behaviour of its own.
 */
package app.ad.model.draw;

import app.ad.reward4.RewardAdImpl;

public class DrawAd extends RewardAdImpl {
}
