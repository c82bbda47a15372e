/*
 * Click handler that closes the FAQ dialog and then tries to open a security app by package name.
 * The package is checked with the activity's isPackageInstalled helper first. Only when it is
 * found does the handler fetch the package's launch intent and start it.
 */
package app.callrecorder.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.ActivityFaqs_dice;

public class FaqsOpenSecurityAppClickListener implements View.OnClickListener {
    public final ActivityFaqs_dice faqsActivity;

    public FaqsOpenSecurityAppClickListener(ActivityFaqs_dice faqsActivity) {
        this.faqsActivity = faqsActivity;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the install check, so it closes even when nothing is launched.
        if (faqsActivity.faqsDialog != null) {
            if (faqsActivity.faqsDialog.isShowing()) {
                faqsActivity.faqsDialog.dismiss();
            }
        }
        PackageManager pm = faqsActivity.getPackageManager();
        boolean isInstalled = ActivityFaqs_dice.isPackageInstalled(faqsActivity, "com.miui.securitycenter", pm);
        if (isInstalled) {
            Log.d("redmiTesting", "isInstalled");
            Intent intent;
            // Any exception from fetching or starting the launch intent is printed and logged, not
            // thrown.
            try {
                intent = faqsActivity.getPackageManager().getLaunchIntentForPackage("com.miui.securitycenter");
                faqsActivity.startActivity(intent);
            } catch (Exception ie) {
                ie.printStackTrace();
                Log.d("redmiTesting", "Error : " + ie.getMessage());
            }
        }
    }
}
