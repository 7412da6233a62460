/*
 * Keeps one SDKController, created at class load, behind a static getter.
 */
package app.ad.manager;

import com.evveza.ad.partner.SDKController;

public class SdkHolder {

    private static SDKController sdk = new SDKController();

    public static SDKController getSdk() {
        return sdk;
    }
}
