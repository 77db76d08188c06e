/*
 * Checks the settings screen of a registered account admin. It covers options confirmed through
 * the fleet server, options kept only in preferences, the screens and links it opens, logout, and
 * the PIN check that guards the disarm option. Each test starts from openSettings, so the server
 * and the stored account data are already in place.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.ui.dialog.PasswordDialog;
import com.prilanor.inetsupervisor.ui.dialog.YesNoDialog;
import com.prilanor.inetsupervisor.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen.
 */
public class SettingsTest extends FleetTest {

    /**
     * registerSingle leaves an account stored and the PIN pad shown. Finishing that screen lets
     * the next idle destroy it below the settings screen.
     */
    private SettingsActivity openSettings() throws Exception {
        registerSingle().finish();
        return open(SettingsActivity.class);
    }

    @Test
    public void batterySaverAndTokenResetGoThroughTheServer() throws Exception {
        SettingsActivity settings = openSettings();
        click(settings.batterySaver);
        answer(dialog(settings, settings.getString(R.string.batterysaver)), AlertDialog.BUTTON_POSITIVE);
        // The indicator is polled rather than asserted right after the answer, since the change
        // waits on the fleet server.
        waitFor("the battery saver", () -> settings.batterySaverIndicator.isSelected());
        assertTrue(PreferenceUtil.batterySaver().get());

        // Clearing the chosen car first shows that the "5001" read after the reset was set by the
        // reset's reply.
        PreferenceUtil.chosenCarId().set("");
        click(settings.findViewById(R.id.resetToken));
        answer(dialog(settings, YesNoDialog.class.getSimpleName()), AlertDialog.BUTTON_POSITIVE);
        waitFor("the reset", () -> settings.getString(R.string.token_is_reset).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5001", PreferenceUtil.chosenCarId().get());
    }

    @Test
    public void localSettingsAndLogout() throws Exception {
        SettingsActivity settings = openSettings();
        click(settings.switchParent);
        // Tapping the switch turns SMS on at once, and its dialog is answered afterwards. The
        // number typed into the SIM dialog is then stored exactly as typed.
        assertTrue(PreferenceUtil.isSMSOn().get());
        answer(dialog(settings, settings.getString(R.string.sms_dialog)), AlertDialog.BUTTON_POSITIVE);
        click(settings.sms);
        AlertDialog sim = dialog(settings, settings.getString(R.string.tag));
        find(sim.getWindow().getDecorView(), EditText.class).setText("0509999999");
        answer(sim, AlertDialog.BUTTON_POSITIVE);
        assertEquals("0509999999", PreferenceUtil.sms().get());

        click(settings.notifications);
        answer(dialog(settings, YesNoDialog.class.getSimpleName()), AlertDialog.BUTTON_POSITIVE);
        assertFalse(PreferenceUtil.notificationsOn().get());
        assertFalse(settings.notificationsIndicator.isSelected());

        // The language button toggles. The first tap switches to en and the title reads in
        // English. The second tap returns to he, and the title then matches the resource string
        // under that locale.
        click(settings.btnlanguage);
        assertEquals("en", PreferenceUtil.locale().get());
        assertEquals("Settings", settings.textTitle.getText().toString());
        click(settings.btnlanguage);
        assertEquals(settings.getString(R.string.settings), settings.textTitle.getText().toString());
        assertEquals("he", PreferenceUtil.locale().get());

        click(settings.push);
        // getNextStartedActivity takes each started intent off Robolectric's queue, so each check
        // here reads the activity started by the click just before it: the share of the push
        // token, the terms screen, and the support link.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(PreferenceUtil.pushToken().get(), share.getStringExtra(Intent.EXTRA_TEXT));
        click(settings.terms);
        assertEquals(TermsAndConditionsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(settings.support);
        assertEquals("http://vendor.example/support", shadowOf(app).getNextStartedActivity().getDataString());

        // Logout clears the stored user name and sends the user back to PinActivity.
        click(settings.logout);
        answer(dialog(settings, YesNoDialog.class.getSimpleName()), AlertDialog.BUTTON_POSITIVE);
        assertEquals("", PreferenceUtil.userName().get());
        assertEquals(PinActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disarmOptionNeedsTheStoredPin() throws Exception {
        SettingsActivity settings = openSettings();
        // A PIN other than the stored one is refused with the wrong_pin toast and leaves disarm
        // off. "1111" is accepted and turns it on, after which the button's label uses the off
        // word.
        click(settings.toggleDisarm);
        AlertDialog password = dialog(settings, PasswordDialog.class.getSimpleName());
        find(password.getWindow().getDecorView(), EditText.class).setText("9999");
        answer(password, AlertDialog.BUTTON_POSITIVE);
        assertEquals(settings.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceUtil.isDisarmOn().get());

        click(settings.toggleDisarm);
        password = dialog(settings, PasswordDialog.class.getSimpleName());
        find(password.getWindow().getDecorView(), EditText.class).setText("1111");
        answer(password, AlertDialog.BUTTON_POSITIVE);
        assertTrue(PreferenceUtil.isDisarmOn().get());
        assertEquals(settings.getString(R.string.turn_disarm, settings.getString(R.string.off)), settings.toggleDisarm.getText().toString());
    }
}
