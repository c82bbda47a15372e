/*
 * Runs a microphone recording as an Android service, driven by an "events" extra on the intent it
 * receives. "start" posts a notification, which runs the service in the foreground on Android O
 * and later, starts a chronometer and a duration task, and creates a MediaStore audio entry. One
 * second later, on the main looper, it creates a MediaRecorder that writes AMR-NB into that entry.
 * "stop" stops the recorder, saves a RecordingItem through RecordRepository with the date, time,
 * optional delete date and formatted duration, then releases its resources and stops the service.
 * The isStarted field keeps a second "start" from stacking another recording, while the companion
 * isRecording flag guards recorder creation inside the delayed runnable.
 */
package com.valsalin.voicerecorder.callrecorder.free.Services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.widget.Chronometer
import android.widget.RemoteViews
import android.widget.Toast

import com.valsalin.voicerecorder.callrecorder.free.R
import com.valsalin.voicerecorder.callrecorder.free.VoiceRecording.ActivityVoiceRecording

import androidx.core.app.NotificationCompat

import app.shake.RecorderDurationTaskR
import app.recorder.data.RecordRepository
import app.recording.model.RecordingItem

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Binding is allowed, but the binder exposes no methods, so callers drive the service only through
 * onStartCommand intents.
 */
class VoiceRecordingServiceAndroidR_dice : Service() {
    /**
     * Loaded from the recorderSettings file in onCreate; read for the delete-after-30-days switch
     * and the recorder folder name.
     */
    var recorderSettings: SharedPreferences? = null
    var recordingDatabase: RecordRepository? = null
    /**
     * Per-instance guard: set on the first "start" and cleared on "stop" or onDestroy, so repeated
     * "start" intents while recording are ignored.
     */
    var isStarted = false
    /**
     * Created only inside startRunnable, never in onStartCommand itself; null until that delayed
     * runnable has run successfully, which is what the "stop" branch tests before saving.
     */
    var mediaRecorder: MediaRecorder? = null
    var audio_manager: AudioManager? = null
    @JvmField var remoteViews: RemoteViews? = null
    @JvmField var notificationManager: NotificationManager? = null
    @JvmField var notificationBuilder: NotificationCompat.Builder? = null
    var notification: Notification? = null
    val logTag: String = "BoundService"
    /**
     * Not assigned anywhere in this class; at "stop" its current value, starting from 0, is
     * formatted and stored, so any update reaches it through this public field.
     */
    @JvmField var duration: Long = 0
    /**
     * Handler on the looper that delivered "start", paired with the RecorderDurationTaskR built
     * with this service; both are kept so "stop" and onDestroy can cancel the pending post.
     */
    @JvmField var timerHandler: Handler? = null
    @JvmField var timerRunnable: Runnable? = null
    /**
     * Main-looper handler and the runnable that creates the recorder one second after "start";
     * removing them on "stop" means a stop within that second leaves mediaRecorder null and saves
     * nothing.
     */
    var startHandler: Handler? = null
    var startRunnable: Runnable? = null
    /**
     * Started with base elapsedRealtime at "start" and only stopped afterwards; its value is not
     * read in this class.
     */
    var chronometer: Chronometer? = null
    /**
     * Reset to an empty string on stop and destroy; not set elsewhere in this class.
     */
    @JvmField var statusText: String = ""
    /**
     * Wall-clock millis when "start" ran, unlike the chronometer base, which uses elapsedRealtime.
     */
    @JvmField var startTime: Long = 0

    /**
     * Set together with recordingId at "start" as "Rec." plus the UUID; used as the MediaStore
     * display name and title and saved with the item. "stop" reads it only when a recorder exists,
     * which implies a "start" has run.
     */
    lateinit var recordingName: String
    /**
     * Row inserted into the external audio MediaStore; the descriptor below is opened on it in
     * write mode and handed to the recorder.
     */
    lateinit var mediaUri: Uri
    /**
     * Closed on stop and destroy only after the recorder has been stopped and released.
     */
    var outputDescriptor: ParcelFileDescriptor? = null
    lateinit var recordingId: String
    /**
     * Handle to the prefService file; its isStarted key is written true on start and false on
     * stop.
     */
    lateinit var serviceSettings: SharedPreferences

    /**
     * RecordingBinder has no members, so onBind gives clients a handle with nothing to call.
     */
    val binder: IBinder = RecordingBinder()

    inner class RecordingBinder : Binder()

    /**
     * Dispatches on the events extra; an intent that is null, as on a START_STICKY restart, or
     * that lacks the extra does nothing and just returns START_STICKY.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        if (intent != null && intent.getStringExtra("events") != null) {
            Log.d("startTesting", "event : " + intent.getStringExtra("events"))
            when (intent.getStringExtra("events")) {
                "start" -> {
                    if (!isStarted) {
                        isStarted = true
                        Log.d("startTesting", "startRecording")
                        // The builder, manager and RemoteViews are recreated on each accepted
                        // start; the custom layout becomes the notification content.
                        notificationBuilder = NotificationCompat.Builder(
                            applicationContext,
                            "CHANNEL_ID"
                        )
                        notificationManager =
                            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        remoteViews =
                            RemoteViews(packageName, R.layout.layout_voice_recorder_service)

                        // build Notification
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Channels exist only from Android O; creating a channel whose id
                            // already exists does not add a duplicate.
                            val notifyChannel = NotificationChannel(
                                "CHANNEL_ID",
                                "Notification",
                                NotificationManager.IMPORTANCE_HIGH
                            )
                            notificationManager?.createNotificationChannel(notifyChannel)
                        }
                        notificationBuilder!!.setOngoing(
                            true
                        )
                        notificationBuilder!!.setPriority(-1)
                        notificationBuilder!!.setSmallIcon(R.drawable.app_icon_small)
                        notificationBuilder!!.setContentTitle("Call Recorder App")
                        notificationBuilder!!.setContentText("Recording Voice...")
                        notificationBuilder!!.setAutoCancel(false)
                        // Tapping the notification opens ActivityVoiceRecording in a new task,
                        // clearing any activities above an existing instance of it.
                        notificationBuilder!!.setContentIntent(PendingIntent.getActivity(
                            this,
                            0,
                            Intent(
                                this,
                                ActivityVoiceRecording::class.java
                            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
                            0
                        ))
                        // Later notify calls for this notification, such as refreshing its
                        // RemoteViews, will not sound or vibrate again.
                        notificationBuilder!!.setOnlyAlertOnce(true)
                        notificationBuilder!!.setContent(remoteViews)
                        notificationBuilder!!.build()
                        notification = notificationBuilder!!.build()
                        // From O on, the service runs in the foreground under id 121; below O the
                        // same notification is only posted. Stop and onDestroy cancel id 121 in
                        // both cases.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForeground(121, notification)
                        } else {
                            notificationManager!!.notify(121, notification)
                        }
                        val editor = serviceSettings.edit()
                        editor.putBoolean("isStarted", true).apply()

                        // setup Chronometer
                        chronometer = Chronometer(this)
                        chronometer!!.base = SystemClock.elapsedRealtime()
                        startTime = System.currentTimeMillis()
                        chronometer!!.start()

                        // duration task, first run after one second
                        timerHandler = Handler(Looper.myLooper()!!)
                        // First run is one second after start; further scheduling is left to
                        // RecorderDurationTaskR, and stop removes it from the handler.
                        timerRunnable = RecorderDurationTaskR(
                            this
                        )
                        timerHandler!!.postDelayed(
                            timerRunnable!!,
                            1000L
                        )

                        try {
                            // A fresh UUID per recording gives a unique id and name, for example
                            // "Rec." followed by the 36-character UUID text. If creating the
                            // MediaStore row or opening its file fails, the error is logged and
                            // the notification and timer keep running without a recorder.
                            recordingId = UUID.randomUUID().toString()
                            recordingName = "Rec.$recordingId"
                            startAudioRecording(recordingName)
                        } catch (ex: Exception) {
                            Log.d("VoiceRecorderService", "Error : " + ex.message)
                            ex.printStackTrace()
                        }
                    }
                }
                "stop" -> {
                    Log.d("MediaRecorder", "Stopped")
                    // Runs whether or not a recording was started; a new RecordRepository is made
                    // for every stop.
                    recordingDatabase = RecordRepository(this)
                    chronometer?.stop()
                    val editor = serviceSettings.edit()
                    editor.putBoolean("isStarted", false).apply()
                    // Only a recorder that the delayed runnable created is stopped and saved;
                    // otherwise only the cleanup below runs.
                    if (mediaRecorder != null) {
                        try {
                            Log.d("startTesting", "stopped")
                            // stop throws a RuntimeException when no audio was captured yet; then
                            // nothing is saved.
                            mediaRecorder!!.stop()
                            Log.d("MediaRecorder", "Stopped")

                            Log.d("VoiceRecorderService", "Media Recorder not null")
                            // Date and time each come from a fresh Date, formatted in the default
                            // locale; the time pattern gives, for example, 3:05 PM.
                            val currentDate = SimpleDateFormat(
                                "dd-MM-yyyy", Locale.getDefault()
                            ).format(
                                Date()
                            )
                            val currentTime = SimpleDateFormat(
                                "h:mm a", Locale.getDefault()
                            ).format(Date())
                            val dateTimeStampLong = System.currentTimeMillis()


                            //Getting Delete Date
                            val c = Calendar.getInstance()
                            // The delete date is 30 calendar days from now. With DeleteVoiceRec
                            // unset the default true applies; when it is false, the literal n.a is
                            // stored instead.
                            c.time = Date()
                            c.add(Calendar.DATE, 30)
                            val deleteTime = c.time
                            val date = Date()

                            //Getting Delete date as String
                            val deleteDate: String? = if (recorderSettings!!.getBoolean(
                                    "DeleteVoiceRec",
                                    true
                                )
                            ) {
                                SimpleDateFormat(
                                    "dd-MM-yyyy", Locale.getDefault()
                                ).format(deleteTime)
                            } else {

                                "n.a"
                            }
                            Log.d("VoiceRecorderValues", recordingId)
                            Log.d("VoiceRecorderValues", recordingName.toString())
                            Log.d("VoiceRecorderValues", currentTime.toString())
                            Log.d("VoiceRecorderValues", deleteDate!!)
                            Log.d("VoiceRecorderValues", currentTime)
                            Log.d(
                                "VoiceRecorderValues", d.p.c0.AppUtils.formatDuration(
                                    duration
                                )
                            )

                            // Constructor arguments in order: id, name, an empty string, date,
                            // delete date, time, the millis timestamp as text, the formatted
                            // duration, then two false flags.
                            val recordingItem = RecordingItem(
                                recordingId,
                                recordingName.toString(),
                                "",
                                currentDate,
                                deleteDate,
                                currentTime,
                                dateTimeStampLong.toString(),
                                d.p.c0.AppUtils.formatDuration(
                                    duration
                                ),
                                false,
                                false
                            )
                            // Saved only after stop succeeded; a RuntimeException from stop skips
                            // both the save and the toast.
                            recordingDatabase!!.saveMemo(recordingItem)
                            Toast.makeText(this, "Recording Stopped", Toast.LENGTH_SHORT).show()
                            Log.d("VoiceRecorderService", "Recorder Stopped")
                        } catch (ee: RuntimeException) {
                            Log.d("VoiceRecorderService", "Finish Error : " + ee.message)
                            ee.printStackTrace()
                        } finally {
                            // Released whether or not stop succeeded, so the microphone is freed;
                            // clearing the shared isRecording flag lets the runnable of the next
                            // "start" create a new recorder.
                            mediaRecorder?.release()
                            mediaRecorder = null
                            isRecording = false
                        }
                    } else {
                        Log.d("VoiceRecorderService", "Media Recorder is null")
                    }
                    // Cleanup order matters: the descriptor is closed after the finally block has
                    // released the recorder. Then the notification, the pending start runnable and
                    // the duration task are removed.
                    isStarted = false
                    outputDescriptor?.close()
                    notificationManager?.cancel(121)
                    if (startHandler != null && startRunnable != null) {
                        startHandler!!.removeCallbacks(startRunnable!!)
                    }
                    if (timerHandler != null && timerRunnable != null) {
                        timerHandler!!.removeCallbacks(timerRunnable!!)
                    }
                    statusText = ""
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // stopForeground(true) also removes the notification; stopSelf then ends
                        // the service, which leads to onDestroy.
                        stopForeground(true)
                    }
                    stopSelf()
                }
            }

        }
        // Sticky: if the process is killed, the system may restart the service with a null intent,
        // which the check above ignores.
        return START_STICKY
    }

    /**
     * Creates the output target synchronously and defers only recorder creation, so the row and
     * write descriptor exist before the runnable runs and the recorder writes straight into the
     * MediaStore entry.
     */
    private fun startAudioRecording(
        recordingName: String
    ) {
        Log.d("VoiceRecorderService", "start Audio Recorder")
        Log.d("startTesting", "startAudioRecorder")
        startHandler = Handler(Looper.getMainLooper())


        audio_manager = getSystemService(AUDIO_SERVICE) as AudioManager
        // With recorderPath unset, this gives Music/CallRecorderApp/VoiceRecordings/.
        val folder =
            "Music/" + recorderSettings!!.getString("recorderPath", "CallRecorderApp") + "/VoiceRecordings/"

        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, recordingName)
        values.put(MediaStore.MediaColumns.TITLE, recordingName)
        // DATE_ADDED is in seconds, hence the division of the millis clock by 1000.
        values.put(
            MediaStore.MediaColumns.DATE_ADDED,
            (System.currentTimeMillis() / 1000).toInt()
        )
        values.put(
            MediaStore.MediaColumns.MIME_TYPE,
            "audio/amr"
        )        // use the AMR NB mimetype

        // RELATIVE_PATH exists only from Android Q; below that, the entry is inserted without this
        // subfolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            values.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                folder
            )       // subfolder under the Music folder

        // The non-null assertion turns a refused insert into an exception, which the caller's try
        // block catches.
        mediaUri =
            contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)!!
        outputDescriptor = contentResolver.openFileDescriptor(mediaUri, "w")
        startRunnable = object : Runnable {
            override  fun run() {
                Log.d("VoiceRecorderService", "runnable handler")
                Log.d("startTesting", "runnable")
                // The shared isRecording flag, not mediaRecorder, decides whether to build a
                // recorder, so it has to be cleared wherever a recorder is released, as the stop
                // branch and the catch below do.
                if (!isRecording) {
                    isRecording = true
                    Log.d("VoiceRecorderService", "Running")
                    try {
                        Log.d("startTesting", "mediaRecorder")
                        // MediaRecorder needs this order: audio source, output format, encoder and
                        // output file, then prepare and start. Breaking it throws
                        // IllegalStateException, which the catch treats as a failed start.
                        mediaRecorder = MediaRecorder()
                        audio_manager!!.mode = AudioManager.MODE_NORMAL

                        //Setting Mic as Audio Source
                        mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)

                        //Setting Output format
                        mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                        mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                        mediaRecorder?.setOutputFile(outputDescriptor?.fileDescriptor)

                        //Setting Channel
                        mediaRecorder?.setAudioChannels(1)
                        mediaRecorder?.prepare()
                        mediaRecorder?.start()
                        Toast.makeText(
                            this@VoiceRecordingServiceAndroidR_dice,
                            "Recording Started",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Nothing is recorded: free the recorder and the flag so a later "start"
                        // can record, and tell the user.
                        mediaRecorder?.release()
                        mediaRecorder = null
                        isRecording = false
                        Toast.makeText(
                            this@VoiceRecordingServiceAndroidR_dice,
                            "Unable to start Recording",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }
        // Posted one second later on the main looper, which is also the thread the toasts run on.
        startHandler!!.postDelayed(startRunnable!!, 1000L)
    }


    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    /**
     * Runs before any onStartCommand, so both preference handles are ready for the "start" and
     * "stop" branches.
     */
    override fun onCreate() {
        super.onCreate()
        recorderSettings = getSharedPreferences("recorderSettings", Context.MODE_PRIVATE)
        serviceSettings = getSharedPreferences("prefService", Context.MODE_PRIVATE)
    }

    /**
     * Releases the same resources as the stop branch, but saves nothing and leaves the isStarted
     * preference unchanged.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(
            logTag, "in onDestroy"
        )

        // stop the timer
        chronometer?.stop()
        isStarted = false
        notificationManager?.cancel(121)

        // stop recording
        mediaRecorder?.stop()
        mediaRecorder?.release()
        mediaRecorder = null
        outputDescriptor?.close()
        if (startHandler != null && startRunnable != null) {
            startHandler!!.removeCallbacks(startRunnable!!)
        }
        if (timerHandler != null && timerRunnable != null) {
            timerHandler!!.removeCallbacks(timerRunnable!!)
        }
        statusText = ""

    }

    /**
     * Returning true asks the system to call onRebind when clients bind again after all have
     * unbound.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        return true
    }

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance of the service and
         * outlasts any single one; the delayed start runnable reads it.
         */
        var isRecording = false
    }
}
