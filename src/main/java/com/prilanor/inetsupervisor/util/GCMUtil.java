/*
 * Keeps the push token that Firebase gives the app in the private "gcm" preferences, together with
 * the versionCode of the app that got it. registerInBackground asks for the token asynchronously
 * and, on success, writes it to PreferenceUtil.pushToken and to these preferences with the current
 * version. getRegistrationId reads it back but answers "" once the stored version differs from the
 * installed one, so a caller re-registers after each upgrade. Both paths use getAppVersion for the
 * stamp.
 */
package com.prilanor.inetsupervisor.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

/**
 * The push registration id, kept in the "gcm" preferences with the app version it was made for.
 */
public class GCMUtil {

    private static final String PREFERENCES = "gcm";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    /**
     * Reads the versionCode of the app's own package; the checked lookup failure becomes an
     * unchecked exception so callers need not handle it.
     */
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Push registration needs the Play services app on the phone.
     */
    public static boolean checkPlayServices(Activity activity) {
        // Only checks that the package is installed, with no flags: its version and whether it is
        // enabled are not looked at.
        try {
            activity.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns "" when no id is stored or it was made for another app version.
     */
    public static String getRegistrationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        // A missing version reads as Integer.MIN_VALUE, so an id saved without a version counts as
        // stale; for example, stored 7 and installed 8 also give "".
        if (prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE) != getAppVersion(context)) {
            return "";
        }
        return registrationId;
    }

    public static void registerInBackground(final Context context) {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                // A failed request leaves both the stored id and pushToken as they were, and
                // nothing here retries it.
                if (!task.isSuccessful()) {
                    return;
                }
                String token = task.getResult().getToken();
                PreferenceUtil.pushToken().set(token);
                // The version is stamped with the token so that getRegistrationId accepts it until
                // the next upgrade; apply() writes in the background.
                context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                        .putString(PROPERTY_REG_ID, token)
                        .putInt(PROPERTY_APP_VERSION, getAppVersion(context))
                        .apply();
            }
        });
    }
}
