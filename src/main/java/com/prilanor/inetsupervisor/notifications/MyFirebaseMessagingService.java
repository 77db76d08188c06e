/*
 * Firebase messaging service that saves each new push token and turns each incoming data message
 * into a system notification. onMessageReceived unwraps the text from a JSON string in the
 * "message" data field and passes it to sendNotification. sendNotification builds a notification
 * on the "inet_push" channel that opens PinActivity when tapped. createLNotification builds a
 * Lollipop-style notification from a title map and hides the system right icon in its views.
 */
package com.prilanor.inetsupervisor.notifications;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.ui.activity.PinActivity;
import com.prilanor.inetsupervisor.util.PreferenceUtil;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    NotificationManager notificationManager;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The token is kept in two places, PreferenceUtil and the private "gcm" preferences under
        // "registration_id"; apply writes it asynchronously.
        SharedPreferences sharedPreferences = getSharedPreferences("gcm", Context.MODE_PRIVATE);
        PreferenceUtil.pushToken().set(token);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("registration_id", token);
        editor.apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        notificationManager
                = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Log.i("MessagingService", "Push: " + remoteMessage.getData().toString());
        String message = "";
        // The "message" data value is itself JSON, and the text shown is its inner "message"
        // field. If parsing fails after the get, the raw string is shown. optString yields "" when
        // the inner field, or the whole "message" value, is missing.
        try {
            message = remoteMessage.getData().get("message");
            JSONObject inetPayload = new JSONObject(message == null ? "{}" : message);
            message = inetPayload.optString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The app name, not anything from the payload, becomes the channel name passed as
        // messageTitle.
        String appName = getResources().getString(R.string.app_name);

        sendNotification(appName, message, "inet_push", false);
    }



    private void sendNotification(String messageTitle,String messageBody,String channelID, boolean disabled) {
        Intent intent = new Intent(this, PinActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every notification shares this PendingIntent, so it stays valid after a tap.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1251, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Random random = new Random();
        // The id is random in 0 to 59999, so separate pushes usually show as separate
        // notifications; an id collision replaces the earlier one.
        int id = random.nextInt(60000);


        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelID)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; the channel is created on every call, and
        // registering an existing ID again does not add a second channel.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(channelID,
                    messageTitle,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(id, notificationBuilder.build());
    }


    /**
     * Returns the launcher icon on every API level.
     */
    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        return R.mipmap.ic_launcher;
    }

    /**
     * Builds a notification titled by the map's "title" entry, with the message as both the short
     * and the expanded text, then hides the system right icon in each of its views. TargetApi only
     * silences lint, so callers must check the API level themselves.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    Notification createLNotification(String message, Map<String, String> map) {
        Intent myIntent = new Intent(this, PinActivity.class);
        PendingIntent pendingIntent;
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), android.R.drawable.stat_notify_chat);

        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setLargeIcon(largeIcon)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setContentTitle(map.get("title"))
                .setAutoCancel(true)
                .setStyle(new Notification.BigTextStyle().bigText(message))
                .setContentText(message);

        // With SINGLE_TOP, a PinActivity already on top receives the intent instead of a new
        // instance being started.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the same
        // PinActivity intent and creates a new one.
        pendingIntent = PendingIntent.getActivity(this,
                0,
                myIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setContentIntent(pendingIntent);

        Notification madeNotification = builder.build();


        // getIdentifier returns 0 when the platform has no "right_icon" view ID, and in that case
        // no view is touched.
        int rightIconId = getResources().getIdentifier("right_icon", "id", android.R.class.getPackage()
                .getName());
        if (rightIconId != 0) {
            /* Verify that the view exists */
            if (madeNotification.contentIntent != null) {
                if (madeNotification.contentView != null) {
                    // INVISIBLE hides the icon but keeps its space in the layout.
                    madeNotification.contentView.setViewVisibility(rightIconId, View.INVISIBLE);
                }
            }
            // The heads-up and expanded views are hidden independently of the contentIntent check;
            // each may be null when the builder produced no such view.
            if (madeNotification.headsUpContentView != null) {
                madeNotification.headsUpContentView.setViewVisibility(rightIconId, View.INVISIBLE);
            }
            if (madeNotification.bigContentView != null) {
                madeNotification.bigContentView.setViewVisibility(rightIconId, View.INVISIBLE);
            }
        }

        return madeNotification;
    }

    private Notification beforeLNotification(String message, Map<String, String> map) {
        return null;
    }

}
