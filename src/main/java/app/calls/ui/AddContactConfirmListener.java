/*
 * Confirms adding a contact name for a recording by parsing the phone string and, only for a valid
 * number, saving the name with the normalized number through a database task, then reporting the
 * outcome with a toast. The number parts, helper and result all live on the activity reached
 * through the adapter's listener. That listener must be an
 * ActivityAddContactRecording_dice.AddContactListener or the cast fails.
 */
package app.calls.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import app.recorder.data.RecordDatabaseHelper;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityAddContactRecording_dice;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber;

import java.lang.ref.WeakReference;

public class AddContactConfirmListener implements DialogInterface.OnClickListener {
     public final UnknownContactAdapter owner;
     public final String name;
     public final String phone;

     public AddContactConfirmListener(
             UnknownContactAdapter owner,
             String name,
             String phone) {
        this.owner = owner;
        this.name = name;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityAddContactRecording_dice.AddContactListener callback =
                (ActivityAddContactRecording_dice.AddContactListener) owner.listener;
        // The callback's enclosing activity holds the number state and the database helper
        ActivityAddContactRecording_dice activity = callback.activity;

        try {
            // Parsed with default region PK, which libphonenumber applies to numbers without a
            // leading plus; an unparseable string jumps to the catch below, and an invalid one
            // skips the save with no toast.
            Phonenumber.PhoneNumber number = activity.phoneUtil.parse(phone, "PK");
            if (activity.phoneUtil.isValidNumber(number)) {
                activity.countryCode = String.valueOf(number.getCountryCode());
                activity.nationalNumber = String.valueOf(number.getNationalNumber());
                // For example, country code 92 and national number 3001234567 give
                // "+923001234567".
                activity.fullNumber = "+" + activity.countryCode + activity.nationalNumber;

                RecordDatabaseHelper helper = activity.dbHelper;
                String recordingTitle = activity.recordingTitle;
                String fullNumber = activity.fullNumber;
                WeakReference<Context> contextReference = new WeakReference<>(helper.context);

                int result;
                try {
                    // get() blocks until the background task returns its count; any exception from
                    // the task is treated as 0, which leads to the failure toast.
                    result = new RecordDatabaseHelper.UpdateContactTask(
                            contextReference, recordingTitle, name, fullNumber).execute().get();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = 0;
                }

                activity.insertResult = result;
                // Only a count of exactly 1 counts as success, and only then is the activity
                // closed.
                if (activity.insertResult == 1) {
                    Toast.makeText(activity, "Sucessfully Added", Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    Toast.makeText(activity, "Failed to Add", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (NumberParseException e) {
            Log.i(ActivityAddContactRecording_dice.AddContactListener.class.getName(), e.getMessage());
        }

        // Reached after success, failure, an invalid number or a parse error alike.
        dialog.dismiss();
    }
}
