/*
 * Shows the update-phone-numbers layout and does nothing else; it binds no views and handles no
 * input.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.os.Bundle;

import com.prilanor.inetsupervisor.R;

public class UpdatePhoneNumber extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone_numbers);
    }
}
