/*
 * Turns telephony call-state changes into start and stop requests for recording incoming calls on
 * API 28 and newer. Ringing (state 1) marks the call as incoming. Off-hook (state 2) sends a
 * startRec request once, and idle after a started recording sends stopRec and clears both static
 * flags. Each request is gated the same way: the number is read from
 * MyCallScreeningService_dice.incomingNumber and passed through AppUtils.toInternationalNumber. A
 * request is sent only if isEnabled is set, blockChecker.isSaved is false and the RecordingList
 * mode selects the number. Requests go out as a local broadcast on API 29+ and as a
 * ServiceRecorder_dice start on API 28.
 */
package app.callrecorder.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.recorder.data.RecordRepository;

import com.valsalin.voicerecorder.callrecorder.free.Services.MyCallScreeningService_dice;
import com.valsalin.voicerecorder.callrecorder.free.Services.ServiceRecorder_dice;

public class CallStateListener extends PhoneStateListener {
    public String tag;
    public Context context;
    /**
     * Static, so every listener instance shares it. It is set on ringing and cleared on idle after
     * a started recording, and the off-hook and idle branches act only when it is true.
     */
    public static boolean isIncoming;
    /**
     * prefCallRecorder store; its isEnabled flag (default false) must be true for any request to
     * be sent.
     */
    public SharedPreferences prefs;
    public String incomingNumber;
    public boolean isBlocked, shouldRecord;
    /**
     * Static guard that makes the off-hook branch run once per call. It is set before any checks,
     * so it is true even when no startRec was sent, and idle then re-runs the checks to decide on
     * stopRec.
     */
    public static boolean isRecordingStarted;
    public String normalizedNumber;
    /**
     * Its isSaved result is stored as isBlocked and vetoes recording; isInCustomList drives
     * RecordingList mode 1.
     */
    public RecordRepository blockChecker;
    /**
     * recorderSettings store; its RecordingList int (default 0) picks which numbers are recorded.
     */
    public SharedPreferences settingsPrefs;

    public CallStateListener(Context context) {
        this.tag = "PhoneListener";
        this.isBlocked = false;
        this.shouldRecord = false;
        this.context = context;
        this.prefs = context.getSharedPreferences("prefCallRecorder", Context.MODE_PRIVATE);
        this.settingsPrefs = context.getSharedPreferences("recorderSettings", Context.MODE_PRIVATE);
        // Logs the flag only as read at construction. The call handlers re-read it on every event,
        // so later changes still take effect.
        Log.d("GSMSTATUS", "isEnabled : " + this.prefs.getBoolean("isEnabled", false));
        context.getSharedPreferences("numberBegin", Context.MODE_PRIVATE);
        this.blockChecker = new RecordRepository(context);
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // States follow the TelephonyManager values 0 idle, 1 ringing and 2 off-hook; any other
        // value is ignored.
        switch (state) {
            case 0:
                // Incoming call ended: stop the recording that was started on off-hook
                if (Build.VERSION.SDK_INT >= 28 && isIncoming && isRecordingStarted) {
                    // The number comes from the static field of MyCallScreeningService_dice, not
                    // from the phoneNumber argument. A null or empty value sends nothing, but the
                    // flags are still reset below.
                    this.incomingNumber = MyCallScreeningService_dice.incomingNumber;
                    if (this.incomingNumber != null && this.incomingNumber.length() > 0) {
                        String number = this.incomingNumber;
                        // A null result from toInternationalNumber also skips sending.
                        this.normalizedNumber = d.p.c0.AppUtils.toInternationalNumber(number, this.context);
                        if (this.normalizedNumber != null) {
                            // The stop path re-runs the same checks as the start path instead of
                            // remembering whether startRec was sent.
                            this.isBlocked = this.blockChecker.isSaved(this.normalizedNumber);
                            boolean isEnabled = this.prefs.getBoolean("isEnabled", false);
                            // RecordingList: 0 records every call, 1 only numbers for which
                            // isInCustomList is true, and 2 only numbers not found in contacts. Any
                            // other value records nothing.
                            switch (this.settingsPrefs.getInt("RecordingList", 0)) {
                                case 0:
                                    this.shouldRecord = true;
                                    break;
                                case 1:
                                    if (this.normalizedNumber != null && this.blockChecker.isInCustomList(this.normalizedNumber)) {
                                        this.shouldRecord = true;
                                    } else {
                                        this.shouldRecord = false;
                                    }
                                    break;
                                case 2:
                                    // checkSelfPermission returns 0 for PERMISSION_GRANTED;
                                    // without READ_CONTACTS, mode 2 records nothing.
                                    if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_CONTACTS") == 0) {
                                        this.shouldRecord = !this.isContact(this.context, this.normalizedNumber);
                                    } else {
                                        this.shouldRecord = false;
                                    }
                                    break;
                                default:
                                    this.shouldRecord = false;
                            }

                            // All three conditions must hold. For example, mode 0 with isEnabled
                            // true and isSaved false sends stopRec, while isEnabled false sends
                            // nothing whatever the mode.
                            if (this.shouldRecord && isEnabled && !this.isBlocked) {
                                // API 29+ sends a local "callRecordEvents" broadcast. API
                                // 28 starts ServiceRecorder_dice directly with the same REC extra.
                                if (Build.VERSION.SDK_INT >= 29) {
                                    Intent intent = new Intent("callRecordEvents");
                                    intent.putExtra("REC", "stopRec");
                                    // This broadcast carries the result of toInternationalNumber,
                                    // while the service intent below carries the number as read.
                                    intent.putExtra("number", this.normalizedNumber);
                                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
                                } else {
                                    Log.d("CallRecorderService", "Android 9");
                                    Intent intent = new Intent(this.context, ServiceRecorder_dice.class);
                                    intent.putExtra("REC", "stopRec");
                                    intent.putExtra("number", number);
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        // From API 26 a background start must use
                                        // startForegroundService, and the started service is then
                                        // expected to call startForeground promptly.
                                        this.context.startForegroundService(intent);
                                    } else {
                                        this.context.startService(intent);
                                    }
                                }
                            }
                        }
                    }

                    Log.d("phoneStateTesting", "IDLE");
                    // The reset runs even when no stopRec was sent, so the next ringing starts a
                    // fresh cycle.
                    isIncoming = false;
                    isRecordingStarted = false;
                }
                break;
            case 1:
                // A repeated ringing event while the call is already marked incoming changes
                // nothing.
                if (!isIncoming) {
                    isIncoming = true;
                    Log.d("phoneStateTesting", "Ringing");
                }
                break;
            case 2:
                // Incoming call answered: start recording once
                if (Build.VERSION.SDK_INT >= 28 && isIncoming && !isRecordingStarted) {
                    // Set before the number checks, so further off-hook events in the same call
                    // are ignored even if this one sends nothing.
                    isRecordingStarted = true;
                    this.incomingNumber = MyCallScreeningService_dice.incomingNumber;
                    if (this.incomingNumber != null && this.incomingNumber.length() > 0) {
                        String number = this.incomingNumber;
                        this.normalizedNumber = d.p.c0.AppUtils.toInternationalNumber(number, this.context);
                        if (this.normalizedNumber != null) {
                            this.isBlocked = this.blockChecker.isSaved(this.normalizedNumber);
                            boolean isEnabled = this.prefs.getBoolean("isEnabled", false);
                            Log.d("startRecordingTesting", String.valueOf(isEnabled));
                            Log.d("startRecordingTesting", String.valueOf(this.isBlocked));
                            switch (this.settingsPrefs.getInt("RecordingList", 0)) {
                                case 0:
                                    this.shouldRecord = true;
                                    break;
                                case 1:
                                    if (number != null) {
                                        if (this.blockChecker.isInCustomList(this.normalizedNumber)) {
                                            this.shouldRecord = true;
                                        } else {
                                            this.shouldRecord = false;
                                        }
                                    }
                                    break;
                                case 2:
                                    if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_CONTACTS") == 0) {
                                        // Here the contact lookup uses the number as read, not the
                                        // converted one.
                                        this.shouldRecord = !this.isContact(this.context, number);
                                    } else {
                                        this.shouldRecord = false;
                                    }
                                    break;
                                default:
                                    this.shouldRecord = false;
                            }

                            if (this.shouldRecord && isEnabled && !this.isBlocked) {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    Intent intent = new Intent("callRecordEvents");
                                    // Only the start request carries the incoming flag, and it is
                                    // always true at this point.
                                    intent.putExtra("incoming", isIncoming);
                                    intent.putExtra("REC", "startRec");
                                    intent.putExtra("number", number);
                                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
                                } else {
                                    Log.d(this.tag, "Android 9");
                                    Intent intent = new Intent(this.context, ServiceRecorder_dice.class);
                                    intent.putExtra("incoming", isIncoming);
                                    intent.putExtra("REC", "startRec");
                                    intent.putExtra("number", number);
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        this.context.startForegroundService(intent);
                                    } else {
                                        this.context.startService(intent);
                                    }
                                }
                            }
                        }
                    }

                    Log.d("phoneStateTesting", "OFF Hook");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Queries the contacts provider's PhoneLookup filter URI for the encoded number and returns
     * true if at least one row comes back. A null cursor, an empty result or any exception gives
     * false. Callers check READ_CONTACTS before calling it.
     */
    public final boolean isContact(Context context, String number) {
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            String[] projection = new String[]{"_id", "number", "display_name"};

            // try-with-resources closes the cursor on every exit, including the early return.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    Log.i("contactExists", "contactExists: true");
                    return true;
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
}
