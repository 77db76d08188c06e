/*
 * Keeps the on-screen driver list in step with the server. onCreate fills the adapter from
 * PreferenceUtil.getDrivers and then calls getDrivers, whose success refills it from the same
 * store. A delete, and a RESULT_OK from the driver form, both end by calling getDrivers again.
 * Every request sends the token from PreferenceUtil after showing the progress dialog, and any
 * failure shows one generic toast.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.api.callback.AppHttpCallback;
import com.prilanor.inetsupervisor.api.requests.DeleteDriverRequest;
import com.prilanor.inetsupervisor.api.requests.GetDriversRequest;
import com.prilanor.inetsupervisor.api.response.Driver;
import com.prilanor.inetsupervisor.api.response.DriverResponse;
import com.prilanor.inetsupervisor.api.response.GetDriversResponse;
import com.prilanor.inetsupervisor.ui.dialog.ProgressDialogFragment;
import com.prilanor.inetsupervisor.ui.dialog.YesNoDialog;
import com.prilanor.inetsupervisor.util.IntentUtil;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.galberex.commonslib.notification.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The account's drivers. The stored list shows at once and is fetched again from the server; a
 * tap edits a driver, its delete button removes it, and the add button opens an empty form.
 */
public class DriversActivity extends BaseActivity {

    @BindView(R.id.list)
    ListView list;

    /**
     * Created once in onCreate; setDrivers replaces its whole content each time.
     */
    private DriversAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new DriversAdapter();
        setContentView(R.layout.activity_drivers);
        // Must follow setContentView so that list exists; before this the field is still null.
        ButterKnife.bind(this);
        list.setAdapter(adapter);
        // Shows the stored list at once, so the screen is not empty while the request runs.
        adapter.setDrivers(PreferenceUtil.getDrivers());
        getDrivers();
    }

    private void getDrivers() {
        ProgressDialogFragment.show(this);
        Map<String, String> map = new HashMap<>();
        // The token is the only parameter the list request sends.
        map.put("token", PreferenceUtil.token().get());
        new GetDriversRequest(new AppHttpCallback<GetDriversResponse>(this) {
            @Override
            public void onSuccess(GetDriversResponse responseModel) {
                // Reads the list from PreferenceUtil rather than from responseModel, which this
                // callback ignores.
                adapter.setDrivers(PreferenceUtil.getDrivers());
            }

            @Override
            public void onError(String message) {
                // The server message is dropped; the user sees only the generic error.
                ToastUtil.showToast(R.string.error_occurred);
            }
        }, map).execute();
    }

    /**
     * Nothing is sent until the user confirms in the YesNoDialog.
     */
    private void deleteDriver(final Driver driver) {
        YesNoDialog.newInstance(R.string.sure_delete_driver, new YesNoDialog.YesNoDialogCallback() {
            @Override
            public void onYes() {
                ProgressDialogFragment.show(DriversActivity.this);
                Map<String, String> map = new HashMap<>();
                map.put("token", PreferenceUtil.token().get());
                // The driver captured by the tapped row, so the id matches that row.
                map.put("driver_id", driver.getId());
                new DeleteDriverRequest(new AppHttpCallback<DriverResponse>(DriversActivity.this) {
                    @Override
                    public void onSuccess(DriverResponse responseModel) {
                        // Refetches instead of removing the row locally, so the list shown always
                        // comes from getDrivers.
                        getDrivers();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(R.string.error_occurred);
                    }
                }, map).execute();
            }
        }).show(getSupportFragmentManager(), YesNoDialog.class.getSimpleName());
    }

    @OnClick(R.id.btnadd)
    public void onAdd() {
        IntentUtil.startAddDriverActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one under another request code, leaves the list as it is.
        if (requestCode == IntentUtil.DRIVER_REQUEST_CODE && resultCode == RESULT_OK) {
            getDrivers();
        }
    }

    private class DriversAdapter extends ArrayAdapter<Driver> {

        DriversAdapter() {
            super(DriversActivity.this, R.layout.adapter_driver);
        }

        /**
         * clear followed by addAll, so an empty list empties the screen and duplicates are kept as
         * given.
         */
        public void setDrivers(List<Driver> drivers) {
            clear();
            addAll(drivers);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, which is why the text and both listeners are set again on
            // every call; otherwise a recycled row would act on its previous driver.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_driver, parent, false);
            }
            // Final so both listeners capture the driver at this position.
            final Driver driver = getItem(position);
            ((TextView) convertView.findViewById(R.id.driverName)).setText(driver.getName());
            ((TextView) convertView.findViewById(R.id.driverPhone)).setText(driver.getPhone());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the same form as onAdd, but filled with this driver.
                    IntentUtil.startAddDriverActivity(DriversActivity.this, driver);
                }
            });
            convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteDriver(driver);
                }
            });
            return convertView;
        }
    }
}
