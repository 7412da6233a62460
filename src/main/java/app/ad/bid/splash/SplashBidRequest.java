package app.ad.bid.splash;

import app.ad.insert.InsertAdImpl;

/**
 * Declares no members of its own; everything is inherited from InsertAdImpl.
 */
public class SplashBidRequest extends InsertAdImpl {
}
