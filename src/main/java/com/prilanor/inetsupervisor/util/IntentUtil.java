/*
 * Starts the app's screens from an activity, with one helper per screen. Most go through the
 * inherited startActivity helper. The driver editor and the vehicle chooser instead use
 * startActivityForResult with the request codes declared here, so the calling activity's
 * onActivityResult must check those codes. The sensor and speed-warning screens open only once a
 * car id has been chosen and stored in preferences, and the alert dialog can be opened from any
 * Context, not only an activity.
 */
package com.prilanor.inetsupervisor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.api.response.Driver;
import com.prilanor.inetsupervisor.ui.activity.AddDriverActivity;
import com.prilanor.inetsupervisor.ui.activity.DialogActivity;
import com.prilanor.inetsupervisor.ui.activity.DriversActivity;
import com.prilanor.inetsupervisor.ui.activity.MainActivity;
import com.prilanor.inetsupervisor.ui.activity.MapActivity;
import com.prilanor.inetsupervisor.ui.activity.PinActivity;
import com.prilanor.inetsupervisor.ui.activity.PushLogActivity;
import com.prilanor.inetsupervisor.ui.activity.SensorSensitivityActivity;
import com.prilanor.inetsupervisor.ui.activity.SettingsActivity;
import com.prilanor.inetsupervisor.ui.activity.SpeedWarningActivity;
import com.prilanor.inetsupervisor.ui.activity.TermsAndConditionsActivity;
import com.prilanor.inetsupervisor.ui.activity.VehicleChooseActivity;
import com.galberex.commonslib.intent.BaseIntentUtil;
import com.galberex.commonslib.notification.ToastUtil;

public class IntentUtil extends BaseIntentUtil {

    /**
     * Extra key under which startAddDriverActivity passes the driver being edited; the
     * single-argument overload leaves it out.
     */
    public static final String BUNDLE_DRIVER = "BUNDLE_DRIVER";
    /**
     * Request codes returned in onActivityResult; the two values differ so a caller can tell which
     * screen answered.
     */
    public static final int CHOOSE_VEHICLE_REQUEST_CODE = 1000;
    public static final int DRIVER_REQUEST_CODE = 1001;

    public static void startMainActivity(Activity activity) {
        startActivity(activity, MainActivity.class);
    }

    public static void startSettingsActivity(Activity activity) {
        startActivity(activity, SettingsActivity.class);
    }

    public static void startAddDriverActivity(Activity activity, Driver driver) {
        Intent intent = new Intent(activity, AddDriverActivity.class);
        intent.putExtra(BUNDLE_DRIVER, driver);
        activity.startActivityForResult(intent, DRIVER_REQUEST_CODE);
    }

    public static void startAddDriverActivity(Activity activity) {
        Intent intent = new Intent(activity, AddDriverActivity.class);
        activity.startActivityForResult(intent, DRIVER_REQUEST_CODE);
    }

    public static void startTermsAndConditions(Activity activity) {
        startActivity(activity, TermsAndConditionsActivity.class);
    }

    public static void startSensorActivity(Activity activity) {
        // An empty stored car id means no car is chosen, so a toast asks for one and nothing is
        // started; the speed-warning helper below uses the same guard.
        if (PreferenceUtil.chosenCarId().get().isEmpty()) {
            ToastUtil.showToast(R.string.choose_car);
            return;
        }

        startActivity(activity, SensorSensitivityActivity.class);
    }

    public static void startSpeedNotificationActivity(Activity activity) {
        if(PreferenceUtil.chosenCarId().get().isEmpty()){
            ToastUtil.showToast(R.string.choose_car);
            return;
        }

        startActivity(activity, SpeedWarningActivity.class);
    }

    public static void startChooseVehicleActivity(Activity activity) {
        Intent intent = new Intent(activity, VehicleChooseActivity.class);
        activity.startActivityForResult(intent, CHOOSE_VEHICLE_REQUEST_CODE);
    }


    public static void startDriversActivity(Activity activity) {
        startActivity(activity, DriversActivity.class);
    }

    public static void startMapActivity(Activity activity) {
        startActivity(activity, MapActivity.class);
    }

    /**
     * Both the login and pin helpers open PinActivity.
     */
    public static void startLoginActivity(Activity activity) {
        startActivity(activity, PinActivity.class);
    }

    public static void startPinActivity(Activity activity) {
        startActivity(activity, PinActivity.class);
    }


    public static void startPushLogActivity(Activity activity) {
        startActivity(activity, PushLogActivity.class);
    }

    public static void startDialogActivity(Context context, String extra, String sound) {
        Intent intent = new Intent(context, DialogActivity.class);
        // A Context that is not an activity, such as a service, can only start an activity with
        // FLAG_ACTIVITY_NEW_TASK set, which is why this helper accepts any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra", extra);
        intent.putExtra("sound", sound);
        context.startActivity(intent);
    }
}
