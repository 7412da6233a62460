/*
 * Integer codes for ad placement types, numbered from 0 for none up to 11, used as plain int
 * values.
 */
package app.ad.csj;

public interface AdTypeConstants {
    int NONE = 0;
    int BANNER = 1;
    int SPLASH = 2;
    int FEED = 3;
    int DRAW = 4;
    int REWARD_VIDEO = 5;
    int FULL_SCREEN_VIDEO = 6;
    int INTERSTITIAL = 7;
    int NATIVE = 8;
    int EXPRESS = 9;
    int SIGN_IN = 10;
    int BOOK_SHELF = 11;
}
