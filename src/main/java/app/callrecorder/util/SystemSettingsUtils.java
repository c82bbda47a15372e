package app.callrecorder.util;

import android.content.Context;
import android.content.Intent;

/**
 * The system-settings checks under the names the settings listeners call; each is the one body in
 * d.p.c0.a.
 */
public final class SystemSettingsUtils {

    private SystemSettingsUtils() {
    }

    /** Whether this app's accessibility service is switched on (d.p.c0.a.x). */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        return d.p.c0.a.x(context);
    }

    /** Whether some activity can handle the intent (d.p.c0.a.y). */
    public static boolean canResolveIntent(Context context, Intent intent) {
        return d.p.c0.a.y(context, intent);
    }
}
