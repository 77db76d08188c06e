/*
 * Parses the user JSON reply and stores its contents in preferences, choosing the expected shape
 * from the driver flag already stored. For a non-driver it fills the RUserResponse fields, saves
 * the driver list and account values, and returns that filled object. For a driver it writes
 * identity, account values and a car list straight to preferences and returns an empty response.
 * Both branches end by setting loggedInUserId.
 */
package com.prilanor.inetsupervisor.api.parsers;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilanor.inetsupervisor.api.response.Car;
import com.prilanor.inetsupervisor.api.response.Driver;
import com.prilanor.inetsupervisor.api.response.RUserResponse;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.galberex.commonslib.http.HttpParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RUserParser implements HttpParser<RUserResponse> {
    @Override
    public RUserResponse parse(String data) throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        RUserResponse response = new RUserResponse();
        // The branch depends on a flag already in preferences, so that flag must be set before
        // this reply is parsed. A reply of the other shape fails on a missing key.
        if (!PreferenceUtil.isDriver().get()) {
            JSONObject responseData = new JSONObject(data);
            // Every getString call throws a JSONException when its key is absent, so all of the
            // listed keys are required.
            response.id = responseData.getString("id");
            response.token = responseData.getString("token");
            response.customer_id = responseData.getString("customer_id");
            response.user_name = responseData.getString("user_name");
            response.sid_number = responseData.getString("sid_number");
            response.orange_number = responseData.getString("orange_number");
            response.customer_mobile = responseData.getString("customer_mobile");
            response.customer_email = responseData.getString("customer_email");
            response.package_name = responseData.getString("package_name");
            response.car_number = responseData.getString("car_number");
            response.shield_number = responseData.getString("shield_number");
            response.car_type = responseData.getString("car_type");
            response.car_manufacturer = responseData.getString("car_manufacturer");
            response.car_model = responseData.getString("car_model");
            response.car_year = responseData.getString("car_year");
            response.km = responseData.getString("km");
            response.system_type = responseData.getString("system_type");
            response.expiration_date = responseData.getString("expiration_date");
            response.status_id = responseData.getString("status_id");
            response.role = responseData.getString("role");
            response.pin = responseData.getString("pin");
            response.code_view = responseData.getString("code_view");
            response.quality_of_reception = responseData.getString("quality_of_reception");
            response.app_user_name = responseData.getString("app_user_name");
            response.app_password = responseData.getString("app_password");
            response.end_user_id = responseData.getString("end_user_id");
            response.permission = responseData.getString("permission");


            // The drivers array is re-serialized and mapped by Jackson into Driver objects, which
            // are then saved through setDrivers.
            List<Driver> drivers = objectMapper
                    .readValue(responseData.getJSONArray("drivers").toString(), new TypeReference<List<Driver>>() {
                    });
            PreferenceUtil.setDrivers(drivers);
            // The preference writes use the getters of the fields just filled. As a result,
            // app_user_name and app_password become the stored userName and password, while
            // user_name goes to uName.
            PreferenceUtil.carNumber().set(response.getCar_number());
            PreferenceUtil.pin().set(response.getPin());
            PreferenceUtil.uName().set(response.getUser_name());
            PreferenceUtil.userName().set(response.getApp_user_name());
            PreferenceUtil.password().set(response.getApp_password());
            // The role string is stored as-is under isManager.
            PreferenceUtil.isManager().set(response.getRole());
            PreferenceUtil.token().set(response.getToken());
            PreferenceUtil.permission().set(response.getPermission());
            PreferenceUtil.loggedInUserId().set(response.getId());
        } else {
            // Driver replies are read directly into preferences; no RUserResponse field is filled
            // in this branch.
            JSONObject jsonObject = new JSONObject(data);

            PreferenceUtil.driverID().set(jsonObject.getString("driver_id"));
            PreferenceUtil.driverName().set(jsonObject.getString("driver_name"));
            PreferenceUtil.driverPhone().set(jsonObject.getString("driver_phone"));
            PreferenceUtil.driverPIN().set(jsonObject.getString("driver_pin"));
            PreferenceUtil.driverVerificationCode().set(jsonObject.getString("verification_code"));
            PreferenceUtil.carNumber().set(jsonObject.getString("car_number"));
            PreferenceUtil.pin().set(jsonObject.getString("pin"));
            PreferenceUtil.uName().set(jsonObject.getString("user_name"));
            PreferenceUtil.userName().set(jsonObject.getString("app_user_name"));
            PreferenceUtil.password().set(jsonObject.getString("app_password"));
            PreferenceUtil.isManager().set(jsonObject.getString("role"));
            PreferenceUtil.token().set(jsonObject.getString("token"));
            PreferenceUtil.permission().set(jsonObject.getString("permission"));

            // The cars array holds plain strings, and each one becomes a car model.
            List<Car> carList = new ArrayList<Car>();
            // A missing cars key throws from getJSONArray.
            JSONArray cars = jsonObject.getJSONArray("cars");
            if(cars!=null){
                for(int i=0; i<cars.length(); i++){
                    String carModel = cars.getString(i);
                    Car car = new Car();
                    // Driver cars get an empty id and are marked online with "1", since the reply
                    // carries only the model text.
                    car.carId = "";
                    car.carModel = carModel;
                    car.online = "1";
                    carList.add(car);
                }
            }
            // Stores the built list, which may be empty, as the driver's car list.
            PreferenceUtil.setDriverCarList(carList);
            // Copies the driver id just stored, so both branches leave the logged-in user id set.
            PreferenceUtil.loggedInUserId().set(PreferenceUtil.driverID().get());
        }
        // For drivers this object is still empty, so callers must read preferences instead.
        return response;
    }
}
