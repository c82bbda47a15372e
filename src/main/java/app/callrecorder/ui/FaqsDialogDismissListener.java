/*
 * Click handler that closes the activity's faqsDialog. It does nothing when that field is null or
 * the dialog is not showing, so repeated clicks are harmless.
 */
package app.callrecorder.ui;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.ActivityFaqs_dice;

public class FaqsDialogDismissListener implements View.OnClickListener {
    public final ActivityFaqs_dice activity;

    public FaqsDialogDismissListener(ActivityFaqs_dice activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.faqsDialog != null && activity.faqsDialog.isShowing()) {
            activity.faqsDialog.dismiss();
        }
    }
}
