/*
 * Tells the OPPO SDK which device data it may use: location, phone state, external writes and
 * Android ID are refused, while Wi-Fi state keeps the SDK's default answer.
 */
package app.ad.oppo;

import com.heytap.msp.mobad.api.MobCustomController;

public class OppoCustomController extends MobCustomController {

    @Override
    public boolean isCanUseLocation() {
        return false;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return false;
    }

    @Override
    public boolean isCanUseWifiState() {
        return super.isCanUseWifiState();
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return false;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return false;
    }
}
