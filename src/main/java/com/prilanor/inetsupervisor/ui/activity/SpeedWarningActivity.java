/*
 * Lets the user set or cancel a speed warning for the currently chosen car. On create it shows the
 * stored limit for that car in a speed meter and registers itself as the meter's callback. A speed
 * picked on the meter, or a tap on cancel, posts a speed-warning message on the default EventBus
 * with the chosen speed (0 for cancel). Replies arrive in onEvent, where a success stores the
 * requested speed in preferences and a failure shows a toast.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.api.ApiMessagesUtil;
import com.prilanor.inetsupervisor.service.ReceivedMessage;
import com.prilanor.inetsupervisor.ui.activity.base.BaseEventBusActivity;
import com.prilanor.inetsupervisor.util.AlphaChangingUtil;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.prilanor.inetsupervisor.view.SpeedMeterView;
import com.galberex.commonslib.notification.ToastUtil;

import de.greenrobot.event.EventBus;

public class SpeedWarningActivity extends BaseEventBusActivity
        implements SpeedMeterView.SpeedMeterViewCallback {

    @BindView(R.id.textTitle)
    TextView textTitle;

    @BindView(R.id.speedMetar)
    SpeedMeterView speedMetar;

    /**
     * The same layout view as speedMetar, fetched again with findViewById in onCreate; the code in
     * this class uses this reference.
     */
    private SpeedMeterView speedMeterView;

    @BindView(R.id.cancelSpeedWarning)
    TextView cancelSpeedWarning;

    @BindView(R.id.speedParent)
    FrameLayout speedParent;

    /**
     * Last speed requested, 0 after cancel; it is written to preferences only once a success reply
     * arrives, and stays unsaved on failure.
     */
    private int speedToSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_warning);
        // Bind must follow setContentView, or the binding's required-view lookups fail.
        ButterKnife.bind(this);

        speedMeterView = findViewById(R.id.speedMetar);
        // Reads the chosen car id, then that car's stored speed-warning preference, and shows it
        // on the meter.
        speedMeterView.set(PreferenceUtil.speedWarning(PreferenceUtil.chosenCarId().get()).get());
        speedMeterView.setCallback(this);

        AlphaChangingUtil.changeAlphaOnPress(cancelSpeedWarning);
    }

    /**
     * True from a cancel tap until the next success reply; it selects the success toast and the
     * dimming in onEvent.
     */
    boolean cancelSent = false;

    /**
     * Any success reply stores speedToSet for the chosen car. Example: pick 90 and get success, so
     * 90 is stored; tap cancel, speedToSet becomes 0, and on success a toast shows, the meter dims
     * and 0 is stored. A failure leaves cancelSent unchanged.
     */
    @Override
    public void onEvent(ReceivedMessage event) {
        super.onEvent(event);

        if (ApiMessagesUtil.isSuccess(event)) {
            if (cancelSent) {
                ToastUtil.showToast(R.string.success);
                cancelSent = false;
                // Half alpha shows the meter as inactive after a cancel goes through.
                speedMeterView.setAlpha(0.5f);
            }
            PreferenceUtil.speedWarning(PreferenceUtil.chosenCarId().get()).set(speedToSet);
        } else {
            ToastUtil.showToast(R.string.update_failed);
        }
    }

    @Override
    public void onSpeedSet(int speed) {
        // Recorded before posting so the value is in place when the reply reaches onEvent.
        speedToSet = speed;
        EventBus.getDefault().post(ApiMessagesUtil.buildSpeedWarningMessage(PreferenceUtil.chosenCarId().get(), speed));
        showLog(ApiMessagesUtil.buildSpeedWarningMessage(PreferenceUtil.chosenCarId().get(), speed).toString());
    }

    @OnClick(R.id.cancelSpeedWarning)
    public void cancelSpeedWarning() {
        cancelSent = true;
        // Zero is the speed sent and stored to turn the warning off.
        speedToSet = 0;
        EventBus.getDefault().post(ApiMessagesUtil.buildSpeedWarningMessage(PreferenceUtil.chosenCarId().get(), 0));
        showLog(ApiMessagesUtil.buildSpeedWarningMessage(PreferenceUtil.chosenCarId().get(), 0).toString());
    }

}
