/*
 * Click handler that sends the user to a system screen for the app and then closes the battery
 * guide dialog. On devices whose manufacturer is "samsung" it opens this app's details page. On
 * others it walks a prepared list of intents, starting the first one that resolves, and shows a
 * toast if none starts.
 */
package app.callrecorder.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

import app.callrecorder.core.AccessibilityIntentList;
import app.callrecorder.util.SystemSettingsUtils;

public class OpenAppSettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenAppSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The outer try keeps any exception inside the branches from skipping the dialog dismissal
        // at the end.
        try {
            // The manufacturer check ignores case, so "Samsung" and "SAMSUNG" take this branch
            // too.
            if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
                try {
                    Intent intent;
                    {
                        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI points the details screen at this app rather than at the
                        // full app list.
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    }
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The list is tried in order until one intent resolves and starts; when none does,
                // one toast tells the user.
                boolean opened = false;
                for (Intent intent : AccessibilityIntentList.intents) {
                    // Intents that fail to resolve are skipped without a start attempt. An intent
                    // that resolves but throws on start is logged, and the loop moves on to the
                    // next one.
                    if (SystemSettingsUtils.canResolveIntent(activity, intent)) {
                        try {
                            activity.startActivity(intent);
                            opened = true;
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!opened) {
                    Toast.makeText(activity, "Unable to open. You need to open manually", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is dismissed whatever happened above, including a failed or skipped start.
        if (activity.batteryGuideDialog != null) {
            if (activity.batteryGuideDialog.isShowing()) {
                activity.batteryGuideDialog.dismiss();
            }
        }
    }
}
