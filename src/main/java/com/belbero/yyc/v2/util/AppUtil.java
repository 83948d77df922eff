/*
 * Static helpers that look up the name, icon, version name and version code of an installed
 * package through PackageManager. Each one first turns a null or all-whitespace package name into
 * a fallback value. It then calls getPackageInfo with no flags, and on a NameNotFoundException it
 * prints the stack trace and returns the same fallback.
 */
package com.belbero.yyc.v2.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppUtil {

    /**
     * True for null, for an empty string, or for text made only of characters
     * Character.isWhitespace accepts, so "" and "  " count as space but " a" does not.
     */
    private static boolean isSpace(final String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns "" for a blank name or an unknown package, null if getPackageInfo gives null, and
     * otherwise the label loaded from the application info.
     */
    public static String getAppName(Context context, final String packageName) {
        if (isSpace(packageName)) {
            return "";
        }
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? null : pi.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns null for blank or unknown packages, so callers such as the about screen supply their
     * own fallback drawable.
     */
    public static Drawable getAppIcon(Context context, final String packageName) {
        if (isSpace(packageName)) {
            return null;
        }
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? null : pi.applicationInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getAppVersionName(Context context, final String packageName) {
        if (isSpace(packageName)) {
            return "";
        }
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uses -1 as its not-found value, and takes the package manager from the given context itself
     * rather than from its application context.
     */
    public static int getAppVersionCode(Context context, final String packageName) {
        if (isSpace(packageName)) {
            return -1;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? -1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

}
