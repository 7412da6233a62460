/*
 * Privacy controller passed to the Ptg SDK at init. The app supplies its own OAID from AppContext,
 * and all eight permission checks return false. As a result, the SDK is refused storage, location,
 * installed-app list, phone info, Android ID, OAID, external-write and MAC address access.
 */
package app.ad.ptg;

import com.torvalia.adsdk.lib.interf.PtgCustomController;

import app.ad.core.AppContext;

/**
 * 隐私权限
 */
public class PtgCustomControllerImpl
        extends PtgCustomController {

    @Override
    public String getMediaDeviceOaId() {
        // This is how the SDK gets an OAID even though isAllowSDKObtainOaId returns false: the
        // value comes from the app, not from the SDK's own lookup.
        return AppContext.getOaid();
    }

    @Override
    public boolean isAllowSDKObtainStoragePermission() {
        return false;
    }

    @Override
    public boolean isAllowSDKObtainLocation() {
        return false;
    }

    @Override
    public boolean isAllowSDKInstallList() {
        return false;
    }

    @Override
    public boolean isAllowSDKObtainPhoneInfo() {
        return false;
    }

    @Override
    public boolean isAllowSDKObtainAndroidId() {
        return false;
    }

    @Override
    public boolean isAllowSDKObtainOaId() {
        return false;
    }

    @Override
    public boolean isAllowSDKObtainWriteExternal() {
        return false;
    }

    @Override
    public boolean isAllowSDKObtainMacAddress() {
        return false;
    }
}
