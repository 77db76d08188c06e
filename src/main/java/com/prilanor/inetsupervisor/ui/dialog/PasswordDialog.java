/*
 * Reads a numeric PIN in a masked field and compares it with the PIN stored in the preferences
 * when OK is pressed. A match is passed to the host activity, which must implement
 * PasswordDialogCallback or the cast throws ClassCastException. A mismatch shows a toast. Both
 * buttons close the dialog, so a wrong entry needs a new show call before the user can try again.
 */
package com.prilanor.inetsupervisor.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.galberex.commonslib.notification.ToastUtil;

/**
 * Asks for the PIN. Only an entry equal to the stored PIN reaches the activity's callback.
 */
public class PasswordDialog extends DialogFragment {

    public interface PasswordDialogCallback {
        void onPasswordEntered(String password);
    }

    /**
     * Tags the fragment with the class name. Each call adds a new dialog, even when one is already
     * showing.
     */
    public static void show(FragmentManager manager) {
        new PasswordDialog().show(manager, PasswordDialog.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText password = new EditText(getActivity());
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.pin)
                .setView(password)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String entered = password.getText().toString();
                        // equals on the entered text returns false when the stored PIN is null, so
                        // no entry passes in that case.
                        if (entered.equals(PreferenceUtil.pin().get())) {
                            ((PasswordDialogCallback) getActivity()).onPasswordEntered(entered);
                        } else {
                            ToastUtil.showToast(R.string.wrong_pin);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
