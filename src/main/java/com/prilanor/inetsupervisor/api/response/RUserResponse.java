/*
 * Holds an account admin's profile as one public string per reply field, plus status and message
 * from BaseResponseModel. Every field here stays null until the parser sets it, while status
 * starts as an empty string from the base class. Only some fields have getters; the rest are
 * reachable only as public fields.
 */
package com.prilanor.inetsupervisor.api.response;

/**
 * The profile RUserParser reads from the registration reply of an account admin.
 */
public class RUserResponse extends BaseResponseModel {
    public String id;
    public String token;
    public String customer_id;
    public String user_name;
    public String sid_number;
    public String orange_number;
    public String customer_mobile;
    public String customer_email;
    public String package_name;
    public String car_number;
    public String shield_number;
    public String car_type;
    public String car_manufacturer;
    public String car_model;
    public String car_year;
    public String km;
    public String system_type;
    public String expiration_date;
    public String status_id;
    public String role;
    public String pin;
    public String code_view;
    public String quality_of_reception;
    public String app_user_name;
    public String app_password;
    public String end_user_id;
    public String permission;

    /**
     * Getters return the raw string as stored, with no conversion or null check.
     */
    public String getCar_number() {
        return car_number;
    }

    public String getPin() {
        return pin;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getApp_user_name() {
        return app_user_name;
    }

    public String getApp_password() {
        return app_password;
    }

    public String getRole() {
        return role;
    }

    public String getToken() {
        return token;
    }

    public String getPermission() {
        return permission;
    }

    public String getId() {
        return id;
    }
}
