/*
 * Turns gyroscope readings into shake callbacks: a subclass implements onShake, which fires when
 * at least two axes exceed the threshold passed to the constructor.
 */
package ad.bid;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class ShakeListener implements SensorEventListener {
    // 灵敏度门限，可根据需要调整
    private final float threshold;

    public ShakeListener(float sensibility) {
        this.threshold = sensibility;
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Events from other sensor types are ignored. An axis counts only when its absolute rate is
     * strictly above the threshold; with threshold 2, readings (3, -2.5, 0.1) count two axes and
     * fire onShake.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            //Gyroscope data
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // 触发事件的坐标轴个数。以触发轴超过1个为准
            int count = 0;
            if (Math.abs(x) > threshold) {
                count++;
            }
            if (Math.abs(y) > threshold) {
                count++;
            }
            if (Math.abs(z) > threshold) {
                count++;
            }
            if (count > 1) {
                onShake(x, y, z);
            }

        }

    }

    public abstract void onShake(float x, float y, float z);
}
