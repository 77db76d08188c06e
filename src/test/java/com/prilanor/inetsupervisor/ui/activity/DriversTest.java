/*
 * Opens a manager's DriversActivity from Settings, waits for the two drivers the server lists,
 * then adds, edits and deletes drivers through AddDriverActivity and the YesNoDialog. Each change
 * waits for the server's reply before the list is checked. The form's result is handed back to the
 * list by hand, and the list reloads from that result. A PIN shorter than five digits is refused
 * on the form itself.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.ui.dialog.YesNoDialog;
import com.prilanor.inetsupervisor.util.PreferenceUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A manager's drivers, listed, added, edited and deleted.
 */
public class DriversTest extends FleetTest {

    private DriversActivity openDrivers() throws Exception {
        registerAdmin("23-456-78", "987654321", "8765", true).finish();
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings.btndrivers);
        DriversActivity drivers = openStarted(DriversActivity.class);
        // Waiting for the progress fragment to go as well keeps later taps from racing the loading
        // request.
        waitFor("the list", () -> ((ListView) drivers.list).getCount() == 2 && progressGone(drivers));
        return drivers;
    }

    private static boolean progressGone(DriversActivity drivers) {
        return drivers.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment") == null;
    }

    private static String name(ListView list, int position) {
        // Builds a fresh row from the adapter and reads its driverName text, so rows off screen
        // can be checked too.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.driverName)).getText().toString();
    }

    /**
     * Opens an empty form and fills it, with a PIN of the given length from the keypad.
     */
    private AddDriverActivity newDriver(DriversActivity drivers, int pinLength) {
        click(drivers.findViewById(R.id.btnadd));
        AddDriverActivity form = openStarted(AddDriverActivity.class);
        form.etname.setText("Rina Tal");
        form.phoneNumber.setText("0531112222");
        // The keys are 1 to 5 in order, so a length of n types "12…n", and lengths above 5 run
        // past the array.
        android.view.View[] keys = {form.mKey1, form.mKey2, form.mKey3, form.mKey4, form.mKey5};
        for (int i = 0; i < pinLength; i++) {
            click(keys[i]);
        }
        return form;
    }

    /**
     * Saves the form and hands its result back to the list, as the host does when it closes.
     */
    private void save(DriversActivity drivers, AddDriverActivity form) throws Exception {
        click(form.btnadd);
        // The form closes only once the server has answered the save.
        waitFor("the form to close", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // This intent only names the request; no data goes back with the result.
        shadowOf(drivers).receiveResult(new Intent(drivers, AddDriverActivity.class), Activity.RESULT_OK, null);
        idle();
    }

    @Test
    public void driversAreAddedEditedAndDeleted() throws Exception {
        DriversActivity drivers = openDrivers();
        ListView list = drivers.list;

        AddDriverActivity form = newDriver(drivers, 5);
        save(drivers, form);
        waitFor("the new driver", () -> list.getCount() == 3);
        assertEquals("Rina Tal", name(list, 2));
        // A PIN typed from keys 1 to 5 is stored on the third driver as "12345*".
        assertEquals("12345*", PreferenceUtil.getDrivers().get(2).getPin());

        // Tapping a row opens the same form in edit mode, filled with that driver's phone and PIN.
        click(list.getAdapter().getView(0, null, list));
        form = openStarted(AddDriverActivity.class);
        assertEquals(form.getString(R.string.edit_driver), form.textTitle.getText().toString());
        assertEquals(form.getString(R.string.save), form.btnadd.getText().toString());
        assertEquals("0521234567", form.phoneNumber.getText().toString());
        assertEquals("12345", form.pin.getText().toString());
        form.etname.setText("Avi Katz");
        save(drivers, form);
        waitFor("the edited driver", () -> name(list, 0).equals("Avi Katz"));

        // Deleting the second row moves the added driver from index 2 to index 1.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.delete));
        answer(dialog(drivers, YesNoDialog.class.getSimpleName()), AlertDialog.BUTTON_POSITIVE);
        waitFor("the deletion", () -> list.getCount() == 2);
        assertEquals("Rina Tal", name(list, 1));
    }

    @Test
    public void pinUnderFiveDigitsIsRefused() throws Exception {
        DriversActivity drivers = openDrivers();
        AddDriverActivity form = newDriver(drivers, 2);
        click(form.btnadd);
        // A two-digit PIN gets a field error, and the form stays open without sending anything.
        assertEquals(form.getString(R.string.please_enter_5_digit_pin), form.pin.getError());
        assertFalse(form.isFinishing());
    }
}
