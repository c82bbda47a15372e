package d.p.c0;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Toast;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.File;
import java.lang.ref.WeakReference;

import app.callrecorder.core.PhoneNumberLoadTask;

/**
 * The app's merged static helpers: services, phone numbers, durations, files and vendor settings
 * screens.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Whether a service of the given class is running in this process's view of the device. */
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** "+<country code><national number>" for a valid number (region PK by default), else null. */
    public static String toInternationalNumber(String number, Context context) {
        if (number == null) {
            return null;
        }
        try {
            PhoneNumberUtil util = loadPhoneNumberUtil(context);
            Phonenumber.PhoneNumber parsed = util.parse(number, "PK");
            if (util.isValidNumber(parsed)) {
                return "+" + parsed.getCountryCode() + parsed.getNationalNumber();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** A duration in milliseconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String formatDuration(long millis) {
        long hours = millis / 3600000;
        long minutes = millis / 60000 % 60;
        long seconds = millis % 60000 / 1000;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }

    /** Opens vivo's background-start manager. */
    public static void openVivoBackgroundStartSettings(Activity activity) {
        openFirst(activity, new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
                new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
    }

    /** Opens OPPO's auto-start settings. */
    public static void openOppoAutoStartSettings(Activity activity) {
        openFirst(activity, new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"));
    }

    /** Opens Xiaomi's (MIUI) auto-start settings. */
    public static void openXiaomiAutoStartSettings(Activity activity) {
        openFirst(activity, new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
    }

    private static void openFirst(Activity activity, ComponentName... components) {
        for (ComponentName component : components) {
            Intent intent = new Intent().setComponent(component);
            if (canResolveIntent(activity, intent)) {
                activity.startActivity(intent);
                return;
            }
        }
        Toast.makeText(activity, "Unable to open. Open settings manually", Toast.LENGTH_SHORT).show();
    }

    /** Whether this app's accessibility service is switched on in the system settings. */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return enabled != null && enabled.contains(context.getPackageName() + "/");
    }

    /** Whether some activity can handle the intent. */
    public static boolean canResolveIntent(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    /** A PhoneNumberUtil whose metadata comes from the app's assets. */
    public static PhoneNumberUtil loadPhoneNumberUtil(Context context) {
        try {
            return (PhoneNumberUtil) new PhoneNumberLoadTask(new WeakReference<>(context)).execute().get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deletes the recording file of a stored path, which is kept without its ".amr". */
    public static boolean deleteRecordingFile(String path) {
        return new File(path + ".amr").delete();
    }
}
