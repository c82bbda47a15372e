/*
 * Captures the title of a posted notification as the caller and, on local "recordEvents"
 * broadcasts, decides whether to start or stop call recording. A start event waits two seconds,
 * turns that title into an international number, either by parsing it with region "PK" or by
 * looking it up as a contact name, and passes it to startRecording, which stores it in the static
 * currentNumber. A stop event cancels any start still pending and reuses currentNumber. Both paths
 * apply the same gates: the "isEnabled" flag in "prefCallRecorder", a blocking check through
 * RecordRepository.isSaved, and the "RecordingList" setting. onCreate must run first, because it
 * registers the receiver and loads settingsPrefs.
 */
package com.valsalin.voicerecorder.callrecorder.free.Services;

import android.Manifest;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import d.p.c0.AppUtils;

import app.recorder.data.RecordRepository;

public class NotificationListener_dice extends NotificationListenerService {
    /**
     * Set only by onNotificationPosted while isCalled is false; the start runnable reads it after
     * its delay and may replace it with its sanitized form.
     */
    public String callerTitle;
    /**
     * Scratch results of the last valid parse, overwritten by both the start runnable and
     * formatNumber.
     */
    public String countryCode;
    public String nationalNumber;
    /**
     * Recomputed on every start and stop; true when recordingChecker.isSaved accepts the formatted
     * number, and then no command is sent.
     */
    public boolean isBlocked = false;
    /**
     * Static latch: true from the first posted notification until any notification is removed, so
     * later notifications do not overwrite callerTitle.
     */
    public static boolean isCalled;
    /**
     * Created in startRecording; the stop path's RecordingList 1 case uses the instance made
     * there.
     */
    public RecordRepository listChecker;
    public String logTag = "PhoneListener";
    public SharedPreferences callRecorderPrefs;
    public RecordRepository recordingChecker;
    public SharedPreferences settingsPrefs;
    /**
     * Static copy of the raw argument of the last startRecording call, which may be "" or null;
     * the stop event compares and sends this value.
     */
    public static String currentNumber;
    public Handler handler;
    /**
     * The pending start job, kept so a stop event can remove it from the handler.
     */
    public Runnable delayedRunnable;
    public PhoneNumberUtil phoneNumberUtil;
    public boolean shouldRecord = false;

    public final BroadcastReceiver recordEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // One handler for the service, so a stop can remove the start still pending on it.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            try {
                // Reloaded on every event before any parse; a failure is only printed and leaves
                // the previous value, which is null before the first success.
                phoneNumberUtil = AppUtils.loadPhoneNumberUtil(NotificationListener_dice.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing extra counts as false, so the event is handled as a stop.
            boolean isStarted = intent.getBooleanExtra("isStarted", false);
            if (isStarted) {
                delayedRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("testingNotification", "Number in Event: " + callerTitle);
                            // Region "PK" only applies to titles without a leading "+"; a number
                            // written with its own country code keeps that code.
                            Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(callerTitle, "PK");
                            // A title that parses but is not a valid number is only logged; no
                            // start command goes out for this call.
                            if (phoneNumberUtil.isValidNumber(phoneNumber)) {
                                // The phone number is valid
                                countryCode = String.valueOf(phoneNumber.getCountryCode());
                                nationalNumber = String.valueOf(phoneNumber.getNationalNumber());
                                // For example, "0300 1234567" parsed as PK gives country code 92
                                // and national number 3001234567, so fullNumber is
                                // "+923001234567".
                                String fullNumber = "+" + countryCode + nationalNumber;
                                startRecording(fullNumber);
                                Log.d(logTag, "Valid : " + fullNumber);
                            } else {
                                // The phone number is invalid
                                Log.d(logTag, "InValid");
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            // An unparseable title is treated as a contact name: letters and
                            // digits are kept, then it is looked up by display name, made the
                            // same way. No match gives "", which startRecording records as
                            // "Unknown".
                            callerTitle = sanitizeNumber(callerTitle);
                           Log.d(logTag, "Error : " + e.getMessage());
                           Log.d(logTag, "Name : " + callerTitle);
                           Log.d(logTag, "Number : " + findNumberByName(callerTitle,NotificationListener_dice.this));
                           // findNumberByName is called twice here, once for the log and once for
                           // the recording, so the whole contact table is scanned twice.
                           startRecording(findNumberByName(callerTitle,NotificationListener_dice.this));
                        }
                    }
                };

                // Start the delay (2000 milliseconds = 2 seconds)
                handler.postDelayed(delayedRunnable, 2000);
            } else {
                Log.d("stopRecordingTesting", "Number : " + callerTitle);
                if (handler != null) {
                    // If the start job has already run, removing it does nothing and the stop
                    // continues.
                    handler.removeCallbacks(delayedRunnable);
                }

                // The stop uses the number stored by the last start, not the current notification
                // title; it is null if no start has run in this process.
                String numberToCompare = currentNumber;
                recordingChecker = new RecordRepository(NotificationListener_dice.this);
                // "Unknown" and null skip the isSaved lookup, matching what startRecording does
                // for a missing number.
                if (numberToCompare != null && !numberToCompare.equals("Unknown")) {
                    isBlocked = recordingChecker.isSaved(formatNumber(numberToCompare));
                } else {
                    isBlocked = false;
                }
                callRecorderPrefs = getSharedPreferences("prefCallRecorder", Context.MODE_PRIVATE);
                boolean isEnabled = callRecorderPrefs.getBoolean("isEnabled", false);
                Log.d("stopRecordingTesting", "isEnabled : " + isEnabled);
                Log.d("stopRecordingTesting", "isEnabled : " + isBlocked);

                if (numberToCompare != null && !numberToCompare.equals("")) {
                    // RecordingList 0 records every call, 1 only numbers listChecker.isInCustomList
                    // accepts, and 2 only numbers not found in contacts. Any other value records
                    // nothing.
                    int listSel = settingsPrefs.getInt("RecordingList", 0);
                    switch (listSel) {
                        case 0:
                            shouldRecord = true;
                            break;
                        case 1:
                            // listChecker here is the repository created by the most recent
                            // startRecording call.
                            shouldRecord = listChecker.isInCustomList(formatNumber(numberToCompare));
                            break;
                        case 2:
                            int contactPermission = ContextCompat.checkSelfPermission(NotificationListener_dice.this, Manifest.permission.READ_CONTACTS);
                            boolean isContactPermissionGranted = contactPermission == PackageManager.PERMISSION_GRANTED;
                            if (isContactPermissionGranted) {
                                // The raw number, not its formatted form, is matched against
                                // contacts; only numbers with no contact row are recorded.
                                shouldRecord = !contactExists(NotificationListener_dice.this, numberToCompare);
                            } else {
                                // Without READ_CONTACTS, mode 2 records nothing.
                                shouldRecord = false;
                            }
                            break;
                        default:
                            shouldRecord = false;
                            break;
                    }
                } else {
                    shouldRecord = true; // No number available, record everything.
                }
                // The gates are evaluated again at stop time; if the preferences changed since the
                // start, this decision can differ from the one the start made.
                if (shouldRecord && isEnabled && !isBlocked) {
                    // From Android 10 on, the command goes as an in-process broadcast to whatever
                    // listens for "callRecordEvents"; "fromNotification" marks that it came from
                    // this listener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent startIntent = new Intent("callRecordEvents");
                        String STOP_RECORDING_KEY = "REC";
                        startIntent.putExtra(STOP_RECORDING_KEY, "stopRec");
                        startIntent.putExtra("fromNotification", true);
                        startIntent.putExtra("number", numberToCompare);
                        LocalBroadcastManager.getInstance(NotificationListener_dice.this).sendBroadcast(startIntent);
                    } else {
                        Log.d("CallRecorderService", "Android 9");
                        String STOP_RECORDING_KEY = "REC";
                        String STOP_RECORDING_VALUE = "stopRec";
                        Intent serviceIntent = new Intent(NotificationListener_dice.this, ServiceRecorder_dice.class);
                        serviceIntent.putExtra(STOP_RECORDING_KEY, STOP_RECORDING_VALUE);
                        serviceIntent.putExtra("fromNotification", true);
                        serviceIntent.putExtra("number", numberToCompare);
                        // From Android 8 on, a service started from the background must be started
                        // with startForegroundService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(serviceIntent);
                        } else {
                            startService(serviceIntent);
                        }
                    }
                }
            }
        }
    };

    /**
     * Stores callRecord as currentNumber, runs the block, enable and list gates, and sends a start
     * command that carries numberToCompare.
     */
    public void startRecording(String callRecord)
    {
        Log.d("testingNotification", "Record Call : " + callRecord);

        listChecker = new RecordRepository(NotificationListener_dice.this);
        String numberToCompare = callRecord;
        // null or "" becomes "Unknown" for the checks and the extra, while currentNumber keeps the
        // raw value, so the later stop sees "" or null and skips the list check.
        if (numberToCompare == null || numberToCompare.isEmpty()) {
            numberToCompare = "Unknown";
        }
        currentNumber = callRecord;

        recordingChecker = new RecordRepository(NotificationListener_dice.this);
        // The "Unknown" placeholder is not formatted, so it is never looked up as a contact name.
        if (!numberToCompare.equals("Unknown")) {
            isBlocked = recordingChecker.isSaved(formatNumber(numberToCompare));
        } else {
            isBlocked = false;
        }
        callRecorderPrefs = getSharedPreferences("prefCallRecorder", Context.MODE_PRIVATE);
        boolean isEnabled = callRecorderPrefs.getBoolean("isEnabled", false);
        // This log call itself runs formatNumber, which includes a full contact scan when the
        // number does not parse as valid.
        Log.d(logTag, formatNumber(numberToCompare));
        Log.d(logTag, String.valueOf(isEnabled));
        // Branches on the raw callRecord, so a missing number records regardless of the list
        // setting.
        if (callRecord != null && !callRecord.equals("")) {
            int listSel = settingsPrefs.getInt("RecordingList", 0);
            switch (listSel) {
                case 0:
                    shouldRecord = true;
                    break;
                case 1:
                    if (listChecker.isInCustomList(formatNumber(callRecord))) {
                        shouldRecord = true;
                    } else {
                        shouldRecord = false;
                    }
                    break;
                case 2:
                    int contactPermission = ContextCompat.checkSelfPermission(NotificationListener_dice.this, Manifest.permission.READ_CONTACTS);
                    boolean isContactPermissionGranted = contactPermission == PackageManager.PERMISSION_GRANTED;
                    if (isContactPermissionGranted) {
                        shouldRecord = !contactExists(NotificationListener_dice.this, callRecord);
                    } else {
                        shouldRecord = false;
                    }
                    break;
                default:
                    shouldRecord = false;
                    break;
            }
        } else {
            shouldRecord = true;
        }
        if (shouldRecord && isEnabled && !isBlocked)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent startIntent = new Intent("callRecordEvents");
                String CALL_RECORD_KEY = "REC";
                String START_RECORDING_VALUE = "startRec";
                startIntent.putExtra(CALL_RECORD_KEY, START_RECORDING_VALUE);
                // The extra carries numberToCompare, which is "Unknown" when no number was found.
                startIntent.putExtra("number", numberToCompare);
                LocalBroadcastManager.getInstance(NotificationListener_dice.this).sendBroadcast(startIntent);
            } else {
                Log.d(logTag, "Android 9");
                Intent serviceIntent = new Intent(NotificationListener_dice.this, ServiceRecorder_dice.class);
                String STOP_RECORDING_KEY = "REC";
                String STOP_RECORDING_VALUE = "startRec";
                serviceIntent.putExtra(STOP_RECORDING_KEY, STOP_RECORDING_VALUE);
                serviceIntent.putExtra("number", numberToCompare);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }
            }
        }
    }

    /**
     * Uses the contacts provider's phone lookup, which matches by number rather than by exact
     * text; returns true only if at least one row comes back, and false on a null cursor, no rows
     * or any exception.
     */
    public final boolean contactExists(Context context, String number) {
        /// number is the phone number
        try {
        Uri lookupUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
            try (Cursor cur = context.getContentResolver().query(lookupUri,mPhoneNumberProjection, null, null, null)) {
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        Log.i("contactExists", "contactExists: true");
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("contactExists", "contactExists: false");
        return false;
    }
    /**
     * Keeps only letters and digits: "+92 300-1234567" becomes "923001234567" and "John O'Neil"
     * becomes "JohnONeil". null or "" gives null, and a string with no letter or digit gives "".
     */
    public String sanitizeNumber(String number) {
        String compactNumber = null;

        if(number != null && number.length() > 0)
        {
            StringBuilder compactNumberBuilder = new StringBuilder();
            char[] chars = number.toCharArray();

            for(Character c : chars) {
                // isLetterOrDigit is Unicode-aware, so letters of any script are kept.
                if(Character.isLetterOrDigit(c)) {
                    compactNumberBuilder.append(c);
                }
            }

            if(compactNumberBuilder.toString() != null) {
                compactNumber = compactNumberBuilder.toString();
            }
        }

        return compactNumber;
    }
    /**
     * Returns the first contact number whose display name, kept to letters and digits as
     * sanitizeNumber keeps it, equals name, ignoring case, with hyphens removed and spaces kept.
     * Returns "" when nothing matches or anything throws, including on an empty table.
     */
    public String findNumberByName(String name, Context context) {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };

        // Every phone row is read without a selection, so the cost grows with the size of the
        // contact list.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                cursor.moveToFirst();
                do {
                    String contactName = cursor.getString(nameIndex);
                    String number = cursor.getString(numberIndex);

                    // Callers pass an already sanitized name; a null name throws here, which the
                    // catch turns into "".
                    if (name.equalsIgnoreCase(sanitizeNumber(contactName))) {
                        number = number.replace("-", ""); // Remove hyphens (-) from the number
                        return number;
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ""; // Return an empty string if the name is not found or if there is an exception
    }

    /**
     * Returns "+" plus country code plus national number for a valid number; otherwise treats the
     * input as a contact name and returns that contact's number without hyphens, or "".
     */
    public String formatNumber(String phoneNumber) {
        try {
            // Set the default region in which this number belongs to.
            String defaultRegionCode = "PK";
            Phonenumber.PhoneNumber number = phoneNumberUtil.parse(phoneNumber, defaultRegionCode);

            // You can check if the parsed number is valid using the PhoneNumberUtil.
            if (phoneNumberUtil.isValidNumber(number)) {
                // These writes also change the fields the start runnable uses.
                countryCode = String.valueOf(number.getCountryCode());
                nationalNumber = String.valueOf(number.getNationalNumber());
                phoneNumber = "+" + countryCode + nationalNumber;
            } else {
                phoneNumber = sanitizeNumber(phoneNumber);
                // This branch returns a contact's stored number as written in the contacts table,
                // not in the "+" form of the valid branch.
                phoneNumber = findNumberByName(phoneNumber, this);
            }
        } catch (NumberParseException e) {
           e.printStackTrace();
           phoneNumber = sanitizeNumber(phoneNumber);
           phoneNumber =findNumberByName(phoneNumber,this);
        }

        return phoneNumber;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Registered through LocalBroadcastManager, so only in-process "recordEvents" broadcasts
        // reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(recordEventReceiver, new IntentFilter("recordEvents"));
        getSharedPreferences("prefReceiver", Context.MODE_PRIVATE);
        // Both gate paths read settingsPrefs, so it must be loaded before any event arrives.
        settingsPrefs = getSharedPreferences("recorderSettings", Context.MODE_PRIVATE);
    }

    @Override
    public void onDestroy() {
        // Matches the registration made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(recordEventReceiver);
        super.onDestroy();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        Log.d("testingNotification", "listener connected");
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        Log.d("testingNotification", "listener disconnected");
    }



    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.d("testingNotification", "isCalled: " + isCalled);
        try {
            // Any app's notification trips the latch; the code does not filter by package or
            // category.
            if(!isCalled)
            {
                isCalled=true;
                Notification notification = sbn.getNotification();
                // Extract the notification extras.
                Bundle extras = notification.extras;

                String callerTitle = extras.getString(Notification.EXTRA_TITLE);
                String bigText = extras.getString(Notification.EXTRA_TEXT);

                Log.d("testingNotification", "From: " + callerTitle);
                Log.d("testingNotification", "Message: " + bigText);
                // The local variable shadows the field, hence the explicit this.
                this.callerTitle = callerTitle;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        // This method is called when a notification is removed.
        Log.d("testingNotification", "Cleared ");

        // Any removal resets the latch, even of a notification other than the one that was
        // captured.
        isCalled = false;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Handle when the app is removed from recent apps.
        Log.d("testingNotification", "on Task Removed");
    }
}
