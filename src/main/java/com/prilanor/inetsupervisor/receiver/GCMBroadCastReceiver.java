package com.prilanor.inetsupervisor.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.prilanor.inetsupervisor.service.GCMIntentService;

/**
 * Receives the push broadcast and hands it to GCMIntentService under a wake lock, which the
 * service releases with completeWakefulIntent.
 */
public class GCMBroadCastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setComponent(new ComponentName(context.getPackageName(), GCMIntentService.class.getName()));
        startWakefulService(context, intent);
    }
}
