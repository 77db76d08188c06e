/*
 * Starts an activity by its class from the given activity, with an otherwise empty intent.
 */
package com.galberex.commonslib.intent;

import android.app.Activity;
import android.content.Intent;

public class BaseIntentUtil {

    public static void startActivity(Activity activity, Class<?> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }
}
