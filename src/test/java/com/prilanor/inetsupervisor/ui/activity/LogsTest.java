/*
 * Robolectric tests of the notification history, filled from the fleet server's push log for this
 * phone's token, and of the connection log that records each TCP link event with a timestamp and
 * can share them as text.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.app.App;
import com.prilanor.inetsupervisor.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification history and the connection log.
 */
public class LogsTest extends FleetTest {

    @Test
    public void notificationHistoryListsTheServersPushLog() throws Exception {
        registerSingle().finish();
        // another phone reports a wrong PIN on this account
        HttpURLConnection report = (HttpURLConnection) new URL(System.getProperty("inetsupervisor.api.host") + "wrongPinNotification").openConnection();
        report.setRequestMethod("PUT");
        report.setDoOutput(true);
        // The latitude and longitude are left empty, so the entry has no coordinates, unlike the
        // "at 32.1,34.8" notice in the login tests.
        report.getOutputStream().write("token=tok-101&latitude=&longitude=".getBytes("UTF-8"));
        assertEquals(200, report.getResponseCode());

        SettingsActivity settings = open(SettingsActivity.class);
        click(settings.notificationsHistory);
        PushLogActivity history = openStarted(PushLogActivity.class);
        // The adapter is set only after the history arrives from the server, so the test waits for
        // it before counting rows.
        waitFor("the history", () -> history.list.getAdapter() != null);
        ListView list = history.list;
        // Only the single report made above is expected in this account's log.
        assertEquals(1, list.getCount());
        TextView message = list.getAdapter().getView(0, null, list).findViewById(R.id.message);
        assertEquals("Wrong PIN entered", message.getText().toString());

        // Any token the server does not know makes it refuse the history, and the screen reports
        // that with the error_occurred toast.
        PreferenceUtil.pushToken().set("unknown");
        open(PushLogActivity.class);
        waitFor("the refusal", () -> history.getString(R.string.error_occurred).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void connectionLogListsAndSharesTheStampedEntries() throws Exception {
        // Opening the PIN screen starts the TCP link, which writes exactly two log entries: the
        // opening attempt and the opened socket.
        open(PinActivity.class);
        waitFor("the TCP link", App::isSocketOpened);
        ConnectionLogActivity log = open(ConnectionLogActivity.class);
        ListView list = log.list;
        assertEquals(2, list.getCount());
        // Each entry starts with a dd/MM HH:mm:ss stamp; the opening entry also records whether
        // wifi and internet were on or off.
        assertTrue(list.getItemAtPosition(0).toString().matches("\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d OPENING socket wifi is o(n|ff) connected to internet o(n|ff)"));
        assertTrue(list.getItemAtPosition(1).toString().endsWith(" Socket is OPENED"));

        click(log.shareLog);
        Intent share = shadowOf(app).getNextStartedActivity();
        // The shared text joins the entries in list order, each followed by a newline.
        assertEquals(list.getItemAtPosition(0) + "\n" + list.getItemAtPosition(1) + "\n", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
