/*
 * Answers KsCustomController's privacy queries by declining installed-package, phone-state and
 * OAID access. It returns an empty package list, an empty IMEI and a null MAC address. getOaid
 * returns whatever value AppContext holds.
 */
package ad.ydsdk.adapter;

import com.kwad.sdk.api.KsCustomController;

import java.util.ArrayList;
import java.util.List;

import app.ad.core.AppContext;

public class KsPrivacyController extends KsCustomController {

    @Override
    public boolean canReadInstalledPackages() {
        return false;
    }

    @Override
    public List<String> getInstalledPackages() {
        return new ArrayList<>();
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

    @Override
    public boolean canUseOaid() {
        return false;
    }

    @Override
    public String getOaid() {
        return AppContext.getOaid();
    }
}
