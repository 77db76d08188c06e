package com.galberex.commonslib;

import android.content.Context;

/**
 * Holds the application context for the library's static helpers. init must run before any of
 * them is used.
 */
public class CommonsCore {

    public static Context context;

    public static void init(Context context) {
        CommonsCore.context = context.getApplicationContext();
    }
}
