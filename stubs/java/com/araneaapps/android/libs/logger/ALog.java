// Stand-in for the ALog logger: logs through android.util.Log.
package com.araneaapps.android.libs.logger;

import android.util.Log;

public class ALog {
    private static final String TAG = "ALog";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
