/*
 * Checks that the password-change and phone-update screens open on layouts whose first TextView
 * found under the content view shows each screen's title string.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.widget.TextView;

import com.prilanor.inetsupervisor.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The password change and phone update screens open on their layouts.
 */
public class PlainScreensTest extends FleetTest {

    @Test
    public void passwordChangeAndPhoneUpdateOpen() {
        PasswordChangeActivity password = open(PasswordChangeActivity.class);
        // The test expects the TextView that find returns from the content view to be the title.
        TextView title = find(password.findViewById(android.R.id.content), TextView.class);
        assertEquals(password.getString(R.string.change_password), title.getText().toString());
        UpdatePhoneNumber phone = open(UpdatePhoneNumber.class);
        title = find(phone.findViewById(android.R.id.content), TextView.class);
        assertEquals(phone.getString(R.string.update_phone_numbers), title.getText().toString());
    }
}
