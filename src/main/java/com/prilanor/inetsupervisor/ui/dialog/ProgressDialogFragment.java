/*
 * Shows and hides a non-cancelable spinner under one fixed tag in the activity's support fragment
 * manager. show adds a dialog only when no fragment carries the tag, and dismiss closes whichever
 * one does. Paired calls can therefore come from any code that holds the activity.
 */
package com.prilanor.inetsupervisor.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

/**
 * A spinner shown while a request runs. At most one is shown per activity.
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String TAG = ProgressDialogFragment.class.getSimpleName();

    public static void show(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.findFragmentByTag(TAG) == null) {
            // showNow commits at once, so a show call right after this one already finds the tag
            // and adds nothing.
            new ProgressDialogFragment().showNow(manager, TAG);
        }
    }

    public static void dismiss(FragmentActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (dialog != null) {
            // Allowing state loss lets this run after the activity has saved its state, for
            // example when a reply arrives late.
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setView(new ProgressBar(getActivity()))
                .create();
    }
}
