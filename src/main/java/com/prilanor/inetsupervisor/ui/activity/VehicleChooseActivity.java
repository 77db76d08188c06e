/*
 * Lists the cars kept in RuntimeData, marking the one whose id matches the stored chosen car id
 * with a green circle and the others with red. The adapter and the click handler use the same list
 * object, so a tapped position maps to the car drawn in that row. A tap writes the car's id and
 * model to the preferences, returns RESULT_OK and closes the screen.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.api.response.Car;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.prilanor.inetsupervisor.util.RuntimeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cars of the login. A tap stores the car as the chosen one and returns RESULT_OK.
 */
public class VehicleChooseActivity extends BaseActivity {

    @BindView(R.id.list)
    ListView list;

    /**
     * Starts as an empty list, so the adapter and clicks still work when RuntimeData has no cars;
     * the screen then shows an empty list.
     */
    private List<Car> cars = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_choose);
        ButterKnife.bind(this);
        if (RuntimeData.getInstance().getCars() != null) {
            cars = RuntimeData.getInstance().getCars();
        }
        list.setAdapter(new ArrayAdapter<Car>(this, R.layout.adapter_choose_vehicle, cars) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_choose_vehicle, parent, false);
                }
                // The status icon is compared against the stored chosen id each time a row is
                // drawn, so it shows the preference as it is at that moment.
                Car car = getItem(position);
                ((TextView) convertView.findViewById(R.id.carName)).setText(car.carModel);
                ((ImageView) convertView.findViewById(R.id.carStatus)).setImageResource(
                        car.carId.equals(PreferenceUtil.chosenCarId().get()) ? R.drawable.green_circle : R.drawable.red_circle);
                return convertView;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Car car = cars.get(position);
                PreferenceUtil.chosenCarId().set(car.carId);
                PreferenceUtil.chosenCarNumber().set(car.carModel);
                // The result is set before finish so the caller receives RESULT_OK. Leaving with
                // back instead keeps the default RESULT_CANCELED and does not touch the
                // preferences.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
