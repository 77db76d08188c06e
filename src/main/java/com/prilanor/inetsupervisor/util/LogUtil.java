package com.prilanor.inetsupervisor.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {


    private static DateFormat logFormat = new SimpleDateFormat("MM/dd HH:mm:ss");


    /**
     * The log is one stored string joined by the separator. split treats the separator as a
     * regular expression.
     */
    public static String[] getLogEntries(){
        return PreferenceUtil.connectionLog().get().split("kurdivider");
    }

    /**
     * Appends the message, stamped with the time, to the stored log. The TCP service calls this from
     * its connection thread and from the main thread.
     */
    public static synchronized void addConnectionLog(String message) {
        String entry = logFormat.format(new Date()) + " " + message;
        String log = PreferenceUtil.connectionLog().get();
        PreferenceUtil.connectionLog().set(log.isEmpty() ? entry : log + "kurdivider" + entry);
    }
}
