/*
 * Shows the terms with a single OK button and cannot be closed by back or an outside tap. The only
 * way out is OK, which records in the preferences that the terms were accepted.
 */
package com.prilanor.inetsupervisor.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.util.PreferenceUtil;

/**
 * Shown on the first run: the user accepts the terms before going on.
 */
public class TermsDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Setting cancelable to false on the fragment blocks both back and outside taps.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.i_confirm)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceUtil.terms().set(true);
                    }
                })
                .create();
    }
}
