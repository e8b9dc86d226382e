/*
 * Detector backed by the default sensor of type 27, registered at normal delay. Its listener turns
 * each reading's first value, a count of quarter turns, into degrees and hands them to the
 * subclass, cast to Api24OrientationDetector. The enabled flag makes repeated enable or disable
 * calls register or unregister at most once. With no sensor, both do nothing and isSupported
 * reports false.
 */
package orientation;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(24)
public abstract class SensorOrientationDetector implements OrientationDetector {
    public final class SensorListener implements android.hardware.SensorEventListener {

        @Override
        public final void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
            // Do nothing.
        }

        @Override
        public final void onSensorChanged(android.hardware.SensorEvent event) {
            int rotationCW90; // quarter turns reported by the sensor
            int rotationDeg;

            // The cast truncates toward zero; for example, a value of 3.0 gives 3 and then 270
            // degrees.
            rotationCW90 = (int) event.values[0];

            // Convert the quarter turns to degrees.
            rotationDeg = 90 * rotationCW90;

            ((Api24OrientationDetector) SensorOrientationDetector.this).dispatchOrientation(rotationDeg);
        }
    }

    public android.hardware.SensorManager sensorManager;
    public int sensorDelay;
    public android.hardware.Sensor sensor;
    public SensorListener listener;
    /**
     * Tracks whether the listener is registered, so enable and disable act only on a real state
     * change.
     */
    public boolean enabled = false;

    public SensorOrientationDetector(Context context) {
        sensorManager = (android.hardware.SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        sensorDelay = android.hardware.SensorManager.SENSOR_DELAY_NORMAL;
        // device orientation sensor type
        sensor = sensorManager.getDefaultSensor(27);
        // The listener exists only when the sensor does, and enable and disable test the sensor
        // first, so a null listener is never registered.
        listener = sensor != null ? new SensorListener() : null;
    }

    @Override
    public final void enable() {
        if (!enabled && sensor != null) {
            sensorManager.registerListener(listener, sensor, sensorDelay);
            enabled = true;
        }
    }

    @Override
    public final void disable() {
        if (enabled && sensor != null) {
            sensorManager.unregisterListener(listener);
            enabled = false;
        }
    }

    @Override
    public final boolean isSupported() {
        return sensor != null;
    }
}
