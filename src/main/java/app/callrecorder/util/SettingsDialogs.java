package app.callrecorder.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.valsalin.voicerecorder.callrecorder.free.R;

import app.callrecorder.adapters.ImagePagerAdapter;
import app.model.IntValue;

import java.util.ArrayList;

/**
 * The dialogs of the settings, voice recorder settings, FAQ and accessibility screens: each is
 * built round its layout on a transparent window.
 */
public final class SettingsDialogs {

    private SettingsDialogs() {
    }

    /** A dialog round the layout, on a transparent window. */
    public static AlertDialog create(Context context, View layout) {
        return create(context, layout, new ColorDrawable(Color.TRANSPARENT));
    }

    /** A guide dialog round the layout, its transparent window inset as the home guides' are. */
    public static AlertDialog createGuide(Context context, View layout) {
        return create(context, layout, new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 20));
    }

    private static AlertDialog create(Context context, View layout, Drawable background) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(layout);
        AlertDialog dialog = dialogBuilder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(background);
        }
        return dialog;
    }

    /** The guide layout's pager, paging the images with the dots under it. */
    public static ViewPager guidePager(Context context, View layout, int... images) {
        ArrayList<IntValue> imageList = new ArrayList<>();
        for (int image : images) {
            imageList.add(new IntValue(image));
        }
        ViewPager viewPager = layout.findViewById(R.id.pager);
        viewPager.setAdapter(new ImagePagerAdapter(context, imageList));
        WormDotsIndicator dotsIndicator = layout.findViewById(R.id.worm_dots_indicator);
        dotsIndicator.setViewPager(viewPager);
        return viewPager;
    }

    /** The folder dialog's layout: the prefix the recorders save under, and the saved name to edit. */
    public static View inflatePathDialog(Activity activity, SharedPreferences preferences) {
        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_settings_path, null);
        TextView prefixText = layout.findViewById(R.id.txtPathPrefix);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            prefixText.setText("Music/");
        } else {
            prefixText.setText("/storage/emulated/0/");
        }
        EditText pathInput = layout.findViewById(R.id.edtPath);
        pathInput.setText(preferences.getString("recorderPath", "CallRecorderApp"));
        return layout;
    }

    /** Dismisses each dialog still showing, so none leaks its window when the screen goes. */
    public static void dismissShowing(Dialog... dialogs) {
        for (Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
