/*
 * Opens with the stored SIM number filled in. OK writes back whatever is in the field, an empty
 * field included. Cancel keeps the stored value.
 */
package com.prilanor.inetsupervisor.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.util.PreferenceUtil;

/**
 * Edits the number of the system's SIM, which SMS mode writes to.
 */
public class SMSDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText number = new EditText(getActivity());
        // The phone input type brings up the dial pad but does not check the format of what is
        // typed.
        number.setInputType(InputType.TYPE_CLASS_PHONE);
        number.setText(PreferenceUtil.sms().get());
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.please_enter_system_sim)
                .setView(number)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is stored exactly as typed, without trimming or checks.
                        PreferenceUtil.sms().set(number.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
