/*
 * Drives the PinActivity form through FleetTest against the fleet server's data. It covers a
 * manager registration that lands on the PIN pad, a driver registration whose code must be
 * confirmed, and form checks with a car the server refuses. The expected values are what that data
 * holds for each account.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.view.View;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.ui.dialog.ConfirmPinDialog;
import com.prilanor.inetsupervisor.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Registering an account admin or a driver from PinActivity.
 */
public class RegisterTest extends FleetTest {

    @Test
    public void managerRegistersAndReopensOnPinPad() throws Exception {
        // Passing true taps the manager toggle before the form is sent, which is why the stored
        // manager flag below reads "1".
        PinActivity pinPad = registerAdmin("23-456-78", "987654321", "8765", true);

        assertEquals("2222", PreferenceUtil.pin().get());
        assertEquals("tok-102", PreferenceUtil.token().get());
        assertEquals("1", PreferenceUtil.isManager().get());
        assertEquals(2, PreferenceUtil.getDrivers().size());
        // After registration the reopened screen shows the PIN pad and hides the car number field.
        assertEquals(View.VISIBLE, pinPad.pinParent.getVisibility());
        assertEquals(View.GONE, pinPad.carNumber.getVisibility());
    }

    @Test
    public void driverRegistersAndConfirmsItsCode() throws Exception {
        PinActivity pinPad = registerDriver("34-567-89", "0547654321");
        assertEquals("54321*", PreferenceUtil.driverPIN().get());
        assertEquals("34-567-89", PreferenceUtil.getDriverCarList().get(0).carModel);
        // The confirmation dialog is found under the tag held in the orca string, and its code
        // field is the first EditText in the dialog window.
        ConfirmPinDialog confirm = (ConfirmPinDialog) pinPad.getSupportFragmentManager().findFragmentByTag(pinPad.getString(R.string.orca));
        AlertDialog dialog = (AlertDialog) confirm.getDialog();
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        // A wrong code is refused with a toast, the driver stays unverified and the dialog stays
        // open for another try.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("0000");
        click(ok);
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(PreferenceUtil.isDriverVerified().get());
        assertTrue(dialog.isShowing());

        find(dialog.getWindow().getDecorView(), EditText.class).setText("7316");
        click(ok);
        waitFor("the verification", () -> PreferenceUtil.isDriverVerified().get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyFieldShowsItsErrorAndUnknownCarIsRefused() throws Exception {
        // Only the customer id is left empty, so it alone gets the required-field error.
        PinActivity form = open(PinActivity.class);
        form.carNumber.setText("12-345-67");
        form.card.setText("4321");
        click(form.login);
        assertEquals(form.getString(R.string.this_field_is_required), form.idnumber.getError());
        assertNull(form.carNumber.getError());

        // With every field filled, the unknown car reaches the server, which refuses it with the
        // code_301 text, and no PIN is stored.
        form.carNumber.setText("99-999-99");
        form.idnumber.setText("123456789");
        click(form.login);
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(form.getString(R.string.code_301), ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceUtil.pin().get().isEmpty());
    }
}
