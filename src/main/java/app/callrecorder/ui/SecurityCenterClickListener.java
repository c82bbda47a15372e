/*
 * Click handler that closes the activity's guide dialog if it is showing. Then, only when
 * MainActivity reports the package com.miui.securitycenter as installed, it launches that
 * package's launch intent.
 */
package app.callrecorder.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

public class SecurityCenterClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SecurityCenterClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.guideDialog != null && activity.guideDialog.isShowing()) {
            activity.guideDialog.dismiss();
        }
        PackageManager mPackageManager = activity.getPackageManager();
        boolean isInstalled = MainActivity.isPackageInstalled(activity, "com.miui.securitycenter", mPackageManager);
        if (isInstalled) {
            Log.d("redmiTesting", "isInstalled");
            // Any exception from looking up or starting the launch intent is logged and swallowed,
            // so the click cannot crash the activity.
            try {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.miui.securitycenter");
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("redmiTesting", "Error : " + e.getMessage());
            }
        }
    }
}
