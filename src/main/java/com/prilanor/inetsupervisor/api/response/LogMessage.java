/*
 * One push-log entry: car id, message text and date, all as strings.
 */
package com.prilanor.inetsupervisor.api.response;

public class LogMessage {
    public String carId;
    public String message;
    public String date;
}
