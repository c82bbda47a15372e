package app.callrecorder.util;

import android.content.Context;
import android.content.Intent;

/**
 * The system-settings checks under the names the settings listeners call; each forwards to the
 * method of the same name in d.p.c0.AppUtils.
 */
public final class SystemSettingsUtils {

    private SystemSettingsUtils() {
    }

    /** Whether this app's accessibility service is switched on. */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        return d.p.c0.AppUtils.isAccessibilityServiceEnabled(context);
    }

    /** Whether some activity can handle the intent. */
    public static boolean canResolveIntent(Context context, Intent intent) {
        return d.p.c0.AppUtils.canResolveIntent(context, intent);
    }
}
