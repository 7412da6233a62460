/*
 * Defines two show types: banner as 1 and interstitial as 2.
 */
package app.ads.constants;

public interface ShowType {
    /**
     * 横幅广告
     **/
    int BANNER = 1;

    /**
     * 插屏广告
     **/
    int INTERSTITIAL = 2;
}
