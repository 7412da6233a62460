package app.download;

import app.reader.core.data.stat.UserSession;

/**
 * Device-wide holders. userSession names the signed-in user for per-user stores.
 */
public class DeviceConfig {
    public static final SessionKey userSession = new SessionKey();

    public static class SessionKey {
        /** The user's id, or "" before one is known. */
        public String getUserKey() {
            return UserSession.getUserId();
        }
    }
}
