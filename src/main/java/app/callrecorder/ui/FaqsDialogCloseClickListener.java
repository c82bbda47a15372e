/*
 * Click handler that closes the FAQ activity's dialog, checking first that the field is set and
 * the dialog is showing, so a click on a null or hidden dialog does nothing.
 */
package app.callrecorder.ui;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.ActivityFaqs_dice;

public class FaqsDialogCloseClickListener implements View.OnClickListener {
    public final ActivityFaqs_dice faqsActivity;

    public FaqsDialogCloseClickListener(ActivityFaqs_dice faqsActivity) {
        this.faqsActivity = faqsActivity;
    }

    @Override
    public void onClick(View v) {

        if (faqsActivity.faqsDialog != null) {
            if (faqsActivity.faqsDialog.isShowing()) {
                faqsActivity.faqsDialog.dismiss();
            }
        }
    }
}
