package com.prilanor.inetsupervisor.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.ui.interfaces.Interface_DialogWarn;

/**
 * Tells the result of a PIN check. Its OK button hands the result on to the activity, which must
 * implement Interface_DialogWarn.
 */
public class Dialog_Warn extends AlertDialog {

    public Dialog_Warn(final Activity activity, final boolean isOk) {
        super(activity);
        setMessage(activity.getString(isOk ? R.string.pin_correct_msg : R.string.wrong_pin));
        setCancelable(false);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Interface_DialogWarn) activity).isPinCorrect(isOk);
            }
        });
    }
}
