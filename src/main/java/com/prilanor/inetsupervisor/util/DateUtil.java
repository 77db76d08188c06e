package com.prilanor.inetsupervisor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Turns a GPS time of a position reply, yyMMddHHmmss in UTC, into the phone's local date and
     * time. Text in another form is returned as it is.
     */
    public static String getDateFormatted(String gpsTime) {
        SimpleDateFormat gpsFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
        gpsFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        gpsFormat.setLenient(false);
        try {
            return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(gpsFormat.parse(gpsTime));
        } catch (ParseException e) {
            return gpsTime;
        }
    }
}
