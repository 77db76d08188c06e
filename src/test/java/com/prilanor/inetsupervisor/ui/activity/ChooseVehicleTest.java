/*
 * Registers a manager account whose fleet holds three cars and checks the two ways of picking one.
 * One is VehicleChooseActivity, whose result PinActivity receives before it shows its keypad. The
 * other is the search fields of PinActivity and MapActivity, which filter their lists by car
 * number, set the chosen car on a click and then clear the search.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prilanor.inetsupervisor.util.PreferenceUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing a vehicle of a manager's account.
 */
public class ChooseVehicleTest extends FleetTest {

    @Test
    public void managerChoosesACarAndGetsThePinPad() throws Exception {
        PinActivity pin = registerAdmin("23-456-78", "987654321", "8765", true);
        // A manager's keypad stays hidden until a car is chosen.
        assertNotEquals(View.VISIBLE, pin.llkeypad.getVisibility());
        click(pin.chooseVehicle);
        // Peeking leaves the intent queued for openStarted and keeps it as the request to answer.
        Intent request = shadowOf(app).peekNextStartedActivity();
        VehicleChooseActivity chooser = openStarted(VehicleChooseActivity.class);
        assertEquals(3, chooser.list.getCount());

        // Position 1 is the second car, 5003 with number 34-567-89.
        chooser.list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // Results are not passed between activities here, so the chooser's OK is handed to
        // PinActivity by hand.
        shadowOf(pin).receiveResult(request, Activity.RESULT_OK, null);
        idle();
        assertEquals("5003", PreferenceUtil.chosenCarId().get());
        assertEquals("34-567-89", PreferenceUtil.chosenCarNumber().get());
        assertEquals(View.VISIBLE, pin.llkeypad.getVisibility());
    }

    @Test
    public void searchFiltersTheListsOfPinAndMap() throws Exception {
        PinActivity pin = registerAdmin("23-456-78", "987654321", "8765", true);
        // Only one car number contains "34".
        pin.searchEdit.setText("34");
        assertEquals(1, pin.list.getAdapter().getCount());
        pin.list.getAdapter().getView(0, null, pin.list).performClick();
        assertEquals("5003", PreferenceUtil.chosenCarId().get());
        pin.searchEdit.setText("");
        assertEquals(3, pin.list.getAdapter().getCount());

        pin.finish();
        MapActivity map = open(MapActivity.class);
        ListView list = map.list;
        map.searchEdit.setText("-90");
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("5004", PreferenceUtil.chosenCarId().get());
        // Picking a car clears the search, which restores the full list of three.
        assertEquals("", map.searchEdit.getText().toString());
        assertEquals(3, list.getAdapter().getCount());
    }
}
