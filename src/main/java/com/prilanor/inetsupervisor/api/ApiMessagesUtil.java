package com.prilanor.inetsupervisor.api;

import android.text.TextUtils;

import com.prilanor.inetsupervisor.service.ReceivedMessage;
import com.prilanor.inetsupervisor.service.SentMessage;
import com.prilanor.inetsupervisor.util.PreferenceUtil;

public class ApiMessagesUtil {

    public static String buildLoginMessage(String car, String token, String userName) {
        return "*KS,UL," + userName + "," + car + "," + token + "," + "IsSupervisor=1#";
    }

    public static String buildResetTokenMessage(String car, String token) {
        return "*KS,CI," + token + "," + car + ",00000#";
    }

    public static String buildConfirmLoginMessage(String carId, String token, String registrationId) {
        if(!TextUtils.isEmpty(registrationId)) {
            return "*KS,CI," + token + "," + carId + ',' + "is_android=1," + registrationId + '#';
        } else {
            return "*KS,CI," + token + "," + carId + "#";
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

    public static SentMessage buildArmDisarmMessage(String carId, String isArmed, String token) {
        return new SentMessage("*KS,SM," + carId + "," + isArmed + "," + token + "," + "##");
    }

    public static SentMessage buildLiveTrackingMessage(String carId, boolean enable) {
        if(enable) {
            return new SentMessage("*KS,TC,"+ carId + ",400,5#");
        } else {
            return new SentMessage("*KS,TC,"+ carId + ",1,1#");
        }
    }

    public static boolean isSuccess(ReceivedMessage receivedMessage) {
        return Character.valueOf(receivedMessage.payload.charAt(receivedMessage.payload.length()-2)).equals('1');
    }

    public static SentMessage buildBatterySaverMessage(boolean isOn) {

        return new SentMessage("*KS,WM," + PreferenceUtil.chosenCarId().get() + "," + (isOn? "2": "1") + "#");
    }
}
