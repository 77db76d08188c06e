/*
 * Drives the real activities through FleetTest against the fleet server and checks the arm state
 * stored for each car id in PreferenceUtil. The tests cover the PIN pad, MainActivity's buttons
 * with remote disarm enabled in Settings, SMS mode and the map-and-disarm path. waitFor polls
 * until the server's reply has been handled. The retry tests check that failed attempts end in the
 * error dialog, and that presses with no reply do not add up to it.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.ui.dialog.PasswordDialog;
import com.prilanor.inetsupervisor.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Arming and disarming the chosen car from PinActivity and MainActivity.
 */
public class ArmDisarmTest extends FleetTest {

    @Test
    public void pinDisarmsAndMainActivityArms() throws Exception {
        // The single account's chosen car is 5001, and every later check reads its state.
        PinActivity pin = registerSingle();
        typePin(pin, "1111");
        // Typing the PIN on the pad sends the disarm, and its reply stores DISARMED for the car.
        waitFor("the disarm reply", () -> MainActivity.DISARMED.equals(PreferenceUtil.armState("5001").get()));

        // every open screen acts on an SM reply: MainActivity is the only one here
        pin.finish();
        MainActivity main = open(MainActivity.class);
        // MainActivity shows the stored state when it opens.
        assertTrue(main.disarmButton.isSelected());
        turnRemoteDisarmOn(main);
        click(main.armButton);
        waitFor("the arm reply", () -> main.armButton.isSelected());
        assertEquals(MainActivity.ARMED, PreferenceUtil.armState("5001").get());
    }

    /**
     * Settings' disarm option, behind the PIN.
     */
    private void turnRemoteDisarmOn(MainActivity main) {
        // Turning the option on is guarded by the same PIN 1111, typed into the PasswordDialog
        // that Settings shows under its class's simple name.
        click(main.settingsButton);
        SettingsActivity settings = openStarted(SettingsActivity.class);
        click(settings.toggleDisarm);
        PasswordDialog dialog = (PasswordDialog) settings.getSupportFragmentManager().findFragmentByTag(PasswordDialog.class.getSimpleName());
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        find(alert.getWindow().getDecorView(), EditText.class).setText("1111");
        click(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(PreferenceUtil.isDisarmOn().get());
        settings.finish();
        // Finishing and idling destroys Settings and resumes MainActivity underneath it.
        idle();
    }

    @Test
    public void failedRepliesAreRetriedUntilTheErrorDialog() throws Exception {
        registerSingle().finish();
        MainActivity main = open(MainActivity.class);
        turnRemoteDisarmOn(main);
        // The server has no car 9999, so each attempt is refused and retried.
        PreferenceUtil.chosenCarId().set("9999");
        click(main.disarmButton);
        waitFor("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.error_activate_device), message.getText().toString());
        // The toast shown while retrying, formatted with "9", must have appeared before the
        // dialog.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.trying_message, "9")));
        // A failed car gets no state: its stored value stays "".
        assertEquals("", PreferenceUtil.armState("9999").get());
    }

    @Test
    public void eachPressCountsItsAttemptsAfresh() throws Exception {
        // no link to the fleet: every press sends one attempt that no reply follows
        PreferenceUtil.isDisarmOn().set(true);
        PreferenceUtil.chosenCarId().set("5001");
        MainActivity main = open(MainActivity.class);
        // With no registration, TcpService has no link, so each press sends one attempt and
        // nothing answers it.
        for (int press = 0; press < 10; press++) {
            click(main.disarmButton);
        }
        for (int press = 0; press < 10; press++) {
            click(main.armButton);
        }
        // Because each press starts its count afresh, twenty unanswered presses still raise no
        // error dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void smsModeWritesToTheSystemSim() throws Exception {
        PinActivity pin = registerSingle();
        PreferenceUtil.isSMSOn().set(true);
        click(pin.btndisarm);
        // Without a SIM number, SMS mode only shows this toast.
        assertEquals(pin.getString(R.string.please_enter_system_sim), ShadowToast.getTextOfLatestToast());

        PreferenceUtil.sms().set("0509999999");
        click(pin.btndisarm);
        // The SMS goes out as an ACTION_SENDTO intent to an smsto: address, taken from the queue
        // of started activities.
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:0509999999", sms.getDataString());
        assertEquals(pin.getString(R.string.arm), sms.getStringExtra("sms_body"));
        waitFor("the arm reply", () -> MainActivity.ARMED.equals(PreferenceUtil.armState("5001").get()));
    }

    @Test
    public void mapAndDisarmLogsTheDisarmWithTheCarsPosition() throws Exception {
        PinActivity pin = registerSingle();
        // Choosing the map path before the PIN makes the disarm start MapActivity, and opening it
        // logs the disarm with the car's position.
        click(pin.disarmmap);
        typePin(pin, "1111");
        waitFor("the map", this::activityStarted);
        openStarted(MapActivity.class);
        waitFor("the disarm log", () -> PreferenceUtil.driverLogId().get().equals("1"));
        assertEquals(MainActivity.DISARMED, PreferenceUtil.armState("5001").get());
    }
}
