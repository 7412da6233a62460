/*
 * Turns gyroscope movement into a callback. start registers a ShakeListener on the default
 * gyroscope at the fastest sampling rate, and that listener calls onTrigger on each shake. stop
 * unregisters the listener and drops the SensorManager, so a later start fetches it again.
 */
package reader.ad.hook;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import ad.bid.ShakeListener;

public class GyroscopeController {
    public SensorManager sensorManager;
    public SensorEventListener listener;

    public interface GyroscopeCallback {
        void onTrigger();
    }

    public void start(Context context, GyroscopeCallback callback) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        if (sensorManager != null) {
            // 1.0f is passed to the ShakeListener constructor; each onShake call forwards to the
            // callback without using x, y or z.
            listener = new ShakeListener(1.0f) {
                @Override
                public void onShake(float x, float y, float z) {
                    callback.onTrigger();
                }
            };
            // On a device without a gyroscope getDefaultSensor returns null, and registerListener
            // then registers nothing and returns false.
            sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                    SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }
        // Cleared so the next start looks up the service again.
        sensorManager = null;
    }
}
