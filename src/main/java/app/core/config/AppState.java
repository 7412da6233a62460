package app.core.config;

import com.evveza.common.util.Util;

/**
 * App-wide state read by the views.
 */
public class AppState {

    public static class DeviceInfo {
        /** 2 on a tablet (large screen or bigger), 1 on a phone. */
        public static int getDeviceType() {
            return Util.Device.isTablet() ? 2 : 1;
        }
    }
}
