package app.callrecorder.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.callrecorder.core.AccessibilityIntentList;
import com.valsalin.voicerecorder.callrecorder.free.ActivityFaqs_dice;

import java.util.Iterator;

/** View.OnClickListener: opens the accessibility or manufacturer settings, then closes the dialog */
public class FaqsOpenSettingsListener implements View.OnClickListener {
    public final ActivityFaqs_dice activity;

    public FaqsOpenSettingsListener(ActivityFaqs_dice activity) {
        this.activity = activity;
    }

    /**
     * Samsung devices go straight to accessibility settings; others try the helper intents. The
     * dialog is closed afterwards even if something threw, because the outer catch swallows it.
     */
    @Override
    public void onClick(View v) {
        try {
            if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(67108864);
                activity.startActivity(intent);
            } else {
                // The first intent that passes the check and starts is the one screen opened; when
                // none does, one toast tells the user.
                boolean opened = false;
                Iterator<Intent> it = AccessibilityIntentList.intents.iterator();
                while (it.hasNext()) {
                    Intent intent = it.next();
                    if (d.p.c0.AppUtils.canResolveIntent(activity, intent)) {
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
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        Dialog d = activity.dialog;
        if (d != null && d.isShowing()) activity.dialog.dismiss();
    }
}
