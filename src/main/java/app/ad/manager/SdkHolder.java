package app.ad.manager;

import app.ad.sdk.AdSdk;

/**
 * Holds one AdSdk, created at class load and handed out by getSdk.
 */
public class SdkHolder {

    private static AdSdk sdk = new AdSdk();

    public static AdSdk getSdk() {
        return sdk;
    }
}
