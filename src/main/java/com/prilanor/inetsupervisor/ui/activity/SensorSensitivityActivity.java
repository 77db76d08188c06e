/*
 * Lets the user pick a sensor sensitivity level from 1 to 10 for the chosen car on a vertical seek
 * bar, lights the matching number of scale labels, and sends the level to the server. The
 * sensitivity field is shared state. It starts from the value stored for the chosen car, and every
 * bar movement overwrites it through highlightScale. The set button posts it in a sensor message,
 * and only a success reply writes it back to preferences. Views must be bound in onCreate before
 * highlightScale runs, because it touches the labels.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.api.ApiMessagesUtil;
import com.prilanor.inetsupervisor.service.ReceivedMessage;
import com.prilanor.inetsupervisor.ui.activity.base.BaseEventBusActivity;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.prilanor.inetsupervisor.util.RuntimeData;
import com.prilanor.inetsupervisor.widget.VerticalSeekBar;
import com.galberex.commonslib.notification.ToastUtil;

import de.greenrobot.event.EventBus;

public class SensorSensitivityActivity extends BaseEventBusActivity {

    @BindView(R.id.scaleText10)
    TextView scaleText10;
    @BindView(R.id.scaleText9)
    TextView scaleText9;
    @BindView(R.id.scaleText8)
    TextView scaleText8;
    @BindView(R.id.scaleText7)
    TextView scaleText7;
    @BindView(R.id.scaleText6)
    TextView scaleText6;
    @BindView(R.id.scaleText5)
    TextView scaleText5;
    @BindView(R.id.scaleText4)
    TextView scaleText4;
    @BindView(R.id.scaleText3)
    TextView scaleText3;
    @BindView(R.id.scaleText2)
    TextView scaleText2;
    @BindView(R.id.scaleText1)
    TextView scaleText1;
    @BindView(R.id.sensitivityBar)
    VerticalSeekBar seekBar;
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.set)
    TextView set;
    /**
     * Read once when the activity instance is created, keyed by the car id chosen at that moment.
     * From then on it holds the level shown on the bar, not the saved one, because highlightScale
     * reassigns it.
     */
    private int sensitivity = PreferenceUtil.sensorSensitivity(PreferenceUtil.chosenCarId().get()).get();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_sensitivity);
        ButterKnife.bind(this);
        seekBar = findViewById(R.id.sensitivityBar);
        // Maps level n to bar position (n - 1) * 10, so level 4 starts at 30 and level 10 at 90. A
        // result of 0, as from a stored level 1, is raised to 10, which highlightScale reads back
        // as level 2.
        int progress = sensitivity * 10 - 10;
        if (progress == 0) {
            progress = 10;
        }
        seekBar.setProgress(progress);
        // Called directly because setProgress runs before the listener is attached, so no callback
        // fires. Without this call the labels and the sensitivity field would not reflect the
        // starting position.
        highlightScale(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Every change, from touch or from code, recomputes the level. The value sent
                // later is whatever the bar shows when the set button is pressed.
                highlightScale(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    /**
     * Requires a car object in RuntimeData; otherwise only a toast is shown and nothing is sent.
     * The message carries the bar's current level, and the reply comes back through onEvent.
     */
    @OnClick(R.id.set)
    public void onSensitivity() {
        if (RuntimeData.getInstance().getChosenCar() == null) {
            ToastUtil.showToast(R.string.choose_car);
        } else {
            EventBus.getDefault().post(ApiMessagesUtil.buildSensorMessage(PreferenceUtil.chosenCarId().get(), sensitivity));
            // Builds a second message with the same arguments only to log its text; the posted
            // instance is the one from the line above.
            showLog(ApiMessagesUtil.buildSensorMessage(PreferenceUtil.chosenCarId().get(), sensitivity).toString());
        }
    }

    /**
     * Runs for every ReceivedMessage delivered to this activity after the base handling, and each
     * one produces either the success or the failure toast. On success the level is saved under
     * the car id chosen at reply time, so reopening the screen starts from it.
     */
    @Override
    public void onEvent(ReceivedMessage message) {
        super.onEvent(message);
        if (ApiMessagesUtil.isSuccess(message)) {
            ToastUtil.showToast(R.string.sensor_sensitivity_set);
            PreferenceUtil.sensorSensitivity(PreferenceUtil.chosenCarId().get()).set(sensitivity);
        } else {
            ToastUtil.showToast(R.string.update_failed);
        }
    }

    /**
     * Converts bar progress to a level and selects labels 1 through that level while clearing the
     * rest, so the labels fill like a gauge.
     */
    private void highlightScale(int progress) {
        // each step of 10 on the bar is one sensitivity level
        sensitivity = progress / 10 + 1;
        // Integer division gives the level: progress 0 to 9 gives 1, 35 gives 4, 90 to 99 gives
        // 10, and 100 or more gives 11. Each case then sets all ten labels explicitly, so the
        // result does not depend on the previous selection.
        switch (sensitivity) {
            case 0:
                scaleText1.setSelected(false);
                scaleText2.setSelected(false);
                scaleText3.setSelected(false);
                scaleText4.setSelected(false);
                scaleText5.setSelected(false);
                scaleText6.setSelected(false);
                scaleText7.setSelected(false);
                scaleText8.setSelected(false);
                scaleText9.setSelected(false);
                scaleText10.setSelected(false);
            case 1:
                scaleText1.setSelected(true);
                scaleText2.setSelected(false);
                scaleText3.setSelected(false);
                scaleText4.setSelected(false);
                scaleText5.setSelected(false);
                scaleText6.setSelected(false);
                scaleText7.setSelected(false);
                scaleText8.setSelected(false);
                scaleText9.setSelected(false);
                scaleText10.setSelected(false);
                break;
            case 2:
                scaleText1.setSelected(true);
                scaleText2.setSelected(true);
                scaleText3.setSelected(false);
                scaleText4.setSelected(false);
                scaleText5.setSelected(false);
                scaleText6.setSelected(false);
                scaleText7.setSelected(false);
                scaleText8.setSelected(false);
                scaleText9.setSelected(false);
                scaleText10.setSelected(false);
                break;
            case 3:
                scaleText1.setSelected(true);
                scaleText2.setSelected(true);
                scaleText3.setSelected(true);
                scaleText4.setSelected(false);
                scaleText5.setSelected(false);
                scaleText6.setSelected(false);
                scaleText7.setSelected(false);
                scaleText8.setSelected(false);
                scaleText9.setSelected(false);
                scaleText10.setSelected(false);
                break;
            case 4:
                scaleText1.setSelected(true);
                scaleText2.setSelected(true);
                scaleText3.setSelected(true);
                scaleText4.setSelected(true);
                scaleText5.setSelected(false);
                scaleText6.setSelected(false);
                scaleText7.setSelected(false);
                scaleText8.setSelected(false);
                scaleText9.setSelected(false);
                scaleText10.setSelected(false);
                break;
            case 5:
                scaleText1.setSelected(true);
                scaleText2.setSelected(true);
                scaleText3.setSelected(true);
                scaleText4.setSelected(true);
                scaleText5.setSelected(true);
                scaleText6.setSelected(false);
                scaleText7.setSelected(false);
                scaleText8.setSelected(false);
                scaleText9.setSelected(false);
                scaleText10.setSelected(false);
                break;
            case 6:
                scaleText1.setSelected(true);
                scaleText2.setSelected(true);
                scaleText3.setSelected(true);
                scaleText4.setSelected(true);
                scaleText5.setSelected(true);
                scaleText6.setSelected(true);
                scaleText7.setSelected(false);
                scaleText8.setSelected(false);
                scaleText9.setSelected(false);
                scaleText10.setSelected(false);
                break;
            case 7:
                scaleText1.setSelected(true);
                scaleText2.setSelected(true);
                scaleText3.setSelected(true);
                scaleText4.setSelected(true);
                scaleText5.setSelected(true);
                scaleText6.setSelected(true);
                scaleText7.setSelected(true);
                scaleText8.setSelected(false);
                scaleText9.setSelected(false);
                scaleText10.setSelected(false);
                break;
            case 8:
                scaleText1.setSelected(true);
                scaleText2.setSelected(true);
                scaleText3.setSelected(true);
                scaleText4.setSelected(true);
                scaleText5.setSelected(true);
                scaleText6.setSelected(true);
                scaleText7.setSelected(true);
                scaleText8.setSelected(true);
                scaleText9.setSelected(false);
                scaleText10.setSelected(false);
                break;
            case 9:
                scaleText1.setSelected(true);
                scaleText2.setSelected(true);
                scaleText3.setSelected(true);
                scaleText4.setSelected(true);
                scaleText5.setSelected(true);
                scaleText6.setSelected(true);
                scaleText7.setSelected(true);
                scaleText8.setSelected(true);
                scaleText9.setSelected(true);
                scaleText10.setSelected(false);
                break;
            case 10:
                scaleText1.setSelected(true);
                scaleText2.setSelected(true);
                scaleText3.setSelected(true);
                scaleText4.setSelected(true);
                scaleText5.setSelected(true);
                scaleText6.setSelected(true);
                scaleText7.setSelected(true);
                scaleText8.setSelected(true);
                scaleText9.setSelected(true);
                scaleText10.setSelected(true);
                break;
            // Levels outside the listed cases, such as 11 from progress 100 or more, change no
            // label and keep the previous highlighting. The field still holds the out-of-range
            // value.
            default:
        }
    }
}
