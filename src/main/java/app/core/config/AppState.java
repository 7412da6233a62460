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

        /** The app's run mode (4: the basic mode, without ads and pop-ups), as AppContext keeps it. */
        public static int getRunMode() {
            return app.ad.core.AppContext.getAppState();
        }

        /** The run mode under the name the chapter-end reward view reads it by. */
        public static int getNetworkType() {
            return getRunMode();
        }
    }

    public static final AppState instance = new AppState();

    /** Device details (operator and the like) may be read once the user accepted the terms and privacy policy. */
    public boolean canReadDeviceInfo() {
        return app.ad.core.AppContext.isAdInitEnabled();
    }
}
