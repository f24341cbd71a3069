/*
 * Reads package and device facts from PackageManager and Settings.Secure, returning fallbacks
 * instead of throwing. Every package lookup goes through getPackageInfo, which turns a missing
 * package into null. Callers then map that null to 0, "" or false.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class DeviceUtils {
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    /**
     * 插件 index 即本应用的代码，随应用一起发布，版本号同应用
     */
    public static int getVersionPluginCode(Context context) {
        // Returns the app's own version code, so the plugin is always reported at the app's
        // version.
        return getVersionCode(context);
    }

    public static String getDeviceCode(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID may come back null; it is mapped to an empty string so callers never get
        // null.
        return id == null ? "" : id;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A package counts as installed when PackageManager knows it; NameNotFoundException makes
        // the answer false.
        return getPackageInfo(context, packageName) != null;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
