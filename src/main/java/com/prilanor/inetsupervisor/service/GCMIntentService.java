/*
 * Intent service that handles one pushed GCM message per intent by unpacking the text and a sound
 * name. When an activity is on top it shows an in-app dialog; otherwise it posts a system
 * notification and plays the sound through SoundUtil. Each handled intent also raises the stored
 * notification count and the launcher badge, whether or not it carried a message. The last step
 * releases the wake lock that GCMBroadCastReceiver took for the intent.
 */
package com.prilanor.inetsupervisor.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.receiver.GCMBroadCastReceiver;
import com.prilanor.inetsupervisor.receiver.NotificationDeletedReceiver;
import com.prilanor.inetsupervisor.ui.activity.PinActivity;
import com.prilanor.inetsupervisor.util.IntentUtil;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.prilanor.inetsupervisor.util.RuntimeData;
import com.prilanor.inetsupervisor.util.SoundUtil;
import com.galberex.commonslib.CommonsCore;
import com.galberex.commonslib.logger.KLog;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * When the service is finished, it calls
 * {@code GCMBroadCastReceiver.completeWakefulIntent()}.
 */
public class GCMIntentService extends IntentService {

    public GCMIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // CommonsCore, RuntimeData and SoundUtil are set up here, as in App.onCreate, before the
        // code below uses them.
        CommonsCore.init(this);
        RuntimeData.init(this);
        SoundUtil.init(this);

        Bundle extras = intent.getExtras();


        for (String key : extras.keySet()) {
            KLog.e("payload " + key + extras.get(key));
        }

        if (extras.containsKey("message")) {

            String message = extras.getString("message");
            String sound = "";

            if (extras.containsKey("sound")) {
                sound = extras.getString("sound");
            }

            // A message extra of {"message":"Door open","sound":"ARM3"} yields message "Door open"
            // and sound "ARM3". On success optString replaces both values, so a separate "sound"
            // extra is overwritten, with "" when the JSON has no sound key. If parsing fails, the
            // raw extra and the extra's sound stay.
            try {

                JSONObject object = new JSONObject(message);
                message = object.optString("message");
                sound = object.optString("sound");

            } catch (JSONException e) {
                e.printStackTrace();
            }


            KLog.e("sound " + sound);
            // While any activity is on top, an in-app dialog is shown instead of a system
            // notification, and postNotification is not called.
            if (RuntimeData.getInstance().getTopActivity() != null) {
                IntentUtil.startDialogActivity(this, message, sound);
            } else {
                postNotification(message, sound);
            }
        }

        // Counted for every intent, even one without a message; the badge is updated before the
        // new count is saved.
        int notificationCount = PreferenceUtil.notificationCount().get();
        notificationCount += 1;

        ShortcutBadger.with(getApplicationContext()).count(notificationCount);
        PreferenceUtil.notificationCount().set(notificationCount);


        // Release the wake lock held for this intent.
        GCMBroadCastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Plays the sound through SoundUtil rather than through the notification itself, then posts
     * under an ID from PreferenceUtil.getNotificationId(); if that ID repeats, the earlier
     * notification is replaced.
     */
    private void postNotification(String messageBody, String sound) {

        Notification notification = null;

        // Lollipop and later get a builder with no sound of its own and a delete intent that stops
        // SoundUtil; older versions also get the default notification sound.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            notification = createLNotification(messageBody);
        } else {
            notification = beforeLNotification(messageBody);
        }


        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        SoundUtil.getInstance().playSound(sound);

        notificationManager.notify(PreferenceUtil.getNotificationId(), notification);
    }

    private Notification beforeLNotification(String messageBody) {

        Intent intent = new Intent(this, PinActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with no flags returns the existing PendingIntent when an equal one
        // exists; createLNotification builds an equal PinActivity intent, so both get the same
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));

        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setContentIntent(pendingIntent);

        return notificationBuilder.build();

    }

    /**
     * Builds the Lollipop-and-later notification with the ic_not icon, no sound of its own, and
     * PinActivity as its tap target.
     */
    Notification createLNotification(String message) {

        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_not)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setContentTitle(getString(R.string.app_name))
                .setAutoCancel(true)
                .setContentText(message);


        Intent intent = new Intent(this, PinActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        builder.setContentIntent(pendingIntent);

        // Dismissing the notification broadcasts to NotificationDeletedReceiver, which stops the
        // sound that postNotification started.
        Intent deleteIntent = new Intent(this, NotificationDeletedReceiver.class);
        PendingIntent notificationDeleted = PendingIntent.getBroadcast(this, 0, deleteIntent, 0);

        builder.setDeleteIntent(notificationDeleted);

        return builder.build();
    }


    /**
     * Picks a sound by case-sensitive substring match, taking the first hit in this order:
     * "V-M-I", "ARM3", "DisArm", "Overspeed", "sa". Overspeed and sa both use R.raw.sa, and
     * anything else gets the default notification sound. For example, "DisArm" matches the third
     * test, while "usage" matches "sa".
     */
    private void setSound(NotificationCompat.Builder builder, String sound) {


        if (sound.contains("V-M-I")) {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.vmi);

            builder.setSound(uri);
        } else if (sound.contains("ARM3")) {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.arm);

            builder.setSound(uri);
        } else if (sound.contains("DisArm")) {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.dis);
            builder.setSound(uri);

        } else if (sound.contains("Overspeed")) {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sa);

            builder.setSound(uri);

        } else if (sound.contains("sa")) {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sa);

            builder.setSound(uri);

        } else {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        }

    }

    /**
     * Uses the same matching as the NotificationCompat overload, applied to a platform
     * Notification.Builder; keep the two lists in step when changing either.
     */
    private void setSound(Notification.Builder builder, String sound) {


        if (sound.contains("V-M-I")) {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.vmi);

            builder.setSound(uri);
        } else if (sound.contains("ARM3")) {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.arm);

            builder.setSound(uri);
        } else if (sound.contains("DisArm")) {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.dis);
            builder.setSound(uri);

        } else if (sound.contains("Overspeed")) {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sa);

            builder.setSound(uri);

        } else if (sound.contains("sa")) {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sa);

            builder.setSound(uri);

        } else {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        }

    }

}
