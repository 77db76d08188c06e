/*
 * Builds REST endpoint URLs by appending a fixed path segment to one base host, so request code
 * asks here rather than hard-coding addresses. Each getter formats the same way and shares the
 * static HOST value, which is read once when the class loads.
 */
package com.prilanor.inetsupervisor.api;

public class ApiConstants {
    /**
     * Read from the system property at class load, with a default fallback; the value must end in
     * a slash because each path segment is appended directly after it.
     */
    private static final String HOST = System.getProperty("inetsupervisor.api.host", "http://fleet.example/app/api/rest/");

    public static String getRegisterUserUrl() {
        return String.format("%s%s", HOST, "user");
    }

    public static String getVerifyCodeUrl() {
        return String.format("%s%s", HOST, "verifyUser");
    }

    public static String getAddDriverUrl() {
        return String.format("%s%s", HOST, "driver");
    }

    public static String getDeleteDriverUrl() {
        return String.format("%s%s", HOST, "delDriver");
    }


    public static String getCarLogUrl() {
        return String.format("%s%s", HOST, "carLog");
    }

    public static String getUpdateDriverUrl() {
        return String.format("%s%s", HOST, "driver");
    }

    public static String getValidatePinUrl() {
        return String.format("%s%s", HOST, "validatePin");
    }


    public static String getGetDriversUrl() {
        return String.format("%s%s", HOST, "driver");
    }

    public static String getVersionUrl() {
        return String.format("%s%s", HOST, "version");
    }

    public static String getWrongPinNotificationUrl() {
        return String.format("%s%s", HOST, "wrongPinNotification");
    }


    public static String getPushLogUrl() {
        return String.format("%s%s", HOST, "getPushLog");
    }
}
