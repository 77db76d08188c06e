/*
 * Shows the password change layout when created and adds no views, listeners or other behavior of
 * its own.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.os.Bundle;

import com.prilanor.inetsupervisor.R;

public class PasswordChangeActivity extends BaseActivity {


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_password_change);
    }
}
