package ad.sdk.mediation.core.format.splash;

import app.ad.insert.InsertAdImpl;

/**
 * A splash ad from an API partner: shown full screen like an interstitial, so it adds nothing to
 * InsertAdImpl.
 */
public class SplashAdImpl extends InsertAdImpl {
}
