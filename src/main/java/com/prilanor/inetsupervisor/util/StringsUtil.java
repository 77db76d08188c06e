/*
 * Removes the first and last character from a message string.
 */
package com.prilanor.inetsupervisor.util;

public class StringsUtil {

    public static String stripMessage(String message){
        return message.substring(1,message.length()-1);

    }
}
