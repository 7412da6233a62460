/*
 * Answers the Kuaishou SDK's device-data queries: every can-use check returns false, the package
 * list is empty, IMEI is an empty string and MAC is null. getOaid still returns the value held by
 * AppContext.
 */
package app.ad.kuaishou;

import com.kwad.sdk.api.KsCustomController;

import java.util.ArrayList;
import java.util.List;

import app.ad.core.AppContext;

public class KsAdCustomController extends KsCustomController {

    @Override
    public List<String> getInstalledPackages() {
        return new ArrayList<>();
    }

    @Override
    public String getOaid() {
        return AppContext.getOaid();
    }

    @Override
    public boolean canReadInstalledPackages() {
        return false;
    }

    @Override
    public boolean canUseOaid() {
        return false;
    }

    @Override
    public boolean canUsePhoneState() {
        return false;
    }

    @Override
    public String getImei() {
        return "";
    }

    @Override
    public String getMacAddress() {
        return null;
    }
}
