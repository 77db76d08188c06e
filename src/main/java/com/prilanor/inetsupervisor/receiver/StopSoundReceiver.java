/*
 * Broadcast receiver that, on any intent it receives, stops the sound currently played through the
 * SoundUtil singleton.
 */
package com.prilanor.inetsupervisor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilanor.inetsupervisor.util.SoundUtil;

public class StopSoundReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        SoundUtil.getInstance().stop();
    }
}
