/*
 * Same one-second tick as the older recorder path, but on VoiceRecordingServiceAndroidR_dice. It
 * sets duration from startTime and formats it into statusText. It broadcasts the text locally as
 * extra value of voiceRecordingService, puts it in remoteViews and reposts notification 121. Then
 * it queues timerRunnable again after 1000 ms.
 */
package app.shake;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.voicerecorder.callrecorder.free.R;
import com.valsalin.voicerecorder.callrecorder.free.Services.VoiceRecordingServiceAndroidR_dice;

import app.util.Utils;

public final class RecorderDurationTaskR implements Runnable {
    public final VoiceRecordingServiceAndroidR_dice service;

    @Override
    public final void run() {
        // Recomputed from startTime on every tick, so a delayed callback still shows the true
        // elapsed time.
        service.duration = System.currentTimeMillis() - service.startTime;
        String timeString = Utils.timeConversion(service.duration);
        service.statusText = timeString;

        Intent recordingActtivityIntent = new Intent("voiceRecordingService");
        recordingActtivityIntent.putExtra("value", service.statusText);
        LocalBroadcastManager.getInstance(service).sendBroadcast(recordingActtivityIntent);

        RemoteViews remoteViews = service.remoteViews;
        String str1 = service.statusText;

        // A null remoteViews only skips the label update; the rebuild and notify below still
        // happen.
        if (remoteViews != null) {
            remoteViews.setTextViewText(R.id.txtCurrentDuration, str1);
        }
        NotificationManager detachNotificationManager = service.notificationManager;
        NotificationCompat.Builder detachNotificationBuilder = service.notificationBuilder;

        Notification detachNotification = detachNotificationBuilder.build();
        // Reusing id 121 updates the existing notification in place.
        detachNotificationManager.notify(121, detachNotification);

        Handler handler = service.timerHandler;
        Runnable runnable = service.timerRunnable;

        // Rescheduling through the service's own handler and runnable means whoever removes that
        // runnable there ends the timer.
        handler.postDelayed(runnable, 1000);

    }

    public RecorderDurationTaskR(final VoiceRecordingServiceAndroidR_dice service) {
        this.service = service;
    }
}
