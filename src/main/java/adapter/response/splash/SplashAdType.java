/*
 * Empty subclass of RewardAdImpl, adding no fields or methods.
 */
package adapter.response.splash;

import app.ad.reward4.RewardAdImpl;

public class SplashAdType extends RewardAdImpl {
}
