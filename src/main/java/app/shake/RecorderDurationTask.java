/*
 * One-second timer step for VoiceRecorderService_dice. It computes the time elapsed since the
 * service's startTimeMillis and formats it into the service status. It broadcasts that status
 * locally under voiceRecordingService, writes it into the notification view and reposts
 * notification 121. Then it schedules the service's timerRunnable again. Before the first run, the
 * service needs its start time, notification manager, builder, handler and runnable set.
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
import com.valsalin.voicerecorder.callrecorder.free.Services.VoiceRecorderService_dice;

import app.util.Utils;

public final class RecorderDurationTask implements Runnable {
    public final VoiceRecorderService_dice service;

    @Override
    public final void run() {
        // Elapsed time is measured from the stored start each tick, not added up, so a late tick
        // does not drift: a start of 10000 and a now of 75000 give 65000 ms.
        service.durationMillis = System.currentTimeMillis() - service.startTimeMillis;
        String timeString = Utils.timeConversion(service.durationMillis);
        service.status = timeString;

        Intent recordingActtivityIntent = new Intent("voiceRecordingService");
        recordingActtivityIntent.putExtra("value", service.status);
        LocalBroadcastManager.getInstance(service).sendBroadcast(recordingActtivityIntent);

        RemoteViews remoteViews = service.notificationView;
        String str1 = service.status;

        // Without a custom view only the text update is skipped; the notification is still rebuilt
        // and posted.
        if (remoteViews != null) {
            remoteViews.setTextViewText(R.id.txtCurrentDuration, str1);
        }

        NotificationManager detachNotificationManager = service.notificationManager;
        NotificationCompat.Builder detachNotificationBuilder = service.notificationBuilder;

        Notification detachNotification = detachNotificationBuilder.build();
        // Notifying with the same id 121 replaces the posted notification instead of adding a new
        // one.
        detachNotificationManager.notify(121, detachNotification);

        Handler handler = service.timerHandler;
        Runnable runnable = service.timerRunnable;

        // The loop continues by reposting service.timerRunnable; removing that runnable from
        // timerHandler stops the ticks.
        handler.postDelayed(runnable, 1000L);

    }

    public RecorderDurationTask(final VoiceRecorderService_dice service) {
        this.service = service;
    }
}
