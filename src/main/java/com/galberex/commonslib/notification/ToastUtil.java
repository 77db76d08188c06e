package com.galberex.commonslib.notification;

import android.widget.Toast;

import com.galberex.commonslib.CommonsCore;

/**
 * Toasts shown through the application context, so they can be called from anywhere.
 */
public class ToastUtil {

    public static void showToast(int resId) {
        Toast.makeText(CommonsCore.context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        Toast.makeText(CommonsCore.context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(int resId) {
        Toast.makeText(CommonsCore.context, resId, Toast.LENGTH_LONG).show();
    }
}
