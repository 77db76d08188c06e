package com.galberex.commonslib.logger;

import android.util.Log;

/**
 * Logcat logging that can be switched off as a whole.
 */
public class KLog {
    private static final String TAG = "KLog";

    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        KLog.enabled = enabled;
    }

    public static void e(String message) {
        if (enabled) {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
