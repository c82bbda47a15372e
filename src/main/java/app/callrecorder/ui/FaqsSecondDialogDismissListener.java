/*
 * Click handler that dismisses the activity's secondFaqsDialog. The null and isShowing checks make
 * a click do nothing when that dialog was never created or is already closed.
 */
package app.callrecorder.ui;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.ActivityFaqs_dice;

public class FaqsSecondDialogDismissListener implements View.OnClickListener {
    public final ActivityFaqs_dice activity;

    public FaqsSecondDialogDismissListener(ActivityFaqs_dice activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.secondFaqsDialog != null && activity.secondFaqsDialog.isShowing()) {
            activity.secondFaqsDialog.dismiss();
        }
    }
}
