/*
 * Turns phone-state broadcasts (RINGING, OFFHOOK, IDLE in the "state" extra) into call-recording
 * actions. Every broadcast first stops a running voice-recording service. On API 28 and later,
 * incoming calls are handed to a CallStateListener that is registered at RINGING. Outgoing calls
 * are announced through a local "recordEvents" broadcast. Below API 28, the receiver itself checks
 * the enabled flag, the saved-number list and the RecordingList setting, then sends startRec at
 * OFFHOOK and stopRec at IDLE to ServiceRecorder_dice. Static flags carry one call's progress
 * across onReceive calls, and IDLE resets them all.
 */
package com.valsalin.voicerecorder.callrecorder.free.Receivers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.internal.telephony.ITelephony;
import com.valsalin.voicerecorder.callrecorder.free.Services.ServiceRecorder_dice;
import com.valsalin.voicerecorder.callrecorder.free.Services.ShakeService;
import com.valsalin.voicerecorder.callrecorder.free.Services.VoiceRecorderService_dice;
import com.valsalin.voicerecorder.callrecorder.free.Services.VoiceRecordingServiceAndroidR_dice;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import d.p.c0.AppUtils;

import app.callrecorder.core.CallStateListener;
import app.recorder.data.RecordRepository;

import java.lang.reflect.Method;

/**
 * Instance fields are filled afresh in each onReceive call. Only the static fields keep values
 * from one broadcast to the next.
 */
public class IncomingCallReceiver_dice extends BroadcastReceiver {
    public SharedPreferences callRecorderPrefs;
    public TelephonyManager telephonyManager;
    public ITelephony telephony;
    public String incomingNumber;
    public SharedPreferences servicePrefs;
    /**
     * Set at OFFHOOK so that the IDLE branch on API 28+ knows the call was answered and takes the
     * delayed-unregister path. Cleared at the end of IDLE.
     */
    public static boolean idleHandled = false;
    /**
     * Set at OFFHOOK so that a RINGING arriving while a call is active neither registers a second
     * listener nor fetches ITelephony. Cleared at IDLE.
     */
    public static boolean offHookHandled = false;
    /**
     * True from the first RINGING until IDLE. At OFFHOOK and IDLE it separates a call that rang
     * (incoming) from one that went off-hook without ringing (outgoing).
     */
    public static boolean ringing = false;
    public RecordRepository callFilter;
    public PhoneNumberUtil phoneNumberUtil;

    public String nationalNumber;
    public String countryCode;
    public SharedPreferences recorderSettingsPrefs;
    public boolean isIgnored = false;
    public boolean shouldRecord = false;
    public Handler handler;
    public Runnable stopRunnable;
    /**
     * The manager the current listener is registered on. Null means no registration is pending,
     * and the code clears it whenever it unregisters.
     */
    public static TelephonyManager activeTelephonyManager = null;
    /** The one listener of the current call, registered at RINGING and unregistered after IDLE. */
    public static PhoneStateListener callStateListener = null;

    @SuppressLint({"UnsafeProtectedBroadcastReceiver"})
    @Override
    public void onReceive(Context context, Intent intent) {

        // A null state skips every branch below, but only after the voice-recording stop step has
        // already run.
        String state = intent.getStringExtra("state");
        callRecorderPrefs = context.getSharedPreferences("prefCallRecorder", Context.MODE_PRIVATE);
        servicePrefs = context.getSharedPreferences("prefService", Context.MODE_PRIVATE);
        callFilter = new RecordRepository(context);
        try{
            // If loading fails, phoneNumberUtil stays null. The pre-P RINGING branch then stores
            // the raw number without validating it.
            phoneNumberUtil = AppUtils.loadPhoneNumberUtil(context);
        }catch (Exception e){
            e.printStackTrace();
        }

        context.getSharedPreferences("Call_Recording", Context.MODE_PRIVATE);
        recorderSettingsPrefs=context.getSharedPreferences("recorderSettings",Context.MODE_PRIVATE);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Stop any running voice recording when the call state changes
        if (servicePrefs.getBoolean("isStarted", false)) {
            if (servicePrefs.getBoolean("isStarted", false)) {
                Intent intentStop;
                    // API 29 and later stop VoiceRecordingServiceAndroidR_dice, and older releases
                    // stop VoiceRecorderService_dice. In both cases the "events" extra set to
                    // "stop" tells the service what to do.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        intentStop = new Intent(context, VoiceRecordingServiceAndroidR_dice.class);
                        intentStop.putExtra("events", "stop");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            context.startService(intentStop);
                        } else {
                            context.startForegroundService(intentStop);
                        }
                    } else {
                        intentStop = new Intent(context, VoiceRecorderService_dice.class);
                        intentStop.putExtra("events", "stop");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            context.startService(intentStop);
                        } else {
                            context.startForegroundService(intentStop);
                        }
                    }



            }
        }

        if (state == null) {
            return;
        } else if ((state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING))) {
            // Only the first RINGING of a call does any work. Repeated RINGING broadcasts before
            // IDLE resets the flag are ignored.
            if (!ringing) {
                ringing = true;

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On P and later the call is followed by CallStateListener rather than by this
                    // receiver. The listener stays registered until IDLE unregisters it: after a
                    // delay when the call was answered, at once when it only rang.
                    if (!offHookHandled) {
                        // The manager and listener are kept in static fields so that the later
                        // OFFHOOK and IDLE broadcasts can reach the same registration.
                        activeTelephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        callStateListener = new CallStateListener(context);
                        activeTelephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                }
                else {

                    try {
                        // getITelephony is a non-public TelephonyManager method, so it is looked
                        // up by reflection. Any failure here is caught and logged, and the call
                        // goes on unhandled.
                        Method m = telephonyManager.getClass().getDeclaredMethod("getITelephony");
                        m.setAccessible(true);
                        if (!offHookHandled) {
                            telephony = (ITelephony) m.invoke(telephonyManager);
                            // This local variable shadows the field. The field is assigned only at
                            // the end, once the number has passed validation.
                            String incomingNumber = intent.getStringExtra("incoming_number");
                            if (incomingNumber != null) {
                                try {
                                    if (phoneNumberUtil != null) {
                                        // The number is parsed with "PK" as the default region for
                                        // numbers that have no leading "+". A valid number is
                                        // rebuilt as "+" plus country code plus national number;
                                        // for example, "+44 20 7946 0000" becomes "+442079460000".
                                        // An invalid number ends onReceive without storing
                                        // anything.
                                        Phonenumber.PhoneNumber phonenumber = phoneNumberUtil.parse(incomingNumber, "PK");
                                        boolean isValid = phoneNumberUtil.isValidNumber(phonenumber);
                                        if (isValid) {
                                            countryCode = String.valueOf(phonenumber.getCountryCode());
                                            nationalNumber = String.valueOf(phonenumber.getNationalNumber());
                                            incomingNumber = "+" + countryCode + nationalNumber;
                                        } else {
                                            return;
                                        }
                                    }
                                    this.incomingNumber = incomingNumber;
                                } catch (NumberParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        } else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            Log.d("interfaceTesting","Reciever OffHook : "+ ringing);
            // ShakeService is stopped for the length of the call. The IDLE branch may start it
            // again.
            if(AppUtils.isServiceRunning(ShakeService.class, context)) {
                Intent i = new Intent(context, ShakeService.class);
                context.stopService(i);
            }
             if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // If the call rang, it is incoming and already has a listener. If it did not ring,
                // it is outgoing, and the local "recordEvents" broadcast with isStarted true tells
                // in-app receivers that it began.
                if(ringing){
                    // Listening again with the call's own listener hands it the current state
                    // without adding a second listener.
                    if (activeTelephonyManager != null) {
                        activeTelephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                }else {
                    Log.d("testingRecorder", "Broadcasting message offHook");
                    Intent  intentData = new Intent("recordEvents");
                    intentData.putExtra("isStarted",true);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intentData);
                }

            } else {
                // Below API 28 a null number leaves the call unrecorded, but the flags at the end
                // of this branch are still set.
                String incomingNumber = intent.getStringExtra("incoming_number");
                 if(incomingNumber !=null){
                     boolean recordingEnabled = callRecorderPrefs.getBoolean("isEnabled", false);
                     Log.d("Ignorelist", String.valueOf(recordingEnabled));

                     // When the number cannot be converted to international form, the result is
                     // null and no recording is started.
                     this.incomingNumber=AppUtils.toInternationalNumber(incomingNumber,context);;
                     if(this.incomingNumber!=null){
                         // A number for which isSaved returns true blocks recording regardless of
                         // the RecordingList setting.
                         isIgnored= callFilter.isSaved(this.incomingNumber);
                         int listSelect=     recorderSettingsPrefs.getInt("RecordingList",0);
                         // RecordingList sets which calls are recorded. 0 records all calls. 1
                         // records only numbers for which callFilter.isInCustomList is true. 2
                         // records only numbers not found in contacts, and records nothing without
                         // READ_CONTACTS. Any other value records nothing.
                         switch (listSelect){
                             case 0:
                                 shouldRecord=true;
                                 Log.d("startRecordingTesting","startRecorder case 0: "+ shouldRecord);
                                 break;
                             case 1:
                                  // Case 1 checks the converted number against the custom list.
                                  this.incomingNumber=AppUtils.toInternationalNumber(incomingNumber,context);

                                 if(callFilter.isInCustomList(this.incomingNumber)){
                                     shouldRecord=true;
                                 }else {
                                     shouldRecord=false;
                                     Log.d("startRecordingTesting","startRecorder case 1: "+ shouldRecord);
                                 }
                                 break;
                             case 2:
                                 // The boolean named contactExists holds whether READ_CONTACTS is
                                 // granted. The contacts lookup itself is the contactExists
                                 // method, called with the raw, unconverted number.
                                 boolean contactExists=ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)== PackageManager.PERMISSION_GRANTED;
                                 if(contactExists){
                                     if(!contactExists(context,incomingNumber)){
                                         shouldRecord=true;
                                     }else {
                                         shouldRecord=false;
                                     }
                                 }else {
                                     shouldRecord=false;
                                 }
                                 Log.d("startRecordingTesting","startRecorder case 2: "+ shouldRecord);
                                 break;
                             default:
                                 shouldRecord=false;
                                 break;

                         }

                         Log.d("testingRecording","isEnabled : "+recordingEnabled);
                         Log.d("testingRecording","isStarted : "+shouldRecord);
                         // All three conditions must hold. For example, RecordingList 0, isEnabled
                         // true and an unsaved number sends startRec. A saved number sends nothing
                         // even in case 0.
                         if (shouldRecord && recordingEnabled && !isIgnored) {
                             Intent intentService = new Intent(context, ServiceRecorder_dice.class);
                             // The "incoming" extra is added only when RINGING came first, so the
                             // service can tell incoming calls from outgoing ones.
                             if (ringing) {
                                 intentService.putExtra("incoming", true);
                             }
                             intentService.putExtra("REC", "startRec");
                             // The service receives the raw number from the broadcast, not the
                             // converted one.
                             intentService.putExtra("number", incomingNumber);
                             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                 context.startForegroundService(intentService);
                             } else {
                                 context.startService(intentService);
                             }
                         }
                     }
                 }

            }
            // Both flags are set on every OFFHOOK path and on every API level. A RINGING during
            // the call then registers nothing, and the API 28+ IDLE branch treats the call as
            // answered.
            offHookHandled=true;
            idleHandled=true;


        } else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
            Log.d("interfaceTesting","Reciever IDLE : "+ ringing  +"_"+idleHandled);
             if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // If the call did not ring, it was outgoing, and its end is reported with
                // isStarted false on the same local "recordEvents" action.
                if(ringing){
                    // A call that rang but never went off-hook skips this block; its listener is
                    // unregistered at once below.
                    if (idleHandled){
                        if (activeTelephonyManager != null) {
                            // Registering the same listener again hands it the current IDLE state
                            // before the delayed removal runs.
                            activeTelephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                        }
                        // Cancels an unregister that this instance posted earlier and that has not
                        // run yet, so at most one of its runnables is pending.
                        if (handler != null && stopRunnable != null) {
                            handler.removeCallbacks(stopRunnable);
                        }

                        // Post the stop runnable with a delay
                        handler = new Handler(Looper.myLooper());
                        // The unregister is delayed by 4000 ms so the listener can still receive
                        // the final IDLE state. It removes this call's listener, even when the
                        // next call has rung meanwhile. Clearing the static reference stops a
                        // later OFFHOOK from re-registering on it.
                        final PhoneStateListener endedCallListener = callStateListener;
                        stopRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (activeTelephonyManager != null) {
                                    activeTelephonyManager.listen(endedCallListener, PhoneStateListener.LISTEN_NONE);
                                    activeTelephonyManager = null; // Clear the reference
                                }
                            }
                        };

                        // Run the runnable after a 4-second delay
                        handler.postDelayed(stopRunnable, 4000);
                    } else if (activeTelephonyManager != null) {
                        // A call that rang but was never answered has nothing left to deliver, so
                        // its listener is removed and the reference is cleared at once.
                        activeTelephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
                        activeTelephonyManager = null;
                    }
                }  else {
                    Log.d("testingRecorder", "Broadcasting message idle");
                    Intent  intentData = new Intent("recordEvents");
                    intentData.putExtra("isStarted",false);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intentData);
                }
            } else {
                String incomingNumber = intent.getStringExtra("incoming_number");
                if(incomingNumber!=null){
                    // Below API 28 this flag is cleared here as well as in the common reset at the
                    // end.
                    offHookHandled=false;
                    this.incomingNumber=AppUtils.toInternationalNumber(incomingNumber,context);
                    if(this.incomingNumber!=null){
                        // The same filter as at OFFHOOK is evaluated again at IDLE, using the
                        // preferences and lists as they are now. stopRec is sent only when that
                        // evaluation passes.
                        isIgnored= callFilter.isSaved(this.incomingNumber);
                        boolean recordingEnabled = callRecorderPrefs.getBoolean("isEnabled", false);
                        int listSelect=     recorderSettingsPrefs.getInt("RecordingList",0);
                        switch (listSelect){
                            case 0:
                                shouldRecord=true;
                                Log.d("startRecordingTesting","startRecorder case 0: "+ shouldRecord);
                                break;
                            case 1:
                                this.incomingNumber=AppUtils.toInternationalNumber(incomingNumber,context);

                                if(callFilter.isInCustomList(this.incomingNumber)){
                                    shouldRecord=true;
                                }else {
                                    shouldRecord=false;
                                    Log.d("startRecordingTesting","startRecorder case 1: "+ shouldRecord);
                                }
                                break;
                            case 2:
                                boolean contactExists=ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)== PackageManager.PERMISSION_GRANTED;
                                if(contactExists){
                                    if(!contactExists(context,incomingNumber)){
                                        shouldRecord=true;
                                    }else {
                                        shouldRecord=false;
                                    }
                                }else {
                                    shouldRecord=false;
                                }
                                Log.d("startRecordingTesting","startRecorder case 2: "+ shouldRecord);
                                break;
                            default:
                                shouldRecord=false;
                                break;

                        }

                        if (shouldRecord && recordingEnabled && !isIgnored) {
                            // Stop recording
                            Intent intentService = new Intent(context, ServiceRecorder_dice.class);
                            // "stopRec" with the raw number mirrors the "startRec" sent at
                            // OFFHOOK.
                            intentService.putExtra("REC", "stopRec");
                            intentService.putExtra("number", incomingNumber);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context.startForegroundService(intentService);
                            } else {
                                context.startService(intentService);
                            }
                        }
                    }

                }

            }

            // After every call, ShakeService is started again if the shakeEnable preference is on
            // and the service is not already running.
            if (!AppUtils.isServiceRunning(ShakeService.class, context)) {
                if(recorderSettingsPrefs.getBoolean("shakeEnable",false)){
                    Intent i = new Intent(context, ShakeService.class);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            context.startService(i);
                        } else {
                                context.startForegroundService(i);

                        }
                    } else {
                        context.startService(i);
                    }
                }

            }
            // All three static flags are reset so that the next broadcast starts a new call from a
            // clean state.
            ringing = false;
            idleHandled=false;
            offHookHandled=false;


        }
    }

    /**
     * Looks the number up through the contacts PhoneLookup filter URI. It returns true when at
     * least one row matches, and false for no match, a null cursor or any exception.
     */
    public final boolean contactExists(Context context, String number) {
/// number is the phone number
        try {
            // The number is URI-encoded so that characters such as "+" or "#" reach the lookup
            // path intact.
            Uri lookupUri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number));
            String[] mPhoneNumberProjection = { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME };
            // Try-with-resources closes the cursor, including on the early return true.
            try (Cursor cur = context.getContentResolver().query(lookupUri,mPhoneNumberProjection, null, null, null)) {
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        Log.i("contactExists", "contactExists: "+ true);
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("contactExists", "contactExists: "+ false);
        return false;
    }
}
