/*
 * Boots the app under Robolectric from its launcher intent and follows each activity it starts
 * until MainActivity is showing, then draws that screen into target/start.png. The loop gives each
 * step up to 100 rounds of 100 ms of main-looper time, ten simulated seconds in all. If
 * MainActivity never appears, the last activity shown is drawn instead. Native graphics mode and
 * the qualifiers fix the screen at 360 by 640 dp at xhdpi.
 */
package com.valsalin.voicerecorder.callrecorder.free;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stubs.media.MediaStoreProvider;

/**
 * Starts the app as Android does (README, "Start"): the manifest's launcher activity, then every
 * activity it starts, its looper run until MainActivity is showing; writes target/start.png.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android's media store, which Robolectric does not register
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");

        // The launch intent names the activity that the manifest marks as launcher.
        Activity shown = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (int i = 0; i < 100 && !(shown instanceof MainActivity); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each poll takes one started activity from the queue; when several queue up in one
            // round, they are shown one per round.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                shown = show(next);
            }
        }
        // Drains work posted by the last activity's setup so that the drawn frame includes it.
        shadowOf(getMainLooper()).idle();

        View screen = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or the stream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + shown.getClass().getSimpleName() + "; screen written to target/start.png");
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws ClassNotFoundException {
        // Only explicit intents work here: the class comes from the intent's component, so an
        // intent without one throws a NullPointerException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }
}
