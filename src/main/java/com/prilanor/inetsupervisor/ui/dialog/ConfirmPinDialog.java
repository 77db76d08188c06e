/*
 * Collects a numeric verification code and sends it to the server together with the stored token
 * and driver id. Back and outside taps cannot close the dialog. Its OK button is rewired after
 * showing, so a press only starts validation and does not close the dialog. A successful reply
 * marks the driver as verified in the preferences and closes the dialog; a failed one shows a
 * toast and leaves the dialog open for another try.
 */
package com.prilanor.inetsupervisor.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.api.callback.AppHttpCallback;
import com.prilanor.inetsupervisor.api.requests.ValidatePinRequest;
import com.prilanor.inetsupervisor.api.response.ValidatePinResponse;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.galberex.commonslib.notification.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks a driver who is not verified yet for the verification code and checks it with the server.
 * It stays open until the code is accepted.
 */
public class ConfirmPinDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        final EditText code = new EditText(getActivity());
        code.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The null listener only makes the OK button exist; its real handler is attached in
        // onShow.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.enter_verification_code)
                .setView(code)
                .setPositiveButton(R.string.ok, null)
                .create();
        // getButton returns the button only once the dialog is shown, which is why this listener
        // is needed. Setting the click listener directly replaces the built-in handler that would
        // close the dialog on any press.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        validate(code.getText().toString());
                    }
                });
            }
        });
        return dialog;
    }

    private void validate(String code) {
        ProgressDialogFragment.show(getActivity());
        // The server receives three keys: token, driver_id and verification_code.
        Map<String, String> map = new HashMap<>();
        map.put("token", PreferenceUtil.token().get());
        map.put("driver_id", PreferenceUtil.driverID().get());
        map.put("verification_code", code);
        new ValidatePinRequest(new AppHttpCallback<ValidatePinResponse>(getActivity()) {
            @Override
            public void onSuccess(ValidatePinResponse responseModel) {
                PreferenceUtil.isDriverVerified().set(true);
                // Allows state loss because the reply can arrive after the activity has saved its
                // state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(R.string.wrong_credentials);
            }
        }, map).execute();
    }
}
