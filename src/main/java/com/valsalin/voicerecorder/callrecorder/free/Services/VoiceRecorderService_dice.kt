/*
 * Records microphone audio in a service driven by the "events" string extra. "start" posts an
 * ongoing notification, starts a Chronometer and a RecorderDurationTask on a handler, and builds a
 * timestamped path under the "recorderPath" folder. It then schedules the recorder to start one
 * second later. "stop" stops and releases the recorder, saves a RecordingItem through
 * RecordRepository, cancels the notification and pending runnables, and stops the service. The
 * companion flag recording, the recorder field and filePath are shared between the delayed
 * runnable and both branches, so "stop" saves an item only once the delayed start has created a
 * recorder.
 */
package com.valsalin.voicerecorder.callrecorder.free.Services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.Binder
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.widget.Chronometer
import android.widget.RemoteViews
import android.widget.Toast

import com.valsalin.voicerecorder.callrecorder.free.R
import com.valsalin.voicerecorder.callrecorder.free.VoiceRecording.ActivityVoiceRecording

import androidx.core.app.NotificationCompat

import app.recorder.data.RecordRepository
import app.recording.model.RecordingItem
import app.shake.RecorderDurationTask
import app.util.Utils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

class VoiceRecorderService_dice : Service() {

    var timer: Chronometer? = null
    @JvmField var notificationManager: NotificationManager? = null
    @JvmField var notificationBuilder: NotificationCompat.Builder? = null
    var notification: Notification? = null
    @JvmField var notificationView: RemoteViews? = null
    var handler: Handler? = null
    var recordRunnable: Runnable? = null
    @JvmField var timerHandler: Handler? = null
    @JvmField var timerRunnable: Runnable? = null
    @JvmField var durationMillis: kotlin.Long = 0
    /**
     * Set to wall-clock time when "start" runs and never read again in this class.
     */
    @JvmField var startTimeMillis: kotlin.Long = 0
    var recorder: MediaRecorder? = null
    var filePath: String? = null
    var fileName: String? = null
    var audioManager: AudioManager? = null
    var settings: SharedPreferences? = null
    var recordingStore: RecordRepository? = null

    /**
     * Holds "isStarted", which is true from "start" until "stop". onDestroy leaves it unchanged.
     */
    var servicePrefs: SharedPreferences? = null;

    val logTag = "BoundService"
    val binder = LocalBinder()
    /**
     * Only ever set to the empty string here, in "stop" and in onDestroy.
     */
    @JvmField var status = ""

    /**
     * Declares no members, so a bound client receives this binder but gets no reference to the
     * service from it.
     */
    inner class LocalBinder : Binder()

    override fun onCreate() {
        super.onCreate()
        settings = getSharedPreferences("recorderSettings", MODE_PRIVATE)
        servicePrefs = getSharedPreferences("prefService", MODE_PRIVATE);

        /**
         * With the key absent, the default folder name "CallRecorderApp" is used. The folder sits
         * at the root of external storage, and the result of mkdirs is not checked, so the logged
         * status only tells whether the folder existed before.
         */
        val callRecorderPath: String = settings!!.getString("recorderPath", "CallRecorderApp")!!
        val dir = File(Environment.getExternalStorageDirectory(), callRecorderPath)
        val dirStatus: String

        if (!dir.exists()) {
            dir.mkdirs()
            dirStatus = "Directory NOT EXIST"
        } else {
            dirStatus = "Directory EXIST"
        }

        Log.d("VoiceRecorderService", dirStatus)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as when the system recreates the sticky service, matches neither branch,
        // and so does any other extra value; in those cases the call does nothing.
        when (intent?.getStringExtra("events")) {
            "start" -> {
                // Initialize
                notificationBuilder = NotificationCompat.Builder(applicationContext, "CHANNEL_ID")
                notificationManager =
                    applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationView =
                    RemoteViews(packageName, R.layout.layout_voice_recorder_service)

                // Create notification channel if Android Version is Oreo or newer
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    val name: CharSequence = "Notification"
                    // The channel ID matches the "CHANNEL_ID" given to the builder above. On Oreo
                    // and later a notification is posted only to an existing channel.
                    val mChannel = NotificationChannel("CHANNEL_ID", name, importance)
                    notificationManager!!.createNotificationChannel(mChannel)
                }

                // Set notifications properties
                notificationBuilder!!.setOngoing(true)
                // 2 is NotificationCompat.PRIORITY_MAX, which devices before Oreo use in place of
                // the channel importance.
                notificationBuilder!!.setPriority(2)

                notificationBuilder!!.setSmallIcon(R.drawable.app_icon_small)
                notificationBuilder!!.setContentTitle("Call Recorder App")
                notificationBuilder!!.setContentText("Recording Voice...")
                notificationBuilder!!.setAutoCancel(false)

                // Attach Click Listener on Notification
                val notifyIntent =
                    Intent(this, ActivityVoiceRecording::class.java)
                // Tapping the notification opens ActivityVoiceRecording. CLEAR_TOP removes any
                // activities above an existing instance of it in the task.
                notifyIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                val pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0)
                notificationBuilder!!.setContentIntent(pendingIntent)
                notificationBuilder!!.setOnlyAlertOnce(true)

                // Set custom view on notification
                notificationBuilder!!.setContent(notificationView)
                notificationBuilder!!.build()
                // This notification is passed to startForeground or notify under ID 121, and
                // "stop" cancels that same ID.
                notification = notificationBuilder!!.build()

                // Start foreground service if Android Version is Oreo or newer
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Entering the foreground keeps the service and its recording alive while the
                    // app is in the background. Before Oreo the notification is only posted.
                    startForeground(121, notification!!)
                } else {
                    notificationManager!!.notify(121, notification)
                }

                // Initialize And Start Timer
                servicePrefs?.edit()?.putBoolean("isStarted", true)?.apply()
                timer = Chronometer(this)
                // Setting the base to elapsedRealtime starts the Chronometer from zero. It is
                // never attached to a window, so it only keeps time.
                timer!!.base = SystemClock.elapsedRealtime()
                startTimeMillis = System.currentTimeMillis()
                timer!!.start()

                // Initialize and Start Recorder Task
                timerHandler = Handler(Looper.myLooper()!!)
                timerRunnable = RecorderDurationTask(this)
                // The task is posted once, one second out. removeCallbacks in "stop" and in
                // onDestroy drops it if it is still pending.
                timerHandler!!.postDelayed(timerRunnable!!, 1000)

                // Initialize Recorder Settings and Start
                try {
                    val recorderPath = settings!!.getString("recorderPath", "CallRecorderApp")

                    // Setup Directory
                    val dir = File(Environment.getExternalStorageDirectory(), recorderPath + "/VoiceRecordings")
                    val dirStatus: String
                    if (!dir.exists()) {
                        dir.mkdirs()
                        dirStatus = "NOT EXIST"
                    } else {
                        dirStatus = "EXIST"
                    }
                    Log.d("VoiceRecorderService", dirStatus)

                    // Setup File Name
                    val pattern = "MMddyyyyHHmmss"
                    // Locale.US keeps the digits ASCII whatever the device locale. The name gets
                    // 14 digits: month, day, four-digit year, 24-hour hour, minute and second. Two
                    // starts in the same second therefore produce the same name.
                    val sdf = SimpleDateFormat(pattern, Locale.US)
                    val date = Date()
                    fileName = "Recording." + sdf.format(date)

                    // Setup File Path
                    filePath =
                        dir.absolutePath + File.separator + fileName
                    // filePath carries no extension; startRecording adds ".amr" when it sets the
                    // recorder's output file.
                    Log.d("VoiceRecorderService", "PATH : $filePath")

                    // Start Audio Recorder
                    startRecording()
                } catch (e: Exception) {
                    Log.d("VoiceRecorderService", "Error : " + e.message)
                    e.printStackTrace()
                }
            }
            "stop" -> {

                // Set Item Store
                recordingStore = RecordRepository(this)

                // Stop Timer
                timer?.stop()

                // Cleared before the recorder is touched, so the flag reads false even if stopping
                // fails.
                servicePrefs?.edit()?.putBoolean("isStarted", false)?.apply()

                // Stop Recorder
                if (recorder != null) {
                    // recorder is non-null only after the delayed runnable in startRecording has
                    // started it. A "stop" within the first second finds it null and saves
                    // nothing.
                    try {
                        // A RuntimeException from stop (as when no audio was captured yet) skips
                        // saving the item; the finally block releases the recorder either way.
                        recorder!!.stop()

                        Log.d("MediaRecorder", "Stopped")

                        Log.d("VoiceRecorderService", "Media Recorder not null")

                        // A random UUID gives each saved item its own ID, independent of the file
                        // name.
                        val uniqueId = UUID.randomUUID().toString()

                        val sdfDate = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                        val nowDate = Date()
                        val saveDate = sdfDate.format(nowDate)

                        // 12-hour time with an AM/PM marker in the device locale, e.g. 3:05 PM.
                        val sdfTime = SimpleDateFormat("h:mm a", Locale.getDefault())
                        val nowTime = Date()
                        val saveTime = sdfTime.format(nowTime)

                        // Epoch milliseconds, saved as a string next to the formatted date and
                        // time.
                        val time = System.currentTimeMillis()

                        val c: Calendar = Calendar.getInstance()
                        c.setTime(Date())
                        // The cleanup date is 30 days ahead, e.g. a recording saved on day 1 of a
                        // 31-day month gets day 31; with "DeleteVoiceRec" off (it defaults on), "n.a" is
                        // stored instead.
                        c.add(Calendar.DAY_OF_MONTH, 30)
                        val newDate = c.time

                        val date = Date()

                        val cleanUpDate =
                            if (settings!!.getBoolean("DeleteVoiceRec", true)) SimpleDateFormat(
                                "dd-MM-yyyy",
                                Locale.getDefault()
                            ).format(newDate) else "n.a"

                        Log.d("VoiceRecorderValues", uniqueId)
                        Log.d("VoiceRecorderValues", filePath.toString())
                        Log.d("VoiceRecorderValues", saveDate)
                        Log.d("VoiceRecorderValues", cleanUpDate)
                        Log.d("VoiceRecorderValues", saveTime)
                        Log.d("VoiceRecorderValues", Utils.timeConversion(durationMillis))
                        Log.d("durationTesting", durationMillis.toString())
                        Log.d("durationTesting", Utils.timeConversion(durationMillis))

                        // Name and path are stored without the ".amr" suffix. The duration is
                        // stored as the text Utils.timeConversion makes from durationMillis.
                        val modal = RecordingItem(
                            uniqueId,
                            (fileName.toString()),
                            (filePath.toString()),
                            saveDate,
                            cleanUpDate,
                            saveTime,
                            time.toString(),
                            Utils.timeConversion(durationMillis),
                            false,
                            false
                        )
                        // A new RecordRepository is created on each "stop" and used only for this
                        // one save.
                        recordingStore!!.saveMemo(modal)

                        // Display Toast
                        Toast.makeText(this, "Recording Stopped", Toast.LENGTH_SHORT).show()
                        Log.d("VoiceRecorderService", "Recorder Stopped")
                    } catch (e: RuntimeException) {
                        Log.d("VoiceRecorderService", "Finish Error : " + e.message)
                        e.printStackTrace()
                    } finally {
                        // With recorder null, a repeated "stop" takes the null branch instead of
                        // calling stop twice. Clearing the shared flag lets the next
                        // recordRunnable create a fresh recorder.
                        recorder?.release()
                        recorder = null
                        recording = false
                    }
                } else {
                    // Reached when "stop" arrives before the one-second delayed start, or after
                    // that start failed. The pending runnable is removed below.
                    Log.d("VoiceRecorderService", "Media Recorder is null")
                }

                // Cancel Notification
                notificationManager?.cancel(121)

                // Stop Recorder Task
                if (handler != null && recordRunnable != null) {
                    // Drops the delayed recorder start if it has not run yet, so a quick start and
                    // stop never opens the microphone afterwards.
                    handler!!.removeCallbacks(recordRunnable!!)
                }

                if (timerHandler != null && timerRunnable != null) {
                    timerHandler!!.removeCallbacks(timerRunnable!!)
                }

                status = ""

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Stop foreground service and remove the notification.
                    stopForeground(true)
                }

                // Stop the foreground service.
                stopSelf()
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed. The system then
        // delivers a null intent, which the when above ignores.
        return START_STICKY
    }

    /**
     * Called only from the "start" branch, after filePath is set. It does not record directly; it
     * schedules recordRunnable one second later on a new Handler bound to the current thread's
     * looper.
     */
    fun startRecording() {
        Log.d("VoiceRecorderService", "start Audio Recorder")

        // Starts recording from the MediaRecorder class
        handler = Handler()
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        recordRunnable = object : Runnable {
            override fun run() {
                Log.d("VoiceRecorderService", "runnable handler")
                // The companion flag blocks a second recorder while one is marked active. It is
                // cleared in "stop", in onDestroy and on a start failure.
                if (!recording) {
                    recording = true

                    Log.d("VoiceRecorderService", "Running")

                    try {
                        recorder = MediaRecorder()

                        audioManager!!.mode = AudioManager.MODE_NORMAL
                        // MediaRecorder needs this order: source, output format, encoder, output
                        // file, prepare, then start. A call out of order throws
                        // IllegalStateException, which the catch below handles.
                        recorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
                        recorder!!.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                        recorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

                        // Output is AMR narrowband in an AMR container, written to filePath plus
                        // ".amr".
                        recorder!!.setOutputFile("$filePath.amr")
                        recorder!!.prepare()

                        recorder!!.start()

                        Toast.makeText(this@VoiceRecorderService_dice, "Recording Started", Toast.LENGTH_SHORT).show()
                    } catch (e: java.lang.Exception) {
                        Log.d("VoiceRecorderService", "Media Recorder Start Error :" + e.message)
                        e.printStackTrace()
                        // Nothing is recorded: free the recorder and the flag, and tell the user.
                        recorder?.release()
                        recorder = null
                        recording = false
                        Toast.makeText(this@VoiceRecorderService_dice, "Unable to start Recording", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // If the flag was already set, this run only clears it and starts no recorder.
                    recording = false
                    Log.d("TimerTesting", "Not Running")
                }
            }
        }
        // Posted once; the runnable does not post itself again.
        handler!!.postDelayed(recordRunnable!!, 1000)
    }

    /**
     * Returning true makes the system call onRebind instead of onBind when clients bind again.
     * onRebind is not overridden here.
     */
    override fun onUnbind(intent: Intent): Boolean {
        // called when all clients disconnected
        return true
    }

    /**
     * Unlike "stop", this saves no RecordingItem and does not change "isStarted".
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "in onDestroy")
        timer?.stop()
        // A recorder still running (no "stop" came) is released, which frees the microphone.
        recorder?.release()
        recorder = null
        recording = false

        // Removes both pending runnables so that neither fires after the service is gone.
        if (handler != null && recordRunnable != null) {
            handler!!.removeCallbacks(recordRunnable!!)
        }

        if (timerHandler != null && timerRunnable != null) {
            timerHandler!!.removeCallbacks(timerRunnable!!)
        }

        status = ""
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    companion object {
        /**
         * Shared by all instances of this service class for the life of the process, so it
         * outlasts a destroyed and recreated service.
         */
        var recording = false
    }
}
