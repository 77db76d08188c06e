/*
 * Adapts library HTTP callbacks for app responses. It closes the progress dialog, then sends
 * server-reported errors and HTTP failures to one onError and good replies to onSuccess(model).
 */
package com.prilanor.inetsupervisor.api.callback;

import android.support.v4.app.FragmentActivity;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.api.response.BaseResponseModel;
import com.prilanor.inetsupervisor.ui.dialog.ProgressDialogFragment;
import com.galberex.commonslib.CommonsCore;
import com.galberex.commonslib.http.HttpCallback;

public abstract class AppHttpCallback<T extends BaseResponseModel> implements HttpCallback<T> {
    private FragmentActivity activity;

    public AppHttpCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(T responseModel, int statusCode) {
        // Dismissal is skipped when the callback was built with a null activity.
        if (activity != null)
            ProgressDialogFragment.dismiss(activity);
        // Only the exact status "error" goes to onError with the server message; any other status
        // counts as success, and a null status throws.
        if (responseModel.status.equals("error")) {
            onError(responseModel.message);
        } else {
            onSuccess(responseModel);
        }
    }

    @Override
    public void onHttpError(int errorCode) {
        if (activity != null)
            ProgressDialogFragment.dismiss(activity);
        onError(CommonsCore.context.getString(R.string.error_occurred));
    }

    public abstract void onSuccess(T responseModel);

    public abstract void onError(String message);
}
