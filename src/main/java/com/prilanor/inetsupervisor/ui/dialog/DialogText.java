/*
 * Builds a one-button message dialog from the fields set through setText and setCallback. Both
 * fields are read when the dialog is created, so they must be set before it is shown.
 */
package com.prilanor.inetsupervisor.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.prilanor.inetsupervisor.R;

/**
 * Shows a text with an OK button. The callback, when one is set, runs on OK.
 */
public class DialogText extends DialogFragment {

    public interface TextDialogCallback {
        void onDialogOk();
    }

    private String text;
    private TextDialogCallback callback;

    public void setText(String text) {
        this.text = text;
    }

    public void setCallback(TextDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(text)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a callback, OK only closes the dialog; the builder's positive
                        // button closes it in every case.
                        if (callback != null) {
                            callback.onDialogOk();
                        }
                    }
                })
                .create();
    }
}
