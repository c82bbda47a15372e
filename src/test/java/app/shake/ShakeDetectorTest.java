/*
 * Drives the shake service end to end under Robolectric. The test feeds accelerometer readings
 * straight into the service's detector, advances the main looper past the toggle delay, and checks
 * that the voice recording service is started with a "start" event and later a "stop" event.
 * Before the services are built, the database singleton is cleared, the test media store provider
 * is registered under the authority "media", and an accelerometer is added to the shadow sensor
 * manager.
 */
package app.shake;

import static com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityIgnoreListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.valsalin.voicerecorder.callrecorder.free.Database.RoomDBDatabase_dice;
import com.valsalin.voicerecorder.callrecorder.free.Services.ShakeService;
import com.valsalin.voicerecorder.callrecorder.free.Services.VoiceRecordingServiceAndroidR_dice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import stubs.media.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {

    /**
     * One still reading, then three strong ones, each as soon as the detector samples again (over
     * 100 ms after its last sample, well inside the 400 ms a shake may take between movements).
     */
    private static void shake(ShakeDetector detector) {
        float[][] readings = {{0, 0, 0}, {100, 100, 100}, {0, 0, 0}, {100, 100, 100}};
        for (float[] values : readings) {
            // Waits on the detector's own lastUpdateTime instead of sleeping for a fixed time, so
            // each reading arrives as soon as the gap allows.
            waitFor(() -> System.currentTimeMillis() - detector.lastUpdateTime > 100);
            // Called directly with the sensor type constant, bypassing the sensor manager.
            detector.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, values);
        }
    }

    /** The toggle runs 3 s after the shake; it starts the voice service with its "events". */
    private static Intent toggled(Application app) {
        // Idles 3.1 s of virtual time, just past the 3 s delay, so the posted toggle has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // Takes the earliest started service still queued, so each call consumes one start
        // request.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        assertEquals(VoiceRecordingServiceAndroidR_dice.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void threeShakesStartAMemoAndThreeMoreStopIt() {
        Application app = RuntimeEnvironment.getApplication();
        RoomDBDatabase_dice.instance = null;
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShakeService shakeService = Robolectric.buildService(ShakeService.class).create().startCommand(0, 1).get();

        shake(shakeService.shakeDetector);
        Intent start = toggled(app);
        assertEquals("start", start.getStringExtra("events"));
        ServiceController<VoiceRecordingServiceAndroidR_dice> voice =
                Robolectric.buildService(VoiceRecordingServiceAndroidR_dice.class, start).create().startCommand(0, 1);
        // After a further 1.1 s of looper time the recorder must exist, which shows that the start
        // event began recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNotNull(voice.get().getMediaRecorder());

        // at most one toggle a second
        waitFor(() -> System.currentTimeMillis() - shakeService.shakeDetector.lastShakeTime > 1000);
        // The second shake must toggle again and, with a memo recording, send "stop".
        shake(shakeService.shakeDetector);
        Intent stop = toggled(app);
        assertEquals("stop", stop.getStringExtra("events"));
        // Delivers the stop intent to the same running service as start id 2; the service must
        // then drop its recorder, leaving it null.
        voice.withIntent(stop).startCommand(0, 2);
        assertNull(voice.get().getMediaRecorder());
    }
}
