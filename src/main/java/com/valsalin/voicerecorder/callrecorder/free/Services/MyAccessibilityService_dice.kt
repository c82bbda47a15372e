/*
 * Records phone calls from an accessibility service. A local broadcast on "callRecordEvents"
 * carries a number and a startRec or stopRec command. The receiver first sets up the audio mode,
 * settings, PhoneNumberUtil, repository and chronometer, which later steps dereference with !!, so
 * it must run before any start or stop. Starts pass through routeCallType (outgoing ones 3500 ms
 * later via CallActionRunnable) into startCallRecording and startFileRecording. These create a
 * MediaStore audio entry and, after the configured delay, a MediaRecorder, a foreground
 * notification and a one-second timer. Stops run 2000 ms later: stopRecording saves a Recording to
 * the repository and may show a notification for the finished call.
 */
package com.valsalin.voicerecorder.callrecorder.free.Services

import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.StatFs
import android.os.SystemClock
import android.provider.ContactsContract
import android.provider.MediaStore
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Chronometer
import android.widget.RemoteViews
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityCallRecording_dice
import com.valsalin.voicerecorder.callrecorder.free.R
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import androidx.core.app.NotificationCompat

import e.c.a.a.a.o0.recording.Recording
import app.recorder.data.RecordRepository

import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Holds the state of one recording at a time in mutable fields shared by the receiver, the
 * handlers' runnables and the stop path. On Samsung phones, onAccessibilityEvent fills callerName
 * from the in-call screen, and stopRecording reads it for outgoing calls. CallActionRunnable
 * reaches routeCallType and stopRecording from outside the class.
 */
class MyAccessibilityService_dice : AccessibilityService() {

    /**
     * Companion fields outlive any one call; isRecording stops a second recorder from starting and
     * is cleared only by stopRecording's finally block or by a failed start.
     */
    companion object {
        var notificationViews: RemoteViews? = null
        var notification: Notification? = null
        var callNotificationManager: NotificationManager? = null
        var isRecording = false

        /**
         * Runs only on Android O and later. The builder and RemoteViews are kept in instance
         * fields so that updateRecordingTimer can rebuild the same notification under id 121 with
         * a new duration; on older versions notificationManager stays null and the timer skips the
         * update.
         */
        fun startForegroundNotification(myAccessibilityService: MyAccessibilityService_dice) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // resolveContactName returns the contact's display name, "Unknown" when no contact
                // matches, and the input unchanged when it is "Unknown" or empty.
                val name = myAccessibilityService.resolveContactName(myAccessibilityService, myAccessibilityService.currentNumber.toString())
                myAccessibilityService.foregroundBuilder = NotificationCompat.Builder(myAccessibilityService.applicationContext, "CHANNEL_ID")
                myAccessibilityService.notificationManager =
                    myAccessibilityService.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                myAccessibilityService.foregroundViews = RemoteViews(myAccessibilityService.packageName, R.layout.layout_service_recorder)
                myAccessibilityService.foregroundViews!!.setTextViewText(R.id.txtNameNoti, name)
                val notificationChannel = NotificationChannel("CHANNEL_ID", "Notification",
                    NotificationManager.IMPORTANCE_HIGH)
                myAccessibilityService.notificationManager?.createNotificationChannel(notificationChannel)
                val builder = myAccessibilityService.foregroundBuilder!!
                builder.setOngoing(true)
                builder.setPriority(-1)
                builder.setSmallIcon(R.drawable.app_icon_small)
                builder.setContentTitle("Recorder App")
                builder.setAutoCancel(false)
                // Tapping the notification opens ActivityCallRecording_dice; CLEAR_TOP brings an
                // existing instance to the front instead of stacking a new one.
                builder.setContentIntent(PendingIntent.getActivity(myAccessibilityService, 0, Intent(myAccessibilityService, ActivityCallRecording_dice::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP), 0))
                builder.setOnlyAlertOnce(true)
                builder.setContent(myAccessibilityService.foregroundViews)
                builder.build()
                myAccessibilityService.foregroundNotification = builder.build()
                // Id 121 is shared with the notify in updateRecordingTimer and the cancel in
                // stopRecording, so all three act on this one notification.
                myAccessibilityService.startForeground(121, myAccessibilityService.foregroundNotification!!)
            }
        }

        /**
         * Combines two settings, each defaulting to true, into one label and starts only when the
         * requested direction is allowed. For example, with incoming off and outgoing on the label
         * is "outgoing": an "incoming" request is dropped and an "outgoing" one starts. With both
         * off the label is "n.a" and nothing starts.
         */
        fun routeCallType(myAccessibilityService: MyAccessibilityService_dice, incomingOrOutgoing: String) {
            val sharedPreferences = myAccessibilityService.recorderSettings
            val outgoingEnabled = sharedPreferences!!.getBoolean("isEnabledOutCalls", true)
            val incomingEnabled = sharedPreferences.getBoolean("isEnabledInCalls", true)
            Log.d(myAccessibilityService.tag, "Original : $incomingEnabled & $outgoingEnabled")
            val enabledType: String = if (incomingEnabled && outgoingEnabled) {
                "both"
            } else if (!incomingEnabled && outgoingEnabled) {
                "outgoing"
            } else if (incomingEnabled && !outgoingEnabled) {
                "incoming"
            } else {
                "n.a"
            }
            Log.d(myAccessibilityService.tag, "TYPE : $incomingOrOutgoing & $enabledType")
            if (enabledType != "n.a") {
                if (enabledType == "both") {
                    // With both directions enabled, the requested direction is passed through as
                    // the call type.
                    myAccessibilityService.startCallRecording(incomingOrOutgoing)
                } else if (incomingOrOutgoing == enabledType) {
                    myAccessibilityService.startCallRecording(enabledType)
                }
            }
        }

        /**
         * Called once a second by timerRunnable; the duration is measured from the startTime set
         * in startCallRecording, not from when the recorder actually began after its delay.
         */
        fun updateRecordingTimer(myAccessibilityService: MyAccessibilityService_dice) {
            myAccessibilityService.currentDuration = System.currentTimeMillis() - myAccessibilityService.startTime
            Log.d("updateRecordingTesting", d.p.c0.AppUtils.formatDuration(myAccessibilityService.currentDuration))
            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            // availableBlocks is widened to Long before multiplying so large volumes don't
            // overflow. Whole megabytes are counted, e.g. 5000 free blocks of 4096 bytes are
            // 20,480,000 bytes, which gives 19 MB and so stops the recording.
            val stat = StatFs(externalStorageDirectory.path)
            // Stop recording when less than 20 MB of storage is left
            if (stat.availableBlocks.toLong() * stat.blockSize / 1048576 < 20) {
                // A display name of null or "Unknown" means the receiver got no usable number.
                // Otherwise currentNumber is run through parseNumber again, which leaves it as it
                // is when it is not valid.
                if (currentDisplayName == null || currentDisplayName == "Unknown") {
                    myAccessibilityService.currentNumber = "Unknown"
                } else {
                    myAccessibilityService.parseNumber(myAccessibilityService.currentNumber!!)
                }
                Log.d("updateRecordingTesting", myAccessibilityService.currentNumber.toString() + "")
                myAccessibilityService.stopRecording(myAccessibilityService.currentNumber)
                // The stop has removed the recording notification, so nothing is left to update.
                return
            }
            // notificationManager is set only by startForegroundNotification, so this also guards
            // foregroundBuilder. Rebuilding under id 121 replaces the existing notification, and
            // setOnlyAlertOnce keeps these updates silent.
            if (myAccessibilityService.notificationManager != null) {
                myAccessibilityService.foregroundViews?.setTextViewText(R.id.txtCurrentDuration, d.p.c0.AppUtils.formatDuration(myAccessibilityService.currentDuration))
                myAccessibilityService.notificationManager!!.notify(
                    121,
                    myAccessibilityService.foregroundBuilder!!.build()
                )
            }
        }

        /**
         * Set by the receiver and by parseNumber; kept in the companion and read by
         * updateRecordingTimer's low-storage stop.
         */
        var currentDisplayName: String? = null
    }

    /**
     * Created by the receiver; its mode is set to MODE_IN_CALL, and startCallRecording's
     * speakerphone thread uses it.
     */
    var audioManager: AudioManager? = null
    var recordRepository: RecordRepository? = null
    var prefRecorder: SharedPreferences? = null
    /**
     * Holds the settings that start and stop read: direction flags, recorderDelay, recorderPath,
     * speakerOn, RecordingList, Delete and the notification toggles.
     */
    var recorderSettings: SharedPreferences? = null
    /**
     * Created in onCreate; runs the delayed recorder start and is where stopRecording cancels it.
     */
    var mainHandler: Handler? = null
    var recordingName: String? = null
    val tag = "CallAcessibilityService"
    /**
     * Last non-empty TextView text seen on the Samsung in-call screen; stopRecording uses it only
     * for Samsung outgoing calls.
     */
    var callerName = ""
    /**
     * Set by startCallRecording to "incoming" or "outgoing"; it picks the save and notification
     * path in stopRecording and is stored in the Recording.
     */
    var callType = ""
    var timerHandler: Handler? = null
    var timerRunnable: Runnable? = null
    /**
     * Delay for outgoing starts; a stopRec that arrives while the start is still pending removes
     * it.
     */
    var delayHandler: Handler? = null
    var delayedStartRunnable: Runnable? = null
    var stopHandler: Handler? = null
    var stopRunnable: Runnable? = null
    var notificationManager: NotificationManager? = null
    var foregroundBuilder: NotificationCompat.Builder? = null
    var foregroundNotification: Notification? = null
    var phoneNumberUtil: PhoneNumberUtil? = null
    var chronometer: Chronometer? = null
    /**
     * elapsedMillis is fixed at stop time and drives the saved and notified duration;
     * currentDuration is only the live value shown in the notification.
     */
    var elapsedMillis = 0L
    var currentDuration = 0L
    var startTime = 0L
    var recordingUri: Uri? = null
    /**
     * Write descriptor for the MediaStore entry; the recorder writes into it and stopRecording
     * closes it.
     */
    var fileDescriptor: ParcelFileDescriptor? = null
    var mediaRecorder: MediaRecorder? = null
    /**
     * Either "+<countryCode><nationalNumber>" after a valid parse, the literal "Unknown", or a
     * value left over from an earlier broadcast when parsing fails.
     */
    var currentNumber: String? = null
    var countryCode: String? = null
    var nationalNumber: String? = null
    var startRecordingRunnable: Runnable? = null
    var foregroundViews: RemoteViews? = null
    var accessibilityPrefs: SharedPreferences? = null
    var callBuilder: NotificationCompat.Builder? = null


    /**
     * Handles the "callRecordEvents" local broadcast. Its setup runs on every broadcast, start or
     * stop, before the extras are read: "number", "REC" with startRec or stopRec, and the boolean
     * "incoming".
     */
    val callReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager?.mode = AudioManager.MODE_IN_CALL
            if (recorderSettings == null) {
                recorderSettings = getSharedPreferences("recorderSettings", 0)
            }
            getSharedPreferences("mediarecorder", 0)
            try {
                // If loading fails the error is only printed and phoneNumberUtil keeps its earlier
                // value.
                phoneNumberUtil = d.p.c0.AppUtils.loadPhoneNumberUtil(this@MyAccessibilityService_dice)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            recordRepository = RecordRepository(this@MyAccessibilityService_dice)
            chronometer = Chronometer(this@MyAccessibilityService_dice)
            Log.d("receiverTesting", "connected")
            if (intent.extras != null) {
                val number = intent.getStringExtra("number")
                // A missing number or the literal "Unknown" marks both the number and the display
                // name as unknown; anything else goes through parseNumber.
                if (number == null || number == "Unknown") {
                    currentNumber = "Unknown"
                    currentDisplayName = "Unknown"
                } else {
                    parseNumber(number)
                }
                Log.d(tag, "Service Started")
                if (intent.getStringExtra("REC") == "startRec") {
                    delayHandler = Handler(Looper.getMainLooper())
                    Log.d(tag, "REC STARTED")
                    // Incoming calls start right away; outgoing calls wait 3500 ms through a kind
                    // 0 CallActionRunnable, which calls routeCallType with "outgoing".
                    if (intent.getBooleanExtra("incoming", false)) {
                        Log.d(tag, "Incoming Recorder Started")
                        Log.d(tag, currentNumber.toString())
                        routeCallType(this@MyAccessibilityService_dice, "incoming")
                    } else {
                        Log.d(tag, "Outgoing Recorder Started")
                        delayedStartRunnable = CallActionRunnable(0, this@MyAccessibilityService_dice)
                        delayHandler?.postDelayed(delayedStartRunnable!!, 3500)
                    }
                }
                // Checked separately from startRec, so each broadcast acts on whichever command it
                // carries.
                if (intent.getStringExtra("REC") == "stopRec") {
                    Log.d(tag, "REC STOPPED")
                    stopHandler = Handler(Looper.getMainLooper())
                    if (intent.extras != null) {
                        val stopNumber = intent.getStringExtra("number")
                        if (stopNumber == null || stopNumber == "Unknown") {
                            currentNumber = "Unknown"
                        } else {
                            parseNumber(stopNumber)
                        }
                        Log.d("stopRecordingTesting", currentNumber.toString() + "")
                        // Removes an outgoing start still waiting out its 3500 ms, so a call that
                        // ends within that time never starts a recorder.
                        if (delayHandler != null && delayedStartRunnable != null) {
                            delayHandler!!.removeCallbacks(delayedStartRunnable!!)
                        }
                        // The stop runs 2000 ms later through a kind 1 CallActionRunnable, which
                        // passes whatever currentNumber holds at that moment.
                        stopRunnable = CallActionRunnable(1, this@MyAccessibilityService_dice)
                        stopHandler!!.postDelayed(stopRunnable!!, 2000)
                    }
                }
            }
        }
    }

    // Reads the caller shown on the Samsung in-call screen
    fun findCallerName(nodeInfo: AccessibilityNodeInfo?) {
        if (nodeInfo == null) {
            return
        }
        // Walks the tree depth-first only while nodes belong to the Samsung in-call package. Each
        // match overwrites callerName, so the last non-empty TextView visited wins; each child is
        // recycled after its subtree is searched.
        if (nodeInfo.packageName == "com.samsung.android.incallui") {
            if (nodeInfo.className == "android.widget.TextView" && nodeInfo.text != null && nodeInfo.text.length > 0) {
                callerName = nodeInfo.text.toString()
                Log.d("numberTesting", "Contact : $callerName")
            }
            val childCount = nodeInfo.childCount
            for (i in 0 until childCount) {
                val child = nodeInfo.getChild(i)
                findCallerName(child)
                child?.recycle()
            }
        }
    }

    /**
     * Looks up the number with PhoneLookup and takes the first row's display_name. No row gives
     * "Unknown", a null cursor returns the input, and "Unknown" or "" skip the lookup.
     */
    fun resolveContactName(context: Context, str: String?): String? {
        var resolveName: String? = str
        if (resolveName != "Unknown" && resolveName != "") {
            val query = context.contentResolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(str)), arrayOf("display_name"), null, null, null)
            if (query != null) {
                resolveName = if (query.moveToFirst()) query.getString(query.getColumnIndex("display_name")) else null
                if (!query.isClosed) {
                    query.close()
                }
                if (resolveName == null) {
                    resolveName = "Unknown"
                }
            }
        }
        return resolveName
    }

    /**
     * Parses with default region "PK" for numbers without a leading plus. A valid number with
     * country code 1 and national number 2025550123 becomes "+12025550123" in both currentNumber
     * and currentDisplayName; invalid or unparsable input leaves them unchanged.
     */
    fun parseNumber(str: String) {
        try {
            val parse = phoneNumberUtil!!.parse(str, "PK")
            if (phoneNumberUtil!!.isValidNumber(parse)) {
                countryCode = parse.countryCode.toString()
                nationalNumber = parse.nationalNumber.toString()
                currentNumber = "+$countryCode$nationalNumber"
                currentDisplayName = "+$countryCode$nationalNumber"
            }
        } catch (ex: NumberParseException) {
            ex.printStackTrace()
        }
    }

    /**
     * Turns a number or a contact name into a number. Parsable input takes the same path as
     * parseNumber, but only the return value and the countryCode and nationalNumber fields are
     * set. Input that cannot be parsed, such as a name, goes to the contacts scan below.
     */
    fun resolveNumber(phoneNumber: String?): String {
        Log.d("numTesting", "original: $phoneNumber")
        Log.d("numTesting", "num length : " + phoneNumber.toString().length)
        var resolveName: String? = null
        try {
            val parse = phoneNumberUtil!!.parse(phoneNumber, "PK")
            if (phoneNumberUtil!!.isValidNumber(parse)) {
                countryCode = parse.countryCode.toString()
                nationalNumber = parse.nationalNumber.toString()
                resolveName = "+$countryCode$nationalNumber"
                Log.d("numTesting", "global: $resolveName")
            }
        } catch (ex: NumberParseException) {
            ex.printStackTrace()
            Log.d("numTesting", "Error: " + ex.message)
            // Not a number: look it up as a contact name instead
            resolveName = try {
                // Scans every phone contact and takes the first whose display name equals the
                // input, ignoring case, with hyphens removed from its number. No match gives "",
                // and an empty table makes getString throw, which the outer catch also turns into
                // "".
                contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf("display_name", "data1"), null, null, null).use { query ->
                    val columnIndex: Int = query!!.getColumnIndex("display_name")
                    val columnIndex2: Int = query.getColumnIndex("data1")
                    var isEmpty = ""
                    query.moveToFirst()
                    do {
                        val str = query.getString(columnIndex)
                        val number = query.getString(columnIndex2)
                        if (str.equals(phoneNumber, ignoreCase = true)) {
                            isEmpty = number.replace("-", "")
                            break
                        }
                    } while (query.moveToNext())
                    isEmpty
                }
            } catch (e2: java.lang.Exception) {
                e2.printStackTrace()
                ""
            }
            Log.d("numTesting", "filtered contact : $resolveName")
        }
        return resolveName.toString()
    }

    /**
     * Shows the finished-call notification under id 1005, separate from the recording's 121. It
     * closes when tapped, and an "Unknown" number shows a prompt text instead of the number.
     */
    fun showCallNotification(contactName: String?, phoneNumber: String?, i: Long) {
        callNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        callBuilder = NotificationCompat.Builder(this, "notify_001")
        val notifyRunning = PendingIntent.getActivity(
            this,
            0,
            Intent(this, ActivityCallRecording_dice::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        notificationViews = RemoteViews(packageName, R.layout.my_notification_layout)
        notificationViews!!.setTextViewText(R.id.txt_noti_name, contactName)
        if (phoneNumber == "Unknown") {
            notificationViews!!.setTextViewText(R.id.txt_noti_add, "Set Caller for Recording")
        } else {
            notificationViews!!.setTextViewText(R.id.txt_noti_add, phoneNumber)
        }
        notificationViews!!.setTextViewText(R.id.txtNotiDuration, formatDuration(i))
        callBuilder?.setSmallIcon(R.drawable.app_icon_small)
        callBuilder?.setOngoing(false)
        callBuilder?.setAutoCancel(true)
        callBuilder?.setContentTitle("Call Recorder App")
        // All defaults; setDefaults also sets the lights flag the lights default needs
        callBuilder?.setDefaults(Notification.DEFAULT_ALL)
        callBuilder?.setPriority(0)
        callBuilder?.setContentIntent(notifyRunning)
        callBuilder?.setOnlyAlertOnce(true)
        // 1000 * 600 ms is 600,000 ms, so the notification is removed after ten minutes.
        callBuilder?.setTimeoutAfter((1000 * 600).toLong())
        callBuilder?.setContent(notificationViews)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the builder's channel must exist, so the channel is created, which is
            // a no-op if it already exists, and assigned.
            callNotificationManager?.createNotificationChannel(NotificationChannel("channel_id", "channel name", NotificationManager.IMPORTANCE_HIGH))
            callBuilder?.setChannelId("channel_id")
        }
        notification = callBuilder?.build()
        callNotificationManager?.notify(1005, notification)
    }

    /**
     * Stops the recorder, picks the number to save, inserts a Recording, shows the optional
     * notification and tears down the timer and the foreground state. A call with no recorder
     * running only logs.
     */
    fun stopRecording(str: String?) {
        var startRec: Boolean
        var resolveNumber2: String
        var str4 = "CallRecorderValues"
        var str5 = "notification_outgoing"
        var str6 = "RecordingList"
        var str8 = "n.a"
        var str9 = "stopRecordingTesting"
        Log.d(str9, "funtion stop")
        elapsedMillis = System.currentTimeMillis() - startTime
        chronometer!!.stop()
        // Only Samsung outgoing calls get a number from callerName. Other calls use the passed
        // number and are always saved, since startRec is true.
        if (!"samsung".equals(Build.MANUFACTURER, ignoreCase = true) || !callType.equals("outgoing", ignoreCase = true)) {
            resolveNumber2 = str.toString()
            startRec = true
        } else {
            val number = resolveNumber(callerName)
            // Keeps letters and digits only, e.g. "+1 202 555 0123" becomes "12025550123", and
            // then resolves the result again.
            val filter: String? = if (number.length > 0) number.filter { obj: Char -> obj.isLetterOrDigit() } else null
            resolveNumber2 = resolveNumber(filter.toString().trim())
            if (resolveNumber2 == "") {
                resolveNumber2 = "Unknown"
            }
            Log.d("startTest", "num : $resolveNumber2")
            if (resolveNumber2 != "" && resolveNumber2 != "Unknown") {
                // RecordingList picks which Samsung outgoing calls are saved: 0 saves all, 1 only
                // numbers in the repository's custom list, 2 only numbers not in contacts (and
                // none without READ_CONTACTS), and any other value none. Unknown numbers are
                // always saved.
                startRec = when (recorderSettings!!.getInt(str6, 0)) {
                    0 -> true
                    1 -> recordRepository!!.isInCustomList(resolveNumber2)
                    2 -> if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_CONTACTS
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        !contactExists(resolveNumber2)
                    } else {
                        false
                    }
                    else -> false
                }
            } else {
                startRec = true
            }
            Log.d("startTest", "start : $startRec")
            Log.d("samsungTesting", "filtered : $resolveNumber2")
        }
        // Removes a delayed recorder start that hasn't run yet, e.g. when recorderDelay is longer
        // than the call.
        if (mainHandler != null && startRecordingRunnable != null) {
            mainHandler!!.removeCallbacks(startRecordingRunnable!!)
        }
        if (mediaRecorder != null) {
            try {
                mediaRecorder!!.stop()
                Log.d("MediaRecorder", "Stopped")
                val uuid = UUID.randomUUID().toString()
                // Stores the date and the time of day as strings in the device locale, plus the
                // stop timestamp in epoch milliseconds.
                val format = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
                val format2 = SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date())
                val currentTimeMillis = System.currentTimeMillis()
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                calendar.add(Calendar.DAY_OF_MONTH, 30)
                val time = calendar.time
                // With "Delete" on (the default), an expiry date 30 days from now is stored;
                // otherwise it is "n.a".
                val str10 = if (recorderSettings!!.getBoolean("Delete", true)) {
                    SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(time)
                } else {
                    str8
                }
                Log.d(str4, uuid)
                Log.d(str4, recordingName.toString())
                Log.d(str4, resolveContactName(this, resolveNumber2).toString())
                Log.d(str4, resolveNumber2)
                Log.d(str4, "empty")
                Log.d(str4, callType)
                Log.d(str4, format)
                Log.d(str4, str10)
                Log.d(str4, format2)
                Log.d(str4, currentTimeMillis.toString())
                Log.d(str4, formatDuration(elapsedMillis))
                Log.d(str4, "startRec : $startRec")
                // The three save paths build the same Recording. They differ only in which
                // notification setting applies and in the startRec check, which only Samsung
                // outgoing calls use.
                if ("samsung".equals(Build.MANUFACTURER, ignoreCase = true)) {
                    if (callType.equals("outgoing", ignoreCase = true)) {
                        if (startRec) {
                            val recording = Recording(
                                uuid,
                                recordingName.toString(),
                                resolveContactName(this, resolveNumber2).toString(),
                                resolveNumber2,
                                "",
                                callType,
                                format,
                                str10,
                                format2,
                                currentTimeMillis.toString(),
                                formatDuration(elapsedMillis),
                                false,
                                false
                            )
                            recordRepository!!.insertRecording(recording)
                            Toast.makeText(this, "Recording Stopped", Toast.LENGTH_SHORT).show()
                            // notification_outgoing defaults to true, so the notification shows
                            // unless it is turned off.
                            if (recorderSettings!!.getBoolean("notification_outgoing", true)) {
                                showCallNotification(
                                    resolveContactName(this, resolveNumber2).toString(),
                                    resolveNumber2,
                                    elapsedMillis
                                )
                                Log.d("RecorderSettings", str5)
                                Log.d(
                                    "RecorderSettings",
                                    "name : " + resolveContactName(this, resolveNumber2)
                                )
                                Log.d("RecorderSettings", "name : $resolveNumber2")
                            }
                        }
                    } else {
                        val recording2 = Recording(
                            uuid,
                            recordingName.toString(),
                            resolveContactName(this, resolveNumber2).toString(),
                            resolveNumber2,
                            "",
                            callType,
                            format,
                            str10,
                            format2,
                            currentTimeMillis.toString(),
                            formatDuration(elapsedMillis),
                            false,
                            false
                        )
                        recordRepository!!.insertRecording(recording2)
                        Toast.makeText(this, "Recording Stopped", Toast.LENGTH_SHORT).show()
                        if (recorderSettings!!.getBoolean("notification_incoming", true)) {
                            showCallNotification(
                                resolveContactName(this, resolveNumber2).toString(),
                                resolveNumber2,
                                elapsedMillis
                            )
                            Log.d("RecorderSettings", "notification_incoming")
                        }
                    }
                } else {
                    val recording3 = Recording(
                        uuid,
                        recordingName.toString(),
                        resolveContactName(this, resolveNumber2).toString(),
                        resolveNumber2,
                        "",
                        callType,
                        format,
                        str10,
                        format2,
                        currentTimeMillis.toString(),
                        formatDuration(elapsedMillis),
                        false,
                        false
                    )
                    recordRepository!!.insertRecording(recording3)
                    Toast.makeText(this, "Recording Stopped", Toast.LENGTH_SHORT).show()
                    // Off Samsung, only "incoming" uses notification_incoming; every other call
                    // type uses notification_outgoing.
                    if (callType == "incoming") {
                        if (recorderSettings!!.getBoolean("notification_incoming", true)) {
                            showCallNotification(
                                resolveContactName(this, resolveNumber2).toString(),
                                resolveNumber2,
                                elapsedMillis
                            )
                            Log.d("RecorderSettings", "notification_incoming")
                        }
                    } else if (recorderSettings!!.getBoolean(str5, true)) {
                        showCallNotification(
                            resolveContactName(this, resolveNumber2).toString(),
                            resolveNumber2,
                            elapsedMillis
                        )
                        Log.d("RecorderSettings", str5)
                    }
                }
                // A stop begun by the low-storage check also removes a stopRec stop still waiting,
                // so it won't run a second time.
                if (stopHandler != null && stopRunnable != null) {
                    stopHandler!!.removeCallbacks(stopRunnable!!)
                }
                try {
                    // Removes the one-second timer's next tick. A tick that runs this stop does not
                    // repost, as isRecording is then false.
                    if (timerHandler != null) {
                        timerHandler!!.removeCallbacks(timerRunnable!!)
                    }
                    if (notificationManager != null) {
                        // Removes the recording notification posted under id 121.
                        notificationManager!!.cancel(121)
                    }
                } catch (unused: java.lang.Exception) {
                }
                Log.d(tag, "Recorder Stopped")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Foreground was only entered on O and later, so only there is it left.
                    stopForeground(true)
                }
            } catch (e3: RuntimeException) {
                // stop throws a RuntimeException when the recorder captured no data yet.
                Log.d("CallRecorderError", "" + e3.message)
                Log.d("MediaRecorder", "Media Stop Error : " + e3.message)
                e3.printStackTrace()
            } finally {
                // Released and cleared however stop ends, so the next call can record.
                mediaRecorder?.release()
                mediaRecorder = null
                isRecording = false
                fileDescriptor?.close()
            }
        } else {
            Log.d("MediaRecorder", "Media is Null")
        }
    }

    /**
     * True when PhoneLookup finds any row for the number; a null cursor, no rows or any exception
     * give false.
     */
    private fun contactExists(str: String?): Boolean {
        try {
            val contentResolver = contentResolver
            val withAppendedPath = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(str))
            contentResolver.query(withAppendedPath, arrayOf("_id", "number", "display_name"), null, null, null).use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    Log.i("contactExists", "contactExists: true")
                    return true
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        Log.i("contactExists", "contactExists: false")
        return false
    }

    @SuppressLint("SwitchIntDef")
    override fun onAccessibilityEvent(accessibilityEvent: AccessibilityEvent) {
        // Only window events on Samsung devices are used, each one refreshing callerName from the
        // event's source tree.
        val eventType = accessibilityEvent.eventType
        if ((eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED || eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED || eventType == AccessibilityEvent.TYPE_WINDOWS_CHANGED)) {
            if ("samsung".equals(Build.MANUFACTURER, ignoreCase = true)) {
                findCallerName(accessibilityEvent.source)
            }
        }
    }

    /**
     * Works in whole seconds. For example, 3,725,000 ms gives hours 1, minutes 62 % 60 = 2 and
     * seconds 5000 / 1000 = 5, so "01:02:05"; 65,000 ms has no hours and gives "01:05".
     */
    fun formatDuration(millis: Long): String {
        val totalMillis = millis.toInt()
        val hours = totalMillis / (1000 * 3600)
        val minutes = totalMillis / (1000 * 60) % 60
        val seconds = (totalMillis % 60000) / 1000
        return if (hours > 0) String.format(
            "%02d:%02d:%02d",
            Integer.valueOf(hours),
            Integer.valueOf(minutes),
            Integer.valueOf(seconds)
        ) else String.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds))
    }

    /**
     * Loads the three preference files that later steps use with !!. It marks the service running,
     * which onDestroy clears, and binds mainHandler to this thread's looper.
     */
    override fun onCreate() {
        super.onCreate()
        prefRecorder = getSharedPreferences("prefRecorder", 0)
        recorderSettings = getSharedPreferences("recorderSettings", 0)
        accessibilityPrefs = getSharedPreferences("accessiblityPref", 0)
        prefRecorder?.edit()?.putBoolean("isRunning", true)?.apply()
        mainHandler = Handler(Looper.myLooper()!!)
        recorderSettings?.getString("recorderPath", "CallRecorderApp").toString()
    }

    /**
     * Creates a MediaStore audio entry named after the file under Music/<recorderPath>/<incoming
     * or outgoing>/, with the relative path set only on Q and later. It opens the entry for
     * writing and posts the recorder start recorderDelay seconds later, e.g. 3 gives 3000 ms.
     */
    @Throws(FileNotFoundException::class)
    fun startFileRecording(fileName: String, incomingOrOutgoing: String) {
        val filePath = Environment.DIRECTORY_MUSIC + "/" + recorderSettings!!.getString("recorderPath", "CallRecorderApp") + "/" + incomingOrOutgoing + "/"
        Log.d(tag, "path : $filePath")
        val delaySeconds = recorderSettings!!.getInt("recorderDelay", 0)
        val contentValues = ContentValues()
        contentValues.put("_display_name", fileName)
        contentValues.put("title", fileName)
        // MediaStore's date_added is in seconds, hence the division by 1000.
        contentValues.put("date_added", (System.currentTimeMillis() / 1000).toInt())
        contentValues.put("mime_type", "audio/amr")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put("relative_path", filePath)
        }
        recordingUri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues)
        fileDescriptor = contentResolver.openFileDescriptor(recordingUri!!, "w")
        if (fileDescriptor != null) {
            startRecordingRunnable = object : Runnable {
                override fun run() {
                    // If a recorder is already running, this start does nothing.
                    if (!isRecording) {
                        isRecording = true
                        try {
                            // MediaRecorder needs source, then format, then encoder and output
                            // before prepare and start; AMR-NB mono matches the audio/amr type
                            // given to the entry.
                            mediaRecorder = MediaRecorder()
                            mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
                            mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                            mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                            mediaRecorder?.setOutputFile(fileDescriptor?.getFileDescriptor())
                            mediaRecorder?.setAudioChannels(1)
                            mediaRecorder?.prepare()
                            mediaRecorder?.start()
                            Toast.makeText(this@MyAccessibilityService_dice, "Recording Started", Toast.LENGTH_SHORT).show()
                            // The foreground notification appears only once the recorder has
                            // started without an exception.
                            startForegroundNotification(this@MyAccessibilityService_dice)
                            // Refreshes the duration in the notification every second
                            timerRunnable = object : Runnable {
                                override fun run() {
                                    try {
                                        updateRecordingTimer(this@MyAccessibilityService_dice)
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    } finally {
                                        // Reposting in finally keeps the timer running even if one
                                        // update throws, until a stop ends the recording.
                                        if (isRecording) {
                                            timerHandler?.postDelayed(timerRunnable!!, 1000)
                                        }
                                    }
                                }
                            }
                            // First tick one second after start; timerHandler was created in
                            // startCallRecording before this runnable was posted.
                            timerHandler?.postDelayed(timerRunnable!!, 1000)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            // A recorder that failed to prepare or start is released, so the
                            // next call can record.
                            mediaRecorder?.release()
                            mediaRecorder = null
                            isRecording = false
                        }
                    }
                }
            }
            mainHandler!!.postDelayed(startRecordingRunnable!!, (delaySeconds * 1000).toLong())
        }
    }

    /**
     * Sets the call type, the optional speakerphone and the timing base, then names the file
     * "Recording_" plus 14 digits of date and time in US locale. Errors from startFileRecording
     * are logged and no recorder is started.
     */
    fun startCallRecording(incomingOrOutgoing: String) {
        Log.d(tag, "Started with : $incomingOrOutgoing")
        callType = incomingOrOutgoing
        if (recorderSettings!!.getBoolean("speakerOn", false)) {
            object : Thread() {
                public override fun run() {
                    try {
                        // Waits a second on its own thread so the caller's thread isn't blocked,
                        // then turns the speakerphone on if it is off.
                        sleep(1000)
                        if (!audioManager!!.isSpeakerphoneOn) {
                            audioManager!!.isSpeakerphoneOn = true
                        }
                    } catch (e: java.lang.InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }.start()
        }
        chronometer!!.base = SystemClock.elapsedRealtime()
        startTime = System.currentTimeMillis()
        chronometer!!.start()
        try {
            recordingName = "Recording_" + SimpleDateFormat("MMddyyyyHHmmss", Locale.US).format(Date())
            // Bound to the calling thread's looper; the receiver and the delay handlers run on the
            // main looper.
            timerHandler = Handler(Looper.myLooper()!!)
            startFileRecording(recordingName!!, incomingOrOutgoing)
        } catch (e: java.lang.Exception) {
            Log.d(tag, "Error : " + e.message)
            e.printStackTrace()
        }
    }

    override fun onInterrupt() {}

    /**
     * Runs after onCreate, which set accessibilityPrefs. It marks the service enabled and
     * registers callReceiver with LocalBroadcastManager, so only this app's own broadcasts reach
     * it.
     */
    public override fun onServiceConnected() {
        super.onServiceConnected()
        val sharedPreferences = accessibilityPrefs
        sharedPreferences!!.edit().putBoolean("isEnabled", true).apply()
        LocalBroadcastManager.getInstance(this).registerReceiver(callReceiver, IntentFilter("callRecordEvents"))
    }

    /**
     * Clears both status flags, unregisters the receiver so no new commands arrive and removes a
     * pending delayed stop.
     */
    override fun onDestroy() {
        prefRecorder!!.edit().putBoolean("isRunning", false).apply()
        accessibilityPrefs!!.edit().putBoolean("isEnabled", false).apply()
        Log.d("AccessibilityTesting", "status : true")
        Toast.makeText(this, "Accessibility Service is Disabled", Toast.LENGTH_SHORT).show()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callReceiver)
        if (stopHandler != null && stopRunnable != null) {
            stopHandler!!.removeCallbacks(stopRunnable!!)
        }
        super.onDestroy()
    }
}
