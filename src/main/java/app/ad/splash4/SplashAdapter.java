/*
 * Subclass of InsertAdImpl that adds no members and overrides nothing.
 */
package app.ad.splash4;

import app.ad.insert.InsertAdImpl;

public class SplashAdapter extends InsertAdImpl {
}
