/*
 * Subclass of InsertAdImpl that adds no fields or behaviour of its own.
 */
package app.ad.model.splash;

import app.ad.insert.InsertAdImpl;

public class SplashAd2 extends InsertAdImpl {
}
