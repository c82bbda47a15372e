package app.callrecorder;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

/**
 * Closes the Huawei guide, then opens Huawei's app-launch settings, trying its three screens in
 * turn.
 */
public class HuaweiOpenSettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HuaweiOpenSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.guideDialog != null && activity.guideDialog.isShowing()) {
            activity.guideDialog.dismiss();
        }
        // Each later screen is tried only if starting the one before it threw.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent protectIntent = new Intent();
                protectIntent.setComponent(new ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                activity.startActivity(protectIntent);
            } catch (Exception e2) {
                try {
                    Intent controlIntent = new Intent();
                    controlIntent.setComponent(new ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"));
                    activity.startActivity(controlIntent);
                } catch (Exception e3) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Unable to open. Open settings manually", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
