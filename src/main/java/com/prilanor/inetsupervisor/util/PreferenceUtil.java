/*
 * Gives typed access to the app's stored settings and session data. Each accessor builds a
 * preference object for a fixed key, and reading or writing goes through get and set on the
 * returned object. A key string must not change, or values already stored under it stop being
 * found. Per-car settings append the car id to a base key, keeping one value per car. Driver and
 * car lists are stored as JSON strings, drivers through Jackson and cars through Gson, and each
 * list is read back by the same library that wrote it.
 */
package com.prilanor.inetsupervisor.util;

import com.araneaapps.android.libs.logger.ALog;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilanor.inetsupervisor.api.response.Car;
import com.prilanor.inetsupervisor.api.response.Driver;
import com.galberex.commonslib.prefrences.BasePreferenceUtil;

import info.metadude.android.typedpreferences.BooleanPreference;
import info.metadude.android.typedpreferences.IntPreference;
import info.metadude.android.typedpreferences.StringPreference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PreferenceUtil extends BasePreferenceUtil {

    public static BooleanPreference notificationsOn() {
        return booleanPreference("notifications_on", true);
    }

    public static StringPreference locale() {
        return stringPreference("locale", "he");
    }

    public static BooleanPreference isDriver() {
        return booleanPreference("isDriver", false);
    }

    public static BooleanPreference isFromPush() {
        return booleanPreference("is_from_push", false);
    }

    public static BooleanPreference isUserVerified() {
        return booleanPreference("isUserVerified", false);
    }

    public static BooleanPreference isDisarmSelected() {
        return booleanPreference("isDisarm", false);
    }

    public static BooleanPreference isDriverVerified() {
        return booleanPreference("isDriverVerified", false);
    }

    public static BooleanPreference isDisarmCalled() {
        return booleanPreference("isDisarmCalled", false);
    }

    public static StringPreference driverName() {
        return stringPreference("driver_name");
    }

    public static StringPreference driverPhone() {
        return stringPreference("driver_phone");
    }

    public static StringPreference driverID() {
        return stringPreference("driver_id");
    }

    public static StringPreference driverPIN() {
        return stringPreference("driver_pin");
    }

    public static StringPreference driverVerificationCode() {
        return stringPreference("driver_verification_code");
    }

    public static StringPreference driverLogId() {
        return stringPreference("driver_logid");
    }

    public static BooleanPreference useFingerprintToAuthenticateKey() {
        return booleanPreference("use_fingerprint_to_authenticate_key", true);
    }

    public static BooleanPreference batterySaver() {
        return booleanPreference("battery_saver");
    }

    public static IntPreference notificationCount() {
        return intPreference("notification_count");
    }

    /**
     * One entry per car: car id "17" gives the key "arm_state_17".
     */
    public static StringPreference armState(String carId) {
        return stringPreference("arm_state_" + carId);
    }

    public static StringPreference userId() {
        return stringPreference("user_id");
    }

    public static StringPreference loggedInUserId() {
        return stringPreference("logged_in_user_id");
    }

    public static BooleanPreference isSMSOn() {
        return booleanPreference("is_sms_on");
    }

    public static BooleanPreference isDisarmOn() {
        return booleanPreference("is_disarm_on");
    }

    /**
     * IntentUtil treats an empty value as no car chosen, and RuntimeData.getChosenCar looks up
     * this id in the cached car list.
     */
    public static StringPreference chosenCarId() {
        return stringPreference("chosen_car_id");
    }

    public static StringPreference chosenCarNumber() {
        return stringPreference("chosen_car_number");
    }

    /**
     * Sensitivity defaults to 1 and speed warning to 0 for a car with no stored value; the speed
     * key keeps its spelling as written, since stored values are found by that exact string.
     */
    public static IntPreference sensorSensitivity(String carId) {
        return intPreference("sensor_sensitivity_" + carId, 1);
    }

    public static IntPreference speedWarning(String carId) {
        return intPreference("speed_waring_" + carId, 0);
    }

    public static StringPreference carNumber() {
        return stringPreference("car_number");
    }

    public static StringPreference token() {
        return stringPreference("token");
    }

    public static StringPreference permission() {
        return stringPreference("permission");
    }

    public static StringPreference imei() {
        return stringPreference("imei");
    }

    public static StringPreference pin() {
        return stringPreference("pin");
    }

    public static StringPreference pushToken() {
        return stringPreference("push_token");
    }

    public static StringPreference sms() {
        return stringPreference("sms");
    }

    public static StringPreference userName() {
        return stringPreference("user_name");
    }

    public static StringPreference uName() {
        return stringPreference("u_name");
    }

    public static StringPreference password() {
        return stringPreference("password");
    }

    /**
     * Stored as a string preference, unlike the boolean flags above.
     */
    public static StringPreference isManager() {
        return stringPreference("is_manager");
    }

    public static BooleanPreference terms() {
        return booleanPreference("terms");
    }

    /**
     * Hands out increasing ids: it reads the counter (100 when unset), stores one more, and
     * returns the value it read, so the first call gives 100 and the next gives 101.
     */
    public static int getNotificationId() {
        int notificationId = intPreference("notification_id", 100).get();
        intPreference("notification_id", 100).set(notificationId + 1);
        return notificationId;
    }

    /**
     * LogUtil stores all connection log entries in this one string, joined by a divider, and
     * splits it again to read them.
     */
    public static StringPreference connectionLog() {
        return stringPreference("connection_log");
    }


    /**
     * Writes the whole list as one JSON array, replacing the earlier value, and also logs the
     * JSON. If Jackson cannot serialize the list, the exception is printed and the stored list
     * stays as it was.
     */
    public static void setDrivers(List<Driver> drivers) {
        ObjectMapper mapper = new ObjectMapper();
        // Convert object to JSON string
        String jsonInString = null;
        try {
            jsonInString = mapper.writeValueAsString(drivers);
            ALog.e("pref array " + jsonInString);
            stringPreference("cdrivers").set(jsonInString);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the list written by setDrivers; any parse failure, which Jackson reports as an
     * IOException, is printed and an empty list is returned instead.
     */
    public static List<Driver> getDrivers() {
        String json = stringPreference ("cdrivers").get();
        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.readValue(json, new TypeReference<List<Driver>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Stores the car list as Gson JSON under its own key; any exception is printed and leaves the
     * old value.
     */
    public static void setDriverCarList(List<Car> driverCarList) {
        Gson gson = new Gson();
        try {
            String jsonInString = gson.toJson(driverCarList);
            stringPreference("cdriverscarlist").set(jsonInString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty stored string skips parsing and gives an empty list; a Gson failure is printed and
     * also ends in an empty list. The TypeToken keeps the element type, so entries come back as
     * Car objects.
     */
    public static List<Car> getDriverCarList() {
        String jsonString = stringPreference("cdriverscarlist").get();
        if (!jsonString.isEmpty()) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(jsonString, new TypeToken<ArrayList<Car>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

}
