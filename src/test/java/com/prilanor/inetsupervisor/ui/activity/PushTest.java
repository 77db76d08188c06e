/*
 * Robolectric tests of push delivery along two paths: the Firebase messaging service always posts
 * a notification, while the GCM receive broadcast opens DialogActivity when a screen is open and
 * otherwise posts a notification. Both play the alarm's sound. playing reads SoundUtil's private
 * flag to see whether sound is on. The tests also cover the ways the sound stops: the dialog's OK
 * button, the notification's delete intent, the StopSoundReceiver broadcast and
 * SoundService.stopAll.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.notifications.MyFirebaseMessagingService;
import com.prilanor.inetsupervisor.receiver.StopSoundReceiver;
import com.prilanor.inetsupervisor.service.SoundService;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.prilanor.inetsupervisor.util.SoundUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages through Firebase and through the GCM broadcast, and their sound.
 */
public class PushTest extends FleetTest {
    /**
     * A push payload with the text to show and the name of the sound to play.
     */
    private static final String ALARM = "{\"message\":\"Car 12-345-67: alarm\",\"sound\":\"V-M-I\"}";

    /**
     * Runs before each test so the shadow media player has info for every data source the app
     * sets.
     */
    @Before
    public void decodeSounds() {
        // the phone's media decoder: every sound of the app plays for a second
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification notification(String text) {
        for (Notification notification : shadowOf(notifications()).getAllNotifications()) {
            // String.valueOf turns a null content text into "null", so searching for "" finds only
            // a notification whose text really is empty.
            if (text.equals(String.valueOf(shadowOf(notification).getContentText()))) {
                return notification;
            }
        }
        return null;
    }

    private static boolean playing() throws Exception {
        // Reads the singleton's private isSoundPlaying field by reflection; renaming that field
        // makes these tests fail with NoSuchFieldException.
        Field field = SoundUtil.class.getDeclaredField("isSoundPlaying");
        field.setAccessible(true);
        return field.getBoolean(SoundUtil.getInstance());
    }

    @Test
    public void firebaseTokenIsStoredAndPushOpensPinActivity() throws Exception {
        open(PinActivity.class);
        idle();
        String token = PreferenceUtil.pushToken().get();
        // The same Firebase token is stored in PreferenceUtil and under "registration_id" in the
        // "gcm" preferences file.
        assertEquals(token, app.getSharedPreferences("gcm", 0).getString("registration_id", null));

        // Starting the service with ACTION_MESSAGING_EVENT and the payload in an extra delivers it
        // as if it came from Firebase.
        app.startService(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .setClass(app, MyFirebaseMessagingService.class).putExtra("message", ALARM));
        idle();
        Notification notification = notification("Car 12-345-67: alarm");
        // The saved intent of the notification's content PendingIntent shows which screen tapping
        // it opens.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PinActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void firebasePushWithoutAMessageIsAnEmptyNotification() {
        // A push with only a sound extra still posts a notification, with empty text.
        app.startService(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .setClass(app, MyFirebaseMessagingService.class).putExtra("sound", "V-M-I"));
        idle();
        assertNotNull(notification(""));
    }

    @Test
    public void gcmPushShowsTheDialogWithItsSoundWhileAScreenIsOpen() throws Exception {
        open(PinActivity.class);
        // With a screen open, the GCM broadcast starts DialogActivity, starts the sound and raises
        // the stored notification count to 1.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", ALARM));
        waitFor("the dialog", this::activityStarted);
        DialogActivity dialog = openStarted(DialogActivity.class);
        assertEquals("Car 12-345-67: alarm", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertTrue(playing());
        assertEquals(1, PreferenceUtil.notificationCount().get());

        click(dialog.findViewById(R.id.ok));
        assertFalse(playing());
    }

    @Test
    public void gcmPushWithoutAScreenIsANotificationWhoseDismissalStopsTheSound() throws Exception {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", ALARM));
        waitFor("the notification", () -> notification("Car 12-345-67: alarm") != null);
        assertTrue(playing());
        Notification notification = notification("Car 12-345-67: alarm");
        // Sending the delete intent is what dismissing the notification does; it must stop the
        // sound.
        notification.deleteIntent.send();
        idle();
        assertFalse(playing());

        // The sound is started again before each of the other two stop paths, so each assertion
        // tests a single path.
        SoundUtil.getInstance().playSound("V-M-I");
        app.sendBroadcast(new Intent(app, StopSoundReceiver.class));
        idle();
        assertFalse(playing());
        SoundUtil.getInstance().playSound("V-M-I");
        SoundService sounds = Robolectric.buildService(SoundService.class).create().get();
        ((SoundService.SoundServiceBinder) sounds.onBind(null)).getService().stopAll();
        assertFalse(playing());
    }
}
