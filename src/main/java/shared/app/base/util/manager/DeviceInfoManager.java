/*
 * Copies the device id, OAID and Android ID from DeviceIdentifiers into memory when init runs, and
 * returns the stored copies afterwards; the context argument is not used.
 */
package shared.app.base.util.manager;

import android.content.Context;

import app.ads.sdk.core.util.DeviceIdentifiers;

/**
 * The device ids read once at start-up (MMKvInitStartUp) and handed out from memory afterwards.
 */
public class DeviceInfoManager {

    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();

    /**
     * Ids keep their empty initial value until init runs, and calling init again reads all three
     * afresh.
     */
    private String deviceId = "";
    private String oaid = "";
    private String androidId = "";

    public static DeviceInfoManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        deviceId = DeviceIdentifiers.getDeviceId();
        oaid = DeviceIdentifiers.getOaid();
        androidId = DeviceIdentifiers.getAndroidId();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOaid() {
        return oaid;
    }

    public String getAndroidId() {
        return androidId;
    }
}
