/*
 * Static helpers for network state, vibration, screen size and versions. Most of them read the
 * shared context held in CommonsCore.context, which must be set before they run. The network
 * checks use the active network reported by ConnectivityManager. isVersionOutDated compares the
 * installed version name with a given one, part by part.
 */
package com.prilanor.inetsupervisor.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import com.galberex.commonslib.CommonsCore;

/**
 * Device helpers: network state, vibration, screen size and the app's version.
 */
public class AppUtill {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) CommonsCore.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public static boolean isOnLine() {
        NetworkInfo info = activeNetwork();
        // When there is no active network, the info is null and counts as offline.
        return info != null && info.isConnected();
    }

    public static String onLineString() {
        return isOnLine() ? "on" : "off";
    }

    public static String wifiString() {
        NetworkInfo info = activeNetwork();
        // Returns "on" only when the active network is connected and is Wi-Fi; a connected mobile
        // network gives "off".
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI ? "on" : "off";
    }

    public static void vibrate() {
        Vibrator vibrator = (Vibrator) CommonsCore.context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 300 milliseconds; the app needs the VIBRATE permission for this call.
        vibrator.vibrate(300);
    }

    /**
     * Width and height in pixels.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Index 0 holds the width and index 1 the height.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String getVersionName() {
        return getVersionName(CommonsCore.context);
    }

    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package normally succeeds. The checked exception is
            // rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when the given version, such as "1.2", is newer than the installed one, compared part by
     * part as numbers.
     */
    public static boolean isVersionOutDated(Context context, String latestVersion) {
        String[] current = getVersionName(context).split("\\.");
        String[] latest = latestVersion.split("\\.");
        // Example: installed "1.2" and latest "1.10". The first parts, 1 and 1, match; then 2
        // against 10 differ, and 10 is greater, so the result is true. A missing part counts as 0,
        // so "1.2" against "1.2.0" matches throughout and gives false.
        for (int i = 0; i < Math.max(current.length, latest.length); i++) {
            int currentPart = i < current.length ? toNumber(current[i]) : 0;
            int latestPart = i < latest.length ? toNumber(latest[i]) : 0;
            if (currentPart != latestPart) {
                return latestPart > currentPart;
            }
        }
        return false;
    }

    private static int toNumber(String part) {
        // Non-digits are dropped before parsing, so "3-beta" gives 3 and a part with no digits
        // gives 0. More digits than an int can hold make parseInt throw NumberFormatException.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
