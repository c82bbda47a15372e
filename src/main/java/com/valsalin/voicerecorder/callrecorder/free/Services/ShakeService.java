package com.valsalin.voicerecorder.callrecorder.free.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;
import com.valsalin.voicerecorder.callrecorder.free.R;

import androidx.core.app.NotificationCompat;

import app.shake.ShakeToggleTask;
import app.shake.ShakeDetector;

/**
 * Service that holds a ShakeDetector. It runs in the foreground on API 26+ and posts a plain
 * notification below that.
 */
public class ShakeService extends Service {

    public SharedPreferences prefs;
    public ShakeDetector shakeDetector;
    public Handler handler;
    public Runnable shakeRunnable;
    public static boolean isRunning = false;

    public Notification notification;
    public NotificationManager  notificationManager;
    public NotificationCompat.Builder notificationBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Getting Preferences
        getSharedPreferences("defaultStart",MODE_PRIVATE);
        prefs = getSharedPreferences("prefService",MODE_PRIVATE);
        // Creating Listener
        shakeDetector = new ShakeDetector(this);

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        Log.d("shakeServiceTesting","on Task Removed");

    }

    @Override
    public void onDestroy() {

        Log.d("shakeServiceTesting","on Destory");
        if(shakeDetector != null){
            Log.d("serviceTesting","null");
            // Clears the listener so the detector stops calling back into this service, and
            // stops its accelerometer readings.
            shakeDetector.shakeListener = null;
            shakeDetector.sensorManager.unregisterListener(shakeDetector);
        }
        // Below API 26 notification 121 was only posted, so it goes with the service, unless a
        // voice recording has since posted its own 121.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && notificationManager != null && !prefs.getBoolean("isStarted", false)) {
            notificationManager.cancel(121);
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("shakeServiceTesting","onstartCommand");

        // Shares the channel id "CHANNEL_ID" with the recorder services and creates it with their
        // IMPORTANCE_HIGH: creating it again can only lower its importance, so a lower value here
        // would hold for the recorders' notification too.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                try {
                    String CHANNEL_ID = "CHANNEL_ID";
                    // 1. Builder
                    notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),CHANNEL_ID);
                    // 2. NotificationManager
                    notificationManager = (NotificationManager) getApplicationContext().
                            getSystemService(Context.NOTIFICATION_SERVICE);
                    // 3. Intent
                    Intent notificationIntent = new Intent(this, MainActivity.class);
                    // 4. PendingIntent
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // 5. NotificationChannel
                    NotificationChannel notificationChannel = new NotificationChannel(
                            CHANNEL_ID,
                            "Notification",
                            NotificationManager.IMPORTANCE_HIGH);
                    // 6. Creating Channel
                    notificationManager.createNotificationChannel(notificationChannel);

                    //Creating notification
                    // 1
                    notificationBuilder.setOngoing(false);
                    // 2
                    notificationBuilder.setSmallIcon(R.drawable.app_icon_small);
                    // 3
                    notificationBuilder.setContentTitle("Voice Recording Service Running");
                    // 4
                    notificationBuilder.setAutoCancel(true);
                    // 5 Giving intent to open our action to notification
                    notificationBuilder.setContentIntent(pendingIntent);
                    // 6 Alerting only once
                    notificationBuilder.setOnlyAlertOnce(true);
                    // 7 Creating the notification
                    notificationBuilder.build();

                    // 8 Starting the notification as Service inorder to run in Background
                    notification = notificationBuilder.build();
                    // Id 1 is this service's foreground notification. If building or starting it
                    // throws, the service keeps running without foreground status.
                    startForeground(1, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else {

            try {
                // 1. Builder
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),null);
                // 2. NotificationManager
                notificationManager = (NotificationManager) getApplicationContext().
                        getSystemService(Context.NOTIFICATION_SERVICE);
                // 3. Intent
                Intent notificationIntent = new Intent(this, MainActivity.class);
                // 4. PendingIntent
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                //Creating notification
                // 1
                notificationBuilder.setOngoing(false);
                // 2
                notificationBuilder.setSmallIcon(R.drawable.app_icon_small);
                // 3
                notificationBuilder.setContentTitle("Voice Recording Service Running");
                // 4
                notificationBuilder.setAutoCancel(true);
                // 5 Giving intent to open our action to notification
                notificationBuilder.setContentIntent(pendingIntent);
                // 6 Alerting only once
                notificationBuilder.setOnlyAlertOnce(true);
                // 7 Creating the notification
                notificationBuilder.build();

                // 8.
                notification = notificationBuilder.build();

                // Below API 26 the service is not put in the foreground. Id 121 only informs the
                // user.
                notificationManager.notify(121, notificationBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(shakeDetector == null){
            Log.d("shakeServiceTesting","shaker get null");
        }

        // Creating Dormant Listener
        shakeDetector = new ShakeDetector(this);
        // Getting Vibrator
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Creating Handler
        handler = new Handler(Looper.myLooper());
        // This a thread which will work after delay given before
        shakeRunnable = new ShakeToggleTask(ShakeService.this);

        // Creating ShakeListener
        shakeDetector.shakeListener = new ShakeServiceListener(vibrator, ShakeService.this) {

            // The detector itself vibrates and posts shakeRunnable; nothing more is done here.
            @Override
            public void onShake() {
            }
        };

        // After a kill the system recreates the service and calls this with a null intent. The
        // intent is never read here.
        return START_STICKY;// If this service fails start it again
    }

    /**
     * The listener the detector expects: it hands the detector this service's vibrator and the
     * service itself, whose handler runs shakeRunnable. onShake is left to the installer.
     */
    public abstract static class ShakeServiceListener implements ShakeDetector.ShakeListener {
        public final Vibrator vibrator;
        public final ShakeService service;

        public ShakeServiceListener(Vibrator vibrator, ShakeService service) {
            this.vibrator = vibrator;
            this.service = service;
        }
    }

}
