package app.callrecorder.core;

import android.view.View;

import d.b.c.g_2;

/**
 * Click handler whose only action is calling dismiss on the held dialog.
 */
public class DismissClickListener implements View.OnClickListener {

    public final g_2 dialog;

    public DismissClickListener(g_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
