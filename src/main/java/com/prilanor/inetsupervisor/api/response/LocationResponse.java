/*
 * Parses one location report from a received message into string fields and offers typed views of
 * them. from strips the payload's framing, splits the rest on commas and fills the fields in a
 * fixed order, returning null when the result field is "0"; isOnLine, isGpsOn and getLatLng then
 * interpret the stored strings.
 */
package com.prilanor.inetsupervisor.api.response;

import com.google.android.gms.maps.model.LatLng;
import com.prilanor.inetsupervisor.service.ReceivedMessage;

public class LocationResponse {
    String carId;
    String result;
    String onLineFlag;
    String gpsStatus;
    String gpsTime;
    String lat;
    String lon;
    String speed;
    String course;
    String signal;
    String power;
    String mileage;

    public static LocationResponse from(ReceivedMessage msg) {
        String payload = msg.payload;
        // Drop the 7-character prefix and the trailing character before splitting the fields
        String body = payload.substring(7, payload.length() - 1);
        // For a body "C9,1,1,1,T,31.5,-4.25,60,90,4,12,800", tokens 0 to 11 fill carId through
        // mileage in the order of the assignments below; fewer than twelve tokens, including a
        // blank last field that split drops, throws ArrayIndexOutOfBoundsException.
        String[] tokens = body.split(",");
        LocationResponse locationResponse = new LocationResponse();
        locationResponse.carId = tokens[0];
        locationResponse.result = tokens[1];
        // A "0" result returns null before tokens 2 onward are read, so such a reply needs only
        // two fields.
        if (locationResponse.result.equals("0")) {
            return null;
        }
        locationResponse.onLineFlag = tokens[2];
        locationResponse.gpsStatus = tokens[3];
        locationResponse.gpsTime = tokens[4];
        locationResponse.lat = tokens[5];
        locationResponse.lon = tokens[6];
        locationResponse.speed = tokens[7];
        locationResponse.course = tokens[8];
        locationResponse.signal = tokens[9];
        locationResponse.power = tokens[10];
        locationResponse.mileage = tokens[11];
        return locationResponse;
    }

    /**
     * Only the exact string "1" counts; a null flag, possible through the setter, throws
     * NullPointerException.
     */
    public boolean isOnLine() {
        return onLineFlag.equals("1");
    }

    public boolean isGpsOn() {
        return gpsStatus.equals("1");
    }

    public LatLng getLatLng() {
        // With lat "31.5" and lon "-4.25" this gives LatLng(31.5, -4.25); a non-numeric string
        // throws NumberFormatException.
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
    }

    public String getPower() {
        return power;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getOnLineFlag() {
        return onLineFlag;
    }

    public void setOnLineFlag(String onLineFlag) {
        this.onLineFlag = onLineFlag;
    }

    public String getGpsStatus() {
        return gpsStatus;
    }

    public void setGpsStatus(String gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getSignal() {
        return signal;
    }

    public void setSignal(String signal) {
        this.signal = signal;
    }
}
