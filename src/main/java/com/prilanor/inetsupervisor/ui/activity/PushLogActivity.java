/*
 * Shows the server's log of pushes for this phone as a list. onCreate puts up the shared progress
 * spinner and then sends GetPushLogRequest. The list gets its adapter only in onSuccess, so it
 * stays empty until the reply arrives. On error it also stays empty, and a toast is shown instead.
 * Each row is filled from one LogMessage's date, car id and text.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.api.callback.AppHttpCallback;
import com.prilanor.inetsupervisor.api.requests.GetPushLogRequest;
import com.prilanor.inetsupervisor.api.response.LogMessage;
import com.prilanor.inetsupervisor.api.response.PushLogResponse;
import com.prilanor.inetsupervisor.ui.dialog.ProgressDialogFragment;
import com.galberex.commonslib.notification.ToastUtil;

/**
 * The history of the pushes sent to this phone, as the server keeps it.
 */
public class PushLogActivity extends BaseActivity {

    @BindView(R.id.list)
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_log);
        // Must follow setContentView, because the binding looks up R.id.list among the window's
        // views and that lookup fails before the layout is set.
        ButterKnife.bind(this);
        // At most one spinner is added per activity, so this call never stacks a second one on top
        // of an existing spinner.
        ProgressDialogFragment.show(this);
        new GetPushLogRequest(new AppHttpCallback<PushLogResponse>(this) {
            @Override
            public void onSuccess(PushLogResponse responseModel) {
                list.setAdapter(new ArrayAdapter<LogMessage>(PushLogActivity.this, R.layout.adapter_push_log, responseModel.getLogMessages()) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Rows are reused while scrolling, so a new row is inflated only when none
                        // is offered for recycling. attachToRoot is false because the ListView
                        // adds the row itself.
                        if (convertView == null) {
                            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_push_log, parent, false);
                        }
                        // The adapter wraps the list from the response, so positions follow the
                        // order in which the server sent the messages.
                        LogMessage message = getItem(position);
                        ((TextView) convertView.findViewById(R.id.date)).setText(message.date);
                        ((TextView) convertView.findViewById(R.id.car)).setText(message.carId);
                        ((TextView) convertView.findViewById(R.id.message)).setText(message.message);
                        return convertView;
                    }
                });
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(R.string.error_occurred);
            }
        }).execute();
    }
}
