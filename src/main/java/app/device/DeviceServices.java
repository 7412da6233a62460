package app.device;

import android.app.OplusNotificationManager;
import android.os.Build;

import com.android.id.impl.IdProviderImpl;

import app.debug.DebugLog;

// Singleton-like container for device services
public class DeviceServices {

    public IdProviderImpl idProvider;
    public OplusNotificationManager notificationManager;

    // Singleton holder
    public static class InstanceHolder {
        public static final DeviceServices INSTANCE = new DeviceServices();
    }

    public DeviceServices() {
        this.idProvider = null;
        this.notificationManager = null;
        int sdkInt = Build.VERSION.SDK_INT;

        // API 31 and 32 use OplusNotificationManager; others try IdProviderImpl first and fall back to it
        if (sdkInt == 31 || sdkInt == 32) {
            initNotificationManager();
            return;
        }

        try {
            this.idProvider = new IdProviderImpl();
        } catch (Error | Exception err) {
            // Log error for idProvider initialization
            DebugLog.logMessage("1084: " + (err.getMessage() != null ? err.getMessage() : err.getLocalizedMessage()));
            initNotificationManager();
        }
    }

    public final void initNotificationManager() {
        try {
            this.notificationManager = new OplusNotificationManager();
        } catch (Error | Exception err) {
            // Error message is built but not logged
            String message = "1085: " + (err.getMessage() != null ? err.getMessage() : err.getLocalizedMessage());
        }
    }
}
