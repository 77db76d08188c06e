package com.prilanor.inetsupervisor.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class LogUtil {


    private static DateFormat logFormat = new SimpleDateFormat("MM/dd HH:mm:ss");


    /**
     * The log is one stored string joined by the separator. split treats the separator as a
     * regular expression.
     */
    public static String[] getLogEntries(){
        return PreferenceUtil.connectionLog().get().split("kurdivider");
    }

    public static void addConnectionLog(String message) {
        // Connection logging is disabled.
    }
}
