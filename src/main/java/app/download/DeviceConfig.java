package app.download;

import android.content.Context;

import com.evveza.common.util.Util;

import app.reader.core.data.stat.UserSession;

/**
 * Device-wide holders. userSession names the signed-in user for per-user stores.
 */
public class DeviceConfig {
    public static final SessionKey userSession = new SessionKey();
    public static final Tablet tablet = new Tablet();

    public static int dipToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Tablet {
        /** True on a large-screen device. */
        public boolean isTablet() {
            return Util.Device.isTablet();
        }
    }

    public static class SessionKey {
        /** The user's id, or "" before one is known. */
        public String getUserKey() {
            return UserSession.getUserId();
        }
    }
}
