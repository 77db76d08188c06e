/*
 * Stops SoundUtil playback when a notification is dismissed; GCMIntentService registers it as the
 * delete intent of the notifications it builds for Lollipop and later.
 */
package com.prilanor.inetsupervisor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilanor.inetsupervisor.util.SoundUtil;
import com.galberex.commonslib.logger.KLog;

public class NotificationDeletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        KLog.e("notification deleted");
        SoundUtil.getInstance().stop();
    }

}
