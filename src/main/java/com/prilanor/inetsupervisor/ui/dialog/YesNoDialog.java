/*
 * Built by newInstance with a string resource and a callback, then shown like any DialogFragment.
 * setChangeButtonsText must be called before the dialog is created, because onCreateDialog picks
 * the button labels from it at that point. The positive button calls onYes and closes the dialog;
 * the negative one only closes it.
 */
package com.prilanor.inetsupervisor.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.prilanor.inetsupervisor.R;

/**
 * A question with yes and no. The callback runs on yes only. With changed button texts the
 * buttons read OK and cancel.
 */
public class YesNoDialog extends DialogFragment {

    public interface YesNoDialogCallback {
        void onYes();
    }

    private int messageRes;
    private YesNoDialogCallback callback;
    /**
     * False by default, which gives the labels yes and no.
     */
    private boolean changeButtonsText;

    public static YesNoDialog newInstance(int messageRes, YesNoDialogCallback callback) {
        YesNoDialog dialog = new YesNoDialog();
        dialog.messageRes = messageRes;
        dialog.callback = callback;
        return dialog;
    }

    public void setChangeButtonsText(boolean changeButtonsText) {
        this.changeButtonsText = changeButtonsText;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(messageRes)
                .setPositiveButton(changeButtonsText ? R.string.ok : R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback is called without a null check, so newInstance must be
                        // given a non-null one.
                        callback.onYes();
                    }
                })
                .setNegativeButton(changeButtonsText ? R.string.cancel : R.string.no, null)
                .create();
    }
}
