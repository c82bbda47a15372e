/*
 * Turns accelerometer readings into a shake gesture that starts or stops recording. Each processed
 * reading is compared with the previous one, fast changes are counted, and three in a row trigger
 * a vibration, a toast and a delayed toggle on the owning ShakeService. The constructor registers
 * at game rate and throws UnsupportedOperationException when there is no sensor service or no
 * accelerometer. shakeListener must be a ShakeService.ShakeServiceListener, since it is cast to
 * that type. Sensitivity comes from the seekbarThresholdValue preference.
 */
package app.shake;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.widget.Toast;

import com.valsalin.voicerecorder.callrecorder.free.Services.ShakeService;

public class ShakeDetector implements SensorListener {

    private static final int DEFAULT_SHAKE_DURATION = 400;
    private static final int DEFAULT_SHAKE_COUNT = 3;

    public SensorManager sensorManager;
    public long lastUpdateTime;
    /**
     * -1 is only a starting reference; the first reading produces no shake, because its time gap
     * is huge.
     */
    public float lastX = -1.0f;
    public float lastY = -1.0f;
    public float lastZ = -1.0f;
    public ShakeListener shakeListener;
    public final Context context;
    public int shakeThreshold;

    public int shakeCount = 0;
    public long lastShakeTime;
    public long lastMotionTime;
    public SharedPreferences preferences;

    public ShakeDetector(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("recorderSettings", Context.MODE_PRIVATE);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            throw new UnsupportedOperationException("Sensors not supported");
        }
        boolean supported = sensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
        if (!supported) {
            sensorManager.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
            throw new UnsupportedOperationException("Accelerometer not supported");
        }
    }

    @Override
    public void onSensorChanged(int sensor, float[] values) {
        // The stored slider value is multiplied by 50, so the default 45 gives 2250. Rereading it
        // on every event makes a changed preference take effect at once.
        shakeThreshold = preferences.getInt("seekbarThresholdValue", 45) * 50;
        if (sensor != SensorManager.SENSOR_ACCELEROMETER) return;
        long now = System.currentTimeMillis();
        // More than 400 ms since the last strong motion discards a partial count, so the motions
        // must follow each other closely.
        if ((now - lastMotionTime) > DEFAULT_SHAKE_DURATION) {
            shakeCount = 0;
        }
        // Readings less than 100 ms after the last processed one are skipped entirely; the stored
        // axes and timestamp advance only on processed readings.
        if ((now - lastUpdateTime) > 100) {
            long timeDiff = now - lastUpdateTime;
            // This is the change in the sum of the three axes, per millisecond, times 10000. A
            // change of 30 over 120 ms gives 2500, which exceeds the default 2250. On the first
            // reading lastUpdateTime is 0, so the speed is effectively zero.
            float speed = Math.abs(values[0] + values[1] + values[2] - lastX - lastY - lastZ) / timeDiff * 10000;
            if (speed > shakeThreshold) {
                // enough strong movements in a row, at most one toggle per second
                if (++shakeCount >= DEFAULT_SHAKE_COUNT) {
                    // A trigger within 1000 ms of the previous one is dropped without resetting
                    // the count. The next strong motion after that second has passed fires at
                    // once.
                    if ((now - lastShakeTime) > 1000) {
                        lastShakeTime = now;
                        shakeCount = 0;
                        if (shakeListener != null) {
                            ShakeService.ShakeServiceListener serviceListener = (ShakeService.ShakeServiceListener) shakeListener;
                            serviceListener.vibrator.vibrate(300);
                            Log.d("shakeServiceTesting", "Shaked");
                            Log.d("serviceTesting", "start Voice : " + serviceListener.service.prefs.getBoolean("isStarted", false));
                            // The static isRunning flag stops a second toggle being queued while
                            // one is pending; ShakeToggleTask clears it when it runs.
                            if (!ShakeService.isRunning) {
                                ShakeService.isRunning = true;
                                // The toast reflects isStarted as it is now; the actual start or
                                // stop is decided again when the task runs 3000 ms later.
                                if (!serviceListener.service.prefs.getBoolean("isStarted", false)) {
                                    Toast.makeText(serviceListener.service, "Starting Recording...", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(serviceListener.service, "Stopping Recording...", Toast.LENGTH_SHORT).show();
                                }
                                serviceListener.service.handler.postDelayed(serviceListener.service.shakeRunnable, 3000);
                            }
                        }
                    }
                }
                // Every strong motion refreshes this, whether or not it triggered, which keeps the
                // 400 ms window sliding.
                lastMotionTime = now;
            }
            lastUpdateTime = now;
            lastX = values[0];
            lastY = values[1];
            lastZ = values[2];
        }
    }

    @Override
    public void onAccuracyChanged(int sensor, int accuracy) {
    }

    public interface ShakeListener {
        void onShake();
    }
}
