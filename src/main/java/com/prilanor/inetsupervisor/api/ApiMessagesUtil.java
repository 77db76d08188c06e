/*
 * Composes the star-prefixed, comma-separated text commands sent to the server and checks reply
 * status. The login and confirmation builders return raw strings, while the car builders wrap the
 * text in SentMessage. Each command ends in a hash, and the battery-saver command reads the chosen
 * car from preferences.
 */
package com.prilanor.inetsupervisor.api;

import android.text.TextUtils;

import com.prilanor.inetsupervisor.service.ReceivedMessage;
import com.prilanor.inetsupervisor.service.SentMessage;
import com.prilanor.inetsupervisor.util.PreferenceUtil;

public class ApiMessagesUtil {

    public static String buildLoginMessage(String userName, String password, String groupAccess) {
        return "*KS,UL," + groupAccess + "," + userName + "," + password + "," + "IsSupervisor=1#";
    }

    public static String buildResetTokenMessage(String userId, String groupAccess) {
        return "*KS,CI," + groupAccess + "," + userId + ",00000#";
    }

    public static String buildConfirmLoginMessage(String userId, String groupAccess, String pushToken) {
        // Without a push token, the Android flag and token fields are left out entirely.
        if(!TextUtils.isEmpty(pushToken)) {
            return "*KS,CI," + groupAccess + "," + userId + ',' + "is_android=1," + pushToken + '#';
        } else {
            return "*KS,CI," + groupAccess + "," + userId + "#";
        }
    }

    public static SentMessage buildSensorMessage(String carId, int sensitivity) {
        return new SentMessage("*KS,SC," + carId + "," + sensitivity + '#');
    }

    public static SentMessage buildSpeedWarningMessage(String carId, int speed) {
        return new SentMessage("*KS,SA," + carId + "," + speed + '#');
    }

    public static SentMessage buildQPMessage(String carId) {
        return new SentMessage("*KS,SP," + carId + '#');
    }

    public static SentMessage buildArmDisarmMessage(String carId, String action, String userName) {
        return new SentMessage("*KS,SM," + carId + "," + action + "," + userName + "," + "##");
    }

    public static SentMessage buildLiveTrackingMessage(String carId, boolean enable) {
        if(enable) {
            return new SentMessage("*KS,TC,"+ carId + ",400,5#");
        } else {
            return new SentMessage("*KS,TC,"+ carId + ",1,1#");
        }
    }

    public static boolean isSuccess(ReceivedMessage receivedMessage) {
        // Reads the second-to-last character as the result flag, so a payload such as "*KS,SC,1#"
        // counts as success; a payload shorter than two characters throws.
        return receivedMessage.payload.charAt(receivedMessage.payload.length()-2) == '1';
    }

    public static SentMessage buildBatterySaverMessage(boolean isOn) {

        // Sends 2 when battery saving is on and 1 when it is off, with the car id taken from
        // stored preferences.
        return new SentMessage("*KS,WM," + PreferenceUtil.chosenCarId().get() + "," + (isOn? "2": "1") + "#");
    }
}
