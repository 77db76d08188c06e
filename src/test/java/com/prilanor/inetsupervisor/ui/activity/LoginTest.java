/*
 * Robolectric tests that drive the PIN screen against the fleet server kept by the FleetTest base.
 * They cover PIN, fingerprint and star-ended logins, resending to a silent server, the notice
 * after repeated wrong PINs, refused credentials and the PIN prompt after time away. Most tests
 * start from registerSingle, type a PIN, then poll with waitFor until the app's background work
 * yields a started activity, a toast, a dialog or a preference change. The resend test closes the
 * shared fleet server and has to start it again on the same ports before later tests run. pushLog
 * reads back what the server recorded over HTTP.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.app.App;
import com.prilanor.inetsupervisor.ui.dialog.Dialog_Warn;
import com.prilanor.inetsupervisor.util.PreferenceUtil;

import fleet.FleetServer;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in with the PIN pad, wrong PINs and refused logins.
 */
public class LoginTest extends FleetTest {

    @Test
    public void pinLogsInOverTcpAndOpensTheMap() throws Exception {
        // Registration stores the user and car ids that the fleet server's data set holds for this
        // account.
        PinActivity pin = registerSingle();
        assertEquals("101", PreferenceUtil.userId().get());
        assertEquals("5001", PreferenceUtil.chosenCarId().get());

        // Choosing the map before the PIN makes the map the screen that a successful login opens.
        click(pin.map);
        typePin(pin, "1111");
        // The login travels over the TCP link off the main thread, so the test polls for a
        // recorded activity start instead of asserting at once.
        waitFor("the map", this::activityStarted);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(pin.isFinishing());
    }

    @Test
    public void recognisedFingerLogsInAsTheTypedPin() throws Exception {
        // The fingerprint feature, the permission, detected hardware and one enrolled finger are
        // all set before registerSingle creates the PIN screen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        PinActivity pin = registerSingle();

        click(pin.map);
        click(pin.fingerprint);
        // Reports success to the authentication callback started by the fingerprint button, which
        // the test expects to log in like a correct PIN.
        fingerprints.authenticationSucceeds();
        waitFor("the map", this::activityStarted);
        assertEquals(MapActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void driverEndsAShortPinWithTheStar() throws Exception {
        // Both strings go to the fleet server before the driver registers, and the second ends in
        // the same "123*" that is typed later.
        serveWith("|54321*|", "|123*|");
        PinActivity pin = registerDriver("34-567-89", "0547654321");
        // The registration dialog titled R.string.orca takes a code in its text field and is
        // confirmed with its positive button.
        AlertDialog confirm = dialog(pin, pin.getString(R.string.orca));
        find(confirm.getWindow().getDecorView(), EditText.class).setText("7316");
        answer(confirm, AlertDialog.BUTTON_POSITIVE);
        // Both flags must be set, meaning the TCP login accepted the driver and the user, before a
        // PIN can be checked.
        waitFor("the TCP login", () -> PreferenceUtil.isDriverVerified().get() && PreferenceUtil.isUserVerified().get());

        // The star ends a PIN shorter than four digits, so "123*" is complete without a fourth
        // digit.
        typePin(pin, "123*");
        waitFor("the PIN check", () -> pin.getString(R.string.pin_correct_msg).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unansweredLoginIsSentAgainUntilTheErrorDialog() throws Exception {
        registerSingle();
        // Closing the fleet server drops the app's link, and the plain socket opened next takes
        // its place on the port the app reconnects to.
        fleet.close();
        waitFor("the link to drop", () -> !App.isSocketOpened());
        try (ServerSocket silent = tcpServer()) {
            waitFor("the link to the silent server", App::isSocketOpened);
            try (Socket phone = silent.accept()) {
                // it tells the car's position and never answers the login that follows
                phone.getOutputStream().write("*KS,SP,5001,0#".getBytes("UTF-8"));
                // Each poll advances the main looper by one second so the app's resend timers
                // fire, until the error dialog is showing.
                waitFor("the error dialog", () -> {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
                });
            }
        } finally {
            // Started again in finally so later tests find the fleet server even when the wait
            // above fails.
            fleet = FleetServer.start(DATA, 18080, 18158);
        }
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.error_activate_device), message.getText().toString());
        // The retry toast is expected to have been shown at some point with the argument "9".
        assertTrue(ShadowToast.showedToast(app.getString(R.string.trying_message, "9")));
    }

    @Test
    public void threeWrongPinsSendTheWrongPinNotice() throws Exception {
        PinActivity pin = registerSingle();
        // The phone's location is simulated before the wrong PINs so the notice carries 32.1,34.8,
        // which the final check looks for.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.1);
        here.setLongitude(34.8);
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);

        // Each of the NB_OF_TRIES wrong PINs shows a Dialog_Warn, and dismissing it must leave the
        // PIN field empty for the next try.
        for (int attempt = 1; attempt <= PinActivity.NB_OF_TRIES; attempt++) {
            typePin(pin, "2222");
            waitFor("the warning", () -> ShadowDialog.getLatestDialog() instanceof Dialog_Warn && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(pin.getString(R.string.wrong_pin), ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
            click(warning.getButton(AlertDialog.BUTTON_POSITIVE));
            assertEquals("", pin.pin.getText().toString());
        }
        waitFor("the wrong-PIN notice", () -> pushLog().contains("Wrong PIN entered at 32.1,34.8"));
    }

    @Test
    public void staleCredentialsAreRefusedOverTcp() throws Exception {
        PinActivity pin = registerSingle();
        // Changing the stored password makes the next TCP login fail, which clears the
        // user-verified flag and shows the wrong_credentials toast.
        PreferenceUtil.password().set("changed-on-the-server");
        typePin(pin, "1111");
        waitFor("the refusal", () -> !PreferenceUtil.isUserVerified().get());
        assertEquals(pin.getString(R.string.wrong_credentials), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinIsAskedAgainAfterTwoMinutesAway() throws Exception {
        registerSingle().finish();
        open(MainActivity.class);
        // 100 seconds is under two minutes, so no activity starts; after three more minutes away
        // the PIN screen is started.
        leaveFor(Duration.ofSeconds(100));
        assertFalse(activityStarted());
        leaveFor(Duration.ofMinutes(3));
        assertEquals(PinActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The push log the fleet server keeps for this phone.
     */
    private String pushLog() {
        try {
            // The endpoint name is appended directly to the system property, so the property has
            // to end with a path separator.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("inetsupervisor.api.host") + "getPushLog").openConnection();
            // With output enabled, HttpURLConnection sends the request as a POST carrying the
            // push_token form body.
            connection.setDoOutput(true);
            connection.getOutputStream().write(("push_token=" + PreferenceUtil.pushToken().get()).getBytes("UTF-8"));
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // The "\A" delimiter makes the whole body a single token; an empty body makes
                // next() throw, and that surfaces as the IllegalStateException below.
                return scanner.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            // Any network or read failure is rethrown unchecked, which ends the surrounding
            // waitFor with that error.
            throw new IllegalStateException(e);
        }
    }
}
