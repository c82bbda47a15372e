/*
 * Opens the system app-details settings screen for this app, then dismisses the dialog it was
 * given.
 */
package app.callrecorder.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class SettingsClickListener implements View.OnClickListener {

    public final Context context;
    public final AlertDialog dialog;

    public SettingsClickListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", this.context.getPackageName(), null);
            intent.setData(uri);
            this.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try, so the dialog closes whether or not the settings screen opened.
        dialog.dismiss();
    }
}
