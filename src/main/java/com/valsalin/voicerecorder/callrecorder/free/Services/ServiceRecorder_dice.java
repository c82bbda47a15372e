/*
 * Records phone calls from a started service that is driven by intents whose "REC" extra is
 * "startRec" or "stopRec", along with "number" and "incoming" extras. A start goes through
 * startRecordingIfEnabled, which checks the user's incoming and outgoing switches, then
 * startRecording, which builds the output path, then startRecordingAfterDelay, which waits the
 * user's delay, creates the MediaRecorder and schedules a refresh of the ongoing notification once
 * a second. A stop is posted 3.5 s later and runs stopRecording, which saves a Recording through
 * RecordRepository, shows a summary notification and stops the service. The static flag
 * isRecordingStarted keeps a second start task from opening another recorder, and the "isStarted"
 * flag in the "mediarecorder" preferences must be true before a stop is accepted. The
 * "isAlreadyStarted" flag in "prefServiceStarter" decides whether onCreate or onStartCommand posts
 * the foreground notification.
 */
package com.valsalin.voicerecorder.callrecorder.free.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.Chronometer;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityCallRecording_dice;
import com.valsalin.voicerecorder.callrecorder.free.R;

import androidx.core.app.NotificationCompat;
import d.p.c0.AppUtils;

import app.recorder.data.RecordRepository;

import e.c.a.a.a.o0.recording.Recording;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class ServiceRecorder_dice extends Service {

    // Preferences and system services
    public SharedPreferences recorderPrefs, settingsPrefs, mediaRecorderPrefs, serviceStarterPrefs;
    /**
     * Fetched in each onStartCommand; the start task sets its mode before choosing an audio
     * source.
     */
    public AudioManager audioManager;
    public NotificationManager notificationManager;
    /**
     * Replaced with a new instance on every start command; durations are computed from startTime,
     * not read from this view.
     */
    public Chronometer chronometer;

    // Media Recorder
    public MediaRecorder mediaRecorder;
    /**
     * filePath has no extension: the recorder writes to filePath plus ".amr", while stopRecording
     * stores filePath and fileName as they stand.
     */
    public String fileName, filePath;
    public String phoneNumber;
    /**
     * Either "incoming" or "outgoing", set by startRecording; stopRecording uses it to pick which
     * notification setting applies.
     */
    public String callType = "";

    // Handlers and tasks
    public Handler mainHandler;
    /**
     * updateTask refreshes the ongoing notification each second, and recordingStartTask opens the
     * recorder after the user's delay.
     */
    public Runnable updateTask, recordingStartTask;
    /**
     * All three handlers use the main looper, so the posted tasks run on the same thread as the
     * service callbacks and never overlap them.
     */
    public Handler stopHandler;
    public Handler updateHandler;
    public Runnable stopTask;
    //Static
    public static boolean isRecordingStarted = false;
    public static Notification callNotification;
    public static RemoteViews serviceRemoteViews, callRemoteViews;
    public static NotificationManager sharedNotificationManager;
    public NotificationCompat.Builder callNotificationBuilder;
    public Notification foregroundNotification;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Holds the formatted number rather than a contact name; updateRecordingNotification checks it
     * for "Unknown" before reformatting phoneNumber.
     */
    public static String callerName;

    //Main
    public long recordingDuration = 0L, currentDuration = 0L;
    public RecordRepository recordingsStore;
    public long startTime;
    /**
     * Null until the first refresh with a known phoneNumber looks the name up; after that it is
     * kept for the life of this instance.
     */
    public String contactName = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Prefs
        recorderPrefs = getSharedPreferences("prefRecorder", MODE_PRIVATE);
        settingsPrefs = getSharedPreferences("recorderSettings", MODE_PRIVATE);
        // Stays true until onDestroy writes false.
        recorderPrefs.edit().putBoolean("isRunning", true).apply();

        // For Timer
        mainHandler = new Handler(Looper.getMainLooper());
        updateHandler = new Handler(Looper.getMainLooper());
        stopHandler = new Handler(Looper.getMainLooper());

        //Directory
        String ServiceName = settingsPrefs.getString("recorderPath", "CallRecorderApp");

        //Starter
        serviceStarterPrefs = getSharedPreferences("prefServiceStarter", MODE_PRIVATE);

        // Creates the base folder named by "recorderPath". startRecording reads the same key and
        // default.
        File audioPath = new File(Environment.getExternalStorageDirectory(), ServiceName);
        if (!audioPath.exists()) {
            audioPath.mkdirs();
            Log.d("CallRecorderService", "Directory NOT EXIST");
        } else {
            Log.d("CallRecorderService", "Directory EXIST");
        }

        // On the first creation the flag is unset, so the notification is posted here; once it is
        // set, onStartCommand posts it instead.
        if (!serviceStarterPrefs.getBoolean("isAlreadyStarted", false)) {
            startForegroundNotification();
        }

    }

    @Override
    public void onDestroy() {
        //Preferences
        recorderPrefs.edit().putBoolean("isRunning", false).apply();
        // Drops a stop still waiting on its 3.5 s delay, so stopRecording does not run on a
        // destroyed service.
        if (stopHandler != null) {
            stopHandler.removeCallbacks(stopTask);
        }
        // Removes the foreground notification, which uses id 346 for every post and update.
        if (notificationManager != null)
            notificationManager.cancel(346);
        // Stops and releases a recorder still held, for example when "StopService" arrives during
        // a recording. One that never started cannot be stopped, but is released all the same.
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
            // Cleared so that a later instance's start task is free to claim the recorder.
            isRecordingStarted = false;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        //Preferences
        serviceStarterPrefs = getSharedPreferences("prefServiceStarter", MODE_PRIVATE);

        //Audio
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Runs before this intent's number is read, so the name shown comes from phoneNumber left
        // by an earlier command, or stays unset while it is null.
        if (serviceStarterPrefs != null && serviceStarterPrefs.getBoolean("isAlreadyStarted", false)) {
            //Creating Notification
            startForegroundNotification();
        }

        // Check if service stop was requested
        if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("StopService")) {
            // stopSelf leads to onDestroy, which stops and releases any recorder still held.
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        } else {
            //Preferences
            if (settingsPrefs == null) {
                settingsPrefs = getSharedPreferences("recorderSettings", MODE_PRIVATE);
            }
            // The "isStarted" flag here gates the stop branch below; the start task sets it to
            // true.
            mediaRecorderPrefs = getSharedPreferences("mediarecorder", MODE_PRIVATE);

            //Object of RecordRepository to save data
            recordingsStore = new RecordRepository(this);

            //New Object of Chronometer
            chronometer = new Chronometer(this);

            //Action
            if (intent != null && intent.getExtras() != null) {// If intent has a value

                //Getting PhoneNumber
                String incomingNumber = intent.getStringExtra("number");
                // A missing number and the literal "Unknown" are treated the same way; both become
                // "Unknown".
                if (incomingNumber == null || incomingNumber.equals("Unknown")) {
                    phoneNumber = "Unknown";
                    callerName = "Unknown";
                } else {
                    // callerName also receives the formatted number, not a contact name.
                    phoneNumber = AppUtils.toInternationalNumber(incomingNumber, this);
                    callerName = AppUtils.toInternationalNumber(incomingNumber, this);
                }
                Log.d("CallRecorderService", "Service Started");

                //Starting Recorder
                if (intent.getStringExtra("REC").equals("startRec")) {
                    Log.d("CallRecorderService", "REC STARTED");
                    // Drops a stop still waiting on its delay, so it cannot run after this new
                    // start.
                    if (stopHandler != null && stopTask != null) {
                        stopHandler.removeCallbacks(stopTask);
                    }
                    // Incoming calls start at once; outgoing ones start 3.5 s later on the main
                    // looper.
                    if (intent.getBooleanExtra("incoming", false)) {
                        Log.d("CallRecorderService", "Incoming Recorder Started");
                        startRecordingIfEnabled("incoming");
                    } else {
                        Log.d("CallRecorderService", "Outgoing Recorder Started");
                        new Handler(Looper.getMainLooper())
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startRecordingIfEnabled("outgoing");
                                    }
                                }, 3500);
                    }
                }

                //Stopping Recorder
                if (intent.getStringExtra("REC").equals("stopRec")) {
                    Log.d("CallRecorderService", "REC STOPPED");
                    Log.d("CallRecorderService", "isStarted :  " + mediaRecorderPrefs.getBoolean("isStarted", false));
                    // A stop is ignored unless a start task has already set "isStarted".
                    if (mediaRecorderPrefs.getBoolean("isStarted", false)) {
                        if (intent.getExtras() != null) {
                            String stopNumber = intent.getStringExtra("number");
                            // Unlike the start branch, an unknown number here leaves callerName as
                            // it was.
                            if (stopNumber == null || stopNumber.equals("Unknown")) {
                                phoneNumber = "Unknown";
                            } else {
                                phoneNumber = AppUtils.toInternationalNumber(stopNumber, this);
                                callerName = AppUtils.toInternationalNumber(stopNumber, this);
                            }
                            // The runnable reads the field phoneNumber when it runs, so a later
                            // command that changes the field within the 3.5 s changes what gets
                            // saved.
                            stopTask = new Runnable() {
                                @Override
                                public void run() {
                                    stopRecording(phoneNumber);
                                }
                            };
                            // Posting replaces stopTask but does not remove an earlier post, and
                            // the removeCallbacks calls only drop the current stopTask.
                            stopHandler.postDelayed(stopTask, 3500);
                        }
                    }
                }
            }
        }
        // START_STICKY lets the system restart the service with a null intent, and that case skips
        // both REC branches.
        return START_STICKY;
    }

    /**
     * Does nothing below API 26, so on those versions no foreground notification exists and
     * notificationManager and notificationBuilder stay null.
     */
    public final void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            //Set is already started
            serviceStarterPrefs.edit().putBoolean("isAlreadyStarted", true).apply();

            String CHANNEL_ID = "CHANNEL_ID";
            // 1. Builder
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext()
                    , CHANNEL_ID);
            // 2. NotificationManager
            notificationManager = (NotificationManager) getApplicationContext().
                    getSystemService(Context.NOTIFICATION_SERVICE);
            // 3. Intent
            Intent serviceIntent = new Intent(this, ActivityCallRecording_dice.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // 4. PendingIntent
            PendingIntent pendingIntent = PendingIntent. getActivity(this, 0
                    , serviceIntent, 0);

            // 5. RemoteView
            serviceRemoteViews = new RemoteViews(getPackageName(),
                    R.layout.layout_service_recorder);
            // On the first creation phoneNumber is still null, so the name text keeps the layout's
            // default.
            if (phoneNumber != null) {
                String contact = getContactName(this, phoneNumber);
                serviceRemoteViews.setTextViewText(R.id.txtNameNoti, contact);
            }
            // 6. NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Notification",
                    NotificationManager.IMPORTANCE_HIGH);
            // 7. Creating Channel
            notificationManager.createNotificationChannel(notificationChannel);

            //Creating notification
            // 1
            notificationBuilder.setOngoing(true);
            // 2
            notificationBuilder.setPriority(Notification.PRIORITY_LOW);
            // 3
            notificationBuilder.setSmallIcon(R.drawable.app_icon_small);
            // 4
            notificationBuilder.setContentTitle("Recorder App");
            // 5
            notificationBuilder.setAutoCancel(false);
            // 6 Giving Remote view remoteViews to Nofication build showing the actual view
            notificationBuilder.setContent(serviceRemoteViews);
            // 7 Alerting only once on updates
            notificationBuilder.setOnlyAlertOnce(true);
            //Giving intent to open our action to notification
            notificationBuilder.setContentIntent(pendingIntent);
            //Creating the notification
            notificationBuilder.build();

            // Starting the notification as Service inorder to run in Background
            foregroundNotification = notificationBuilder.build();
            // Id 346 is shared with updateRecordingNotification, showRecordedNotification and the
            // cancel in onDestroy, so each post replaces this same notification.
            startForeground(346, foregroundNotification);
        }
    }



    /**
     * Posts a separate, dismissable summary under id 1005 after a recording ends, so each new
     * summary replaces the one before it.
     */
    public final void showCallNotification(String title, String number, long duration) {

        sharedNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        callNotificationBuilder = new NotificationCompat.Builder(this, "notify_001");
        Intent intent = new Intent(this, ActivityCallRecording_dice.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //creating view
        callRemoteViews = new RemoteViews(getPackageName(), R.layout.my_notification_layout);
        callRemoteViews.setTextViewText(R.id.txt_noti_name, title);

        // An unknown number shows a prompt in place of the number line.
        if (number.equals("Unknown")) {
            callRemoteViews.setTextViewText(R.id.txt_noti_add, "Set Caller for Recording");
        } else {
            callRemoteViews.setTextViewText(R.id.txt_noti_add, number);
        }
        // duration is in milliseconds, the same value stopRecording computes from startTime.
        callRemoteViews.setTextViewText(R.id.txtNotiDuration, AppUtils.formatDuration(duration));

        //Settings
        callNotificationBuilder.setSmallIcon(R.drawable.app_icon_small);
        callNotificationBuilder.setContentTitle("Recorder App");
        callNotificationBuilder.setOngoing(false);
        callNotificationBuilder.setAutoCancel(true);
        callNotificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        callNotificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        callNotificationBuilder.setContentIntent(pendingIntent);
        callNotificationBuilder.setOnlyAlertOnce(true);
        callNotificationBuilder.setContent(callRemoteViews);

        // Channels exist only from API 26; below that the builder's "notify_001" id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "channel_id";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "channel name", NotificationManager.IMPORTANCE_HIGH);
            sharedNotificationManager.createNotificationChannel(notificationChannel);
            callNotificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
        }

        callNotification = callNotificationBuilder.build();
        sharedNotificationManager.notify(1005, callNotification);
    }

    /**
     * Swaps the title of the ongoing notification to show that the recording has finished.
     */
    public void showRecordedNotification() {
        try {
            // Cancels the 1 s refresh first, so the notification keeps the last duration it
            // showed.
            if (updateHandler != null) {
                updateHandler.removeCallbacks(updateTask);
            }
            // Change the Text Message from Recording to Recorded
            serviceRemoteViews.setTextViewText(R.id.txtTitle, "Call Recorded");
            // Reposting the builder that holds serviceRemoteViews makes the changed title visible.
            // Below API 26 these fields are null, and the exception is caught here.
            notificationManager.notify(346, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * "recorderDelay" is in seconds and defaults to 0.
     */
    public void startRecordingAfterDelay() {
        // Here Setting The Delay From Preferences
        int delay = settingsPrefs.getInt("recorderDelay", 0);
        Log.d("TimerTesting", "Delay : " + delay);
        recordingStartTask = new Runnable() {
            public void run() {
                // A run while the flag is already set starts nothing and only clears the flag.
                if (!isRecordingStarted) {
                    //When It is Not Recording
                    isRecordingStarted = true;
                    Log.d("TimerTesting", "Running");

                    try {
                        //Saving isStarted in Preferences as True
                        mediaRecorderPrefs.edit().putBoolean("isStarted", true).apply();
                        Log.d("CallRecorderService", "isStarted :  " + mediaRecorderPrefs.getBoolean("isStarted", false));

                        mediaRecorder = new MediaRecorder();
                        // From API 28 the recorder uses MIC in normal mode; below that it uses
                        // VOICE_COMMUNICATION with the phone in call mode.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            // After Android Pie
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        } else {
                            audioManager.setMode(AudioManager.MODE_IN_CALL);
                            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
                        }
                        // AMR narrowband container and encoder, which match the ".amr" suffix on
                        // the output file.
                        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                        // filePath must already be set by startRecording, which computes it before
                        // posting this task.
                        mediaRecorder.setOutputFile(filePath + ".amr");
                        mediaRecorder.prepare();
                        mediaRecorder.start();

                        Toast.makeText(ServiceRecorder_dice.this, "Recording Started", Toast.LENGTH_SHORT).show();
                        // Re-posts itself in finally while a recorder is held, so a failed update
                        // does not end the 1 s refresh, and a stop ends it.
                        updateTask = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    updateRecordingNotification();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    //This will run after 1 Second and over and over again
                                    //To update Recording Notification
                                    if (mediaRecorder != null) {
                                        updateHandler.postDelayed(updateTask, 1000);
                                    }
                                }
                            }
                        };
                        // The first refresh comes 1 s after start; later ones are posted by
                        // updateTask itself.
                        updateHandler.postDelayed(updateTask, 1000);
                    } catch (Exception e) {
                        Log.d("CallRecorderService", "Media Recorder Start Error :" + e.getMessage());
                        e.printStackTrace();
                        // Nothing records, so the next call's start task may begin.
                        isRecordingStarted = false;
                    }
                } else {
                    isRecordingStarted = false;
                    Log.d("TimerTesting", "Not Running");
                }
            }
        };
        // Seconds become milliseconds, so a delay of 5 waits 5000 ms, and 0 runs on the next pass
        // of the main loop.
        mainHandler.postDelayed(recordingStartTask, (delay * 1000));
    }

    /**
     * currentDuration is the elapsed milliseconds since startTime; for example 65000 is shown
     * through AppUtils.formatDuration.
     */
    public void updateRecordingNotification() {
        currentDuration = System.currentTimeMillis() - startTime;

        Log.d("updateRecordingTesting", AppUtils.formatDuration(currentDuration));

        //Storage Checker
        File hd = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(hd.getPath());
        // The free space is available blocks times block size, divided by 1048576, so the value is
        // in megabytes. For example, 2000 blocks of 4096 bytes gives 8192000 bytes, which becomes
        // 7, so recording stops.
        long bytesAvailable = ((long) stat.getAvailableBlocks()
                * (long) stat.getBlockSize()) / (1024 * 1024);
        if (bytesAvailable < 10)
        {
            if(callerName == null || callerName.equals("Unknown")){
                phoneNumber = "Unknown";
            }else {
                phoneNumber = AppUtils.toInternationalNumber(phoneNumber, this);
                callerName = AppUtils.toInternationalNumber(phoneNumber, this);
            }

            // stopRecording sets mediaRecorder to null, so updateTask's finally does not repost
            // and the refresh ends.
            stopRecording(phoneNumber);
        }
        serviceRemoteViews.setTextViewText(R.id.txtCurrentDuration, AppUtils.formatDuration(currentDuration));

        //This is to update name when Call just start ringing
        if (phoneNumber != null) {
            // Looked up once per service instance, because the number may not be known when the
            // recording starts.
            if (contactName == null) {
                contactName = getContactName(this, phoneNumber);
                Log.d("testingNumber", "name : "+ contactName);
                serviceRemoteViews.setTextViewText(R.id.txtNameNoti, contactName);
            } else {
                Log.d("testingNumber", "is already set :"+ contactName);
            }
        }

        // Below API 26 notificationManager is null, and the exception is caught by updateTask's
        // catch.
        notificationManager.notify(346, notificationBuilder.build());
    }

    /**
     * Returns "Unknown" for a null or "Unknown" number, the number itself when the query gives no
     * cursor, the first matching display name, or "Unknown" when no contact matches.
     */
    public String getContactName(Context context, String number) {
        if (number != null && number.equals("Unknown")) {
            return "Unknown";
        } else if (number != null) {
            String name = null;
            ContentResolver contentResolver = context.getContentResolver();
            // PhoneLookup's filter URI matches the encoded number against the numbers stored in
            // the contacts.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};
            Cursor cursor = contentResolver.query(uri, projection, null, null, null);
            if (cursor == null) {
                return number;
            } else {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                }
                // Closed before returning, so the cursor is not left open on any branch that
                // queried.
                if (!cursor.isClosed()) {
                    cursor.close();
                }

                if (name != null) {
                    return name;
                } else {
                    return "Unknown";
                }
            }
        } else
            return "Unknown";
    }

    /**
     * type becomes callType and the subfolder name, so files land in <recorderPath>/<type>/.
     */
    public void startRecording(final String type) {

        // Runs only for an enabled call type, as filtered by startRecordingIfEnabled.
        Log.d("CallRecorderService", "Started with : " + type);
        callType = type;

        // Switches to speaker on a background thread after 1 s, without blocking the main thread.
        if (settingsPrefs.getBoolean("speakerOn", false)) {
            Log.d("RecorderSettings", "speakerOn");
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        audioManager.setMode(AudioManager.MODE_IN_CALL);
                        if (!audioManager.isSpeakerphoneOn())
                            audioManager.setSpeakerphoneOn(true);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }

        chronometer.setBase(SystemClock.elapsedRealtime());
        // The durations in updateRecordingNotification and stopRecording are measured from here,
        // so they include the "recorderDelay" wait.
        startTime = System.currentTimeMillis();
        chronometer.start();

        try {

            //Getting path from preference
            String incallRecorder = settingsPrefs.getString("recorderPath", "CallRecorderApp");

            //Setting Dir to Save
            File audioPath = new File(Environment.getExternalStorageDirectory(), incallRecorder + "/" + type);
            // Creates "<recorderPath>/<type>" on first use; onCreate made only the base folder.
            if (!audioPath.exists()) {
                audioPath.mkdirs();
                Log.d("CallRecorderService", "NOT EXIST");
            } else {
                Log.d("CallRecorderService", "EXIST");
            }

            //Getting path and file name
            SimpleDateFormat simpleDateFormatTwo = new SimpleDateFormat("MMddyyyyHHmmss");
            fileName = "Recording_" + simpleDateFormatTwo.format(new Date());
            filePath = audioPath.getAbsolutePath() + File.separator + fileName;

            Log.d("CallRecorderService", "PATH : " + filePath);

            //Preparing Media Recorder
            startRecordingAfterDelay();
        } catch (Exception e) {
            Log.d("CallRecorderService", "Error : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Both switches default to true, so with no saved settings every call type records.
     */
    public void startRecordingIfEnabled(String type) {
        boolean isEnableOutgoing = settingsPrefs.getBoolean("isEnabledOutCalls", true);
        boolean isEnableIncoming = settingsPrefs.getBoolean("isEnabledInCalls", true);
        String enabledType;
        String original;

        original = isEnableIncoming + " & " + isEnableOutgoing;
        Log.d("CallRecorderService", "Original : " + original);
        Log.d("CallRecorderService", " number : " + phoneNumber);

        // The two switches map to "both", "outgoing", "incoming" or "n.a". For example, with
        // incoming off and outgoing on the result is "outgoing", so an "incoming" call records
        // nothing.
        if (isEnableIncoming && isEnableOutgoing) {
            enabledType = "both";
        } else if (!isEnableIncoming && isEnableOutgoing) {
            enabledType = "outgoing";
        } else if (isEnableIncoming && !isEnableOutgoing) {
            enabledType = "incoming";
        } else {
            enabledType = "n.a";
        }

        Log.d("CallRecorderService", "TYPE : " + type + " & " + enabledType);

        if (!enabledType.equals("n.a")) {// if Calls are enabled either One
            if (enabledType.equals("both")) {// if Both are enable

                startRecording(type);
            } else {// Either Incoming or Outgoing
                if (type.equals(enabledType)) {// If the current call type is the enabled one
                    // Here enabledType equals type, so the subfolder is the same as it would be in
                    // the "both" case.
                    startRecording(enabledType);
                }
            }
        }
    }

    /**
     * The parameter hides the field phoneNumber; callers pass the field's current value.
     */
    public void stopRecording(String phoneNumber) {

        Log.d("CallRecorderService", "Inside Stop Recording : " + phoneNumber);

        // Includes the start delay. For example, a 5 s delay followed by 60 s of recording gives
        // 65000 ms.
        recordingDuration = System.currentTimeMillis() - startTime;

        if (chronometer != null) {
            chronometer.stop();
        }
        if (mainHandler != null) {
            // A stop during the start delay removes the pending start task, so no recorder is ever
            // created.
            mainHandler.removeCallbacks(recordingStartTask);
        }
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                Log.d("MediaRecorder", "Stopped");
                Log.d("CallRecorderService", "Media Recorder not null");

                // Saving the recording details
                String recordID = UUID.randomUUID().toString();
                String datePattern = "dd/MM/yyyy";
                SimpleDateFormat date = new SimpleDateFormat(datePattern, Locale.getDefault());
                String currentDate = date.format(new Date());

                String timePattern = "h:mm a";
                SimpleDateFormat time = new SimpleDateFormat(timePattern, Locale.getDefault());
                String currentTime = time.format(new Date());

                long currentLong = System.currentTimeMillis();

                // Deleting date is 30 days from now
                Calendar cal = Calendar.getInstance();
                Date cuDate = new Date();
                cal.setTime(cuDate);
                cal.add(Calendar.DAY_OF_MONTH, 30);
                String deletingDate = null;
                Date result = cal.getTime();
                if (settingsPrefs.getBoolean("Delete", true)) {
                    SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    deletingDate = fmt.format(result);
                } else {
                    deletingDate = "n.a";
                }

                // With a null number the recording is neither saved nor summarised, though the
                // file was still written.
                if (phoneNumber != null) {

                    Log.d("CallRecorderValues", recordID);
                    //NEW Values
                    Log.d("CallRecorderValues", getContactName(this, phoneNumber));
                    Log.d("CallRecorderValues", phoneNumber);
                    Log.d("CallRecorderValues", filePath);
                    Log.d("CallRecorderValues", callType);
                    Log.d("CallRecorderValues", currentDate);
                    Log.d("CallRecorderValues", deletingDate);
                    Log.d("CallRecorderValues", currentTime);
                    Log.d("CallRecorderValues", Long.toString(currentLong));
                    Log.d("CallRecorderValues", AppUtils.formatDuration(recordingDuration));

                    // The contact lookup runs again here; the two false values fill the
                    // Recording's last two flags.
                    Recording recording = new Recording(
                            recordID,
                            String.valueOf(fileName),
                            getContactName(this, phoneNumber),
                            phoneNumber,
                            filePath,
                            callType,
                            currentDate,
                            deletingDate,
                            currentTime,
                            Long.toString(currentLong),
                            AppUtils.formatDuration(recordingDuration),
                            false,
                            false);
                    recordingsStore.insertRecording(recording);
                }

                // Any callType other than "incoming" follows the outgoing notification setting.
                if (!callType.equals("incoming")) {
                    if (settingsPrefs.getBoolean("notification_outgoing", true)) {
                        if (phoneNumber != null) {
                            showCallNotification(getContactName(this, phoneNumber), phoneNumber, recordingDuration);
                        }
                    }
                } else {
                    if (settingsPrefs.getBoolean("notification_incoming", true)) {
                        if (phoneNumber != null) {
                            showCallNotification(getContactName(this, phoneNumber), phoneNumber, recordingDuration);
                        }
                    }
                }

                Toast.makeText(this, "Recording Stopped", Toast.LENGTH_SHORT).show();

                showRecordedNotification();

                Log.d("CallRecorderService", "Recorder Stopped");
            } catch (RuntimeException e) {
                // stop throws a RuntimeException when the recorder captured no data yet.
                Log.d("CallRecorderService", "Finish Error : " + e.getMessage());
                e.printStackTrace();
            } finally {
                // Released and cleared in finally, so onDestroy never stops the same recorder again
                // and the next call's start task may begin.
                mediaRecorder.release();
                mediaRecorder = null;
                isRecordingStarted = false;
            }
        } else {
            // Reached when the stop came before the start task created a recorder.
            Log.d("CallRecorderService", "Media Recorder is null");
        }

        // Runs whether or not a recorder existed, so every stop ends the service, and onDestroy
        // then writes "isRunning" as false.
        stopForeground(true);
        stopSelf();
    }
}
