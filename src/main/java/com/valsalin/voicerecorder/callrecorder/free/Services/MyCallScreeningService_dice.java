package com.valsalin.voicerecorder.callrecorder.free.Services;

import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.util.Log;

public class MyCallScreeningService_dice extends CallScreeningService
{
    /**
     * Static so that the last non-empty number outlives this service instance and can be read
     * without a reference to it.
     */
    public String callerNumber;
    public static String incomingNumber;
    public static final String TAG = "GSMSTATUS";


    @Override
    public void onScreenCall(Call.Details callDetails)
    {
        Log.d(TAG, "onScreenCall");
        // A withheld number comes without a handle.
        if (callDetails.getHandle() != null && callDetails.getHandle().getSchemeSpecificPart() != null)
        {
            callerNumber = callDetails.getHandle().getSchemeSpecificPart();
            // An empty number leaves incomingNumber at its previous value.
            if (callerNumber != null && callerNumber.length() > 0)
            {
                incomingNumber = callDetails.getHandle().getSchemeSpecificPart();
            }
        }
        // Every screened call gets an answer; the default one lets the call through.
        respondToCall(callDetails, new CallResponse.Builder().build());
    }

}
