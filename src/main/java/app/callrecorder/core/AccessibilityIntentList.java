/*
 * Holds a fixed, static list of explicit intents, one for each maker's auto-start, protected-app
 * or battery screen. Each intent is built by the private helper from a package and an activity
 * class name.
 */
package app.callrecorder.core;

import android.content.ComponentName;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

/**
 * The makers' auto-start and battery settings screens, tried one by one where the maker has no
 * branch of its own.
 */
public final class AccessibilityIntentList {

    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException. Some packages appear twice with different activity classes,
     * and their order here decides which of the two comes first.
     */
    public static final List<Intent> intents = Arrays.asList(
            screen("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            screen("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"),
            screen("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            screen("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
            screen("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            screen("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
            screen("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
            screen("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
            screen("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            screen("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
            screen("com.htc.pitroad", "com.htc.pitroad.landingpage.activity.LandingPageActivity"),
            screen("com.asus.mobilemanager", "com.asus.mobilemanager.MainActivity"));

    /**
     * The private constructor keeps the class from being instantiated, so only the static list is
     * ever used.
     */
    private AccessibilityIntentList() {
    }

    /**
     * Sets the component alone, with no action or flags. Starting an intent whose package is not
     * installed throws ActivityNotFoundException.
     */
    private static Intent screen(String packageName, String className) {
        return new Intent().setComponent(new ComponentName(packageName, className));
    }
}
