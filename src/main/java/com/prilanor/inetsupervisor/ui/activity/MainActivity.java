/*
 * Drives arming and disarming of the chosen vehicle. A button press checks stored settings, then a
 * Handler runnable posts a command message on the EventBus, and replies come back through onEvent.
 * A reply that passes isSuccess stops retries, saves the state per car id in preferences and
 * selects the matching button. Any other reply posts the same runnable again. The two attempt
 * counters and isArm are shared by the click handlers, the runnables and onEvent, so each press
 * resets them before the first send. onCreate restores the saved state, and onDestroy removes
 * pending runnables and unregisters from the bus.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.api.ApiMessagesUtil;
import com.prilanor.inetsupervisor.service.ReceivedMessage;
import com.prilanor.inetsupervisor.util.AlphaChangingUtil;
import com.prilanor.inetsupervisor.util.AppUtill;
import com.prilanor.inetsupervisor.util.IntentUtil;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.prilanor.inetsupervisor.util.RuntimeData;
import com.galberex.commonslib.notification.ToastUtil;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity {

    @BindView(R.id.titleText) TextView titleText;
    @BindView(R.id.armButton) Button armButton;
    @BindView(R.id.disarmButton) Button disarmButton;
    @BindView(R.id.rightButton) Button rightButton;
    @BindView(R.id.leftButton) Button leftButton;
    @BindView(R.id.settingsButton) Button settingsButton;
    @BindView(R.id.locationButton) Button locationButton;
    @BindView(R.id.frame) FrameLayout frame;
    @BindView(R.id.armedStatus) TextView armedStatus;
    @BindView(R.id.disarmedStatus) TextView disarmedStatus;
    @BindView(R.id.sens) TextView sens;
    @BindView(R.id.sensitivityStatus) TextView sensitivityStatus;
    @BindView(R.id.replyStatus) TextView replyStatus;
    @BindView(R.id.speedWarningStatus) TextView speedWarningStatus;
    @BindView(R.id.statusLayout) LinearLayout statusLayout;
    @BindView(R.id.chosenCar) TextView chosenCar;
    @BindView(R.id.chooseVehicle) ImageButton chooseVehicle;

    /**
     * Records which command was pressed last. onEvent reads it to choose the state to store on
     * success and the runnable to post again on failure.
     */
    private boolean isArm;

    // number of attempts to send the ARM or DISARM command
    private int aCounter = 0, dCounter = 0;
    /**
     * Created in onCreate with no Looper argument, so it is tied to the main thread and both
     * runnables run there.
     */
    private Handler handler;
    /**
     * These values are saved in the per-car arm state preference. onCreate selects a button only
     * for ARMED or DISARMED, so any other stored value, such as DEFAULT, leaves both buttons as
     * the layout set them.
     */
    public static final String ARMED = "armed", DISARMED = "disarmed", DEFAULT = "default";


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come after setContentView, because a required view missing from the layout
        // makes it throw.
        ButterKnife.bind(this);
        // Registering here lets onEvent receive replies for the whole life of the activity.
        // onDestroy does the matching unregister.
        EventBus.getDefault().register(this);
        AlphaChangingUtil.changeAlphaOnPress(0.5f, chooseVehicle);
        handler = new Handler();


        // vehicle choice is hidden when isManager is "0"
        if(PreferenceUtil.isManager().get().equals("0"))
            chooseVehicle.setVisibility(View.GONE);


        // give last armState for chosen vehicle
        String armState = PreferenceUtil.armState(PreferenceUtil.chosenCarId().get()).get();
        if(armState.equals(ARMED)){
            disarmButton.setSelected(false);
            armButton.setSelected(true);
        }else if(armState.equals(DISARMED)){
            disarmButton.setSelected(true);
            armButton.setSelected(false);
        }



    }



    @OnClick(R.id.locationButton) public void onLocation() {
        IntentUtil.startMapActivity(this);
    }

    @OnClick(R.id.settingsButton)  public void onSettings(){
        IntentUtil.startSettingsActivity(this);
    }


    @OnClick(R.id.chooseVehicle) public void onChooseVehicle(){
        IntentUtil.startChooseVehicleActivity(this);
    }


    /**
     * Both checks return before anything is sent: the isDisarmOn flag must be true and a car id
     * must be chosen.
     */
    @OnClick(R.id.disarmButton) public void onDisarm(){
        if(PreferenceUtil.isDisarmOn().get() == false){
            ToastUtil.showToast(R.string.activate_option);
            return;
        }

        if(PreferenceUtil.chosenCarId().get().isEmpty()){
            ToastUtil.showToast(R.string.choose_car);
            return;
        }

        // Pending sends are removed before posting, so the first attempt goes out at once via
        // post, and the disarm attempts are counted afresh.
        dCounter = 0;
        handler.removeCallbacks(disarmRunnable);
        handler.removeCallbacks(armRunnable);
        handler.post(disarmRunnable);
        isArm = false;

        // The SMS warning does not stop the command, because the first attempt has already been
        // posted above.
        if(PreferenceUtil.isSMSOn().get()){
            if(PreferenceUtil.sms().get().isEmpty())
            ToastUtil.showToast(R.string.please_enter_system_sim);
        }
    }


    @OnClick(R.id.armButton) public void onArm(){
        if(PreferenceUtil.isDisarmOn().get() == false){
            ToastUtil.showToast(R.string.activate_option);
            return;
        }

        if(PreferenceUtil.chosenCarId().get().isEmpty()){
            ToastUtil.showToast(R.string.choose_car);
            return;
        }

        // Follows the same steps as onDisarm, but with the ARM runnable. Both runnables are
        // cancelled first, so a press always replaces a retry loop of the other command.
        aCounter = 0;
        handler.removeCallbacks(disarmRunnable);
        handler.removeCallbacks(armRunnable);
        handler.post(armRunnable);
        isArm = true;

        if(PreferenceUtil.isSMSOn().get()){
            if(PreferenceUtil.sms().get().isEmpty())
                ToastUtil.showToast(R.string.please_enter_system_sim);
        }
    }


    /**
     * Only messages whose payload contains "KS,SM" are handled; all others are ignored. On
     * success, both counters reset and both runnables are cancelled before the state is stored
     * under the currently chosen car id.
     */
    public void onEvent(ReceivedMessage message){
        if(message.payload.contains("KS,SM")){
            if(ApiMessagesUtil.isSuccess(message)){
                AppUtill.vibrate();
                aCounter = 0; dCounter = 0;
                handler.removeCallbacks(disarmRunnable);
                handler.removeCallbacks(armRunnable);

                // store the confirmed state and update the buttons
                if(isArm){
                    PreferenceUtil.armState(PreferenceUtil.chosenCarId().get()).set(ARMED);
                    disarmButton.setSelected(false);
                    armButton.setSelected(true);
                }else{
                    PreferenceUtil.armState(PreferenceUtil.chosenCarId().get()).set(DISARMED);
                    armButton.setSelected(false);
                    disarmButton.setSelected(true);
                }
            }else{
                // Each retry is one more post of the runnable, which raises its counter. Nothing
                // resends on a timer, so without further replies no further attempt is made.
                if(isArm) handler.post(armRunnable);
                else handler.post(disarmRunnable);
            }
        }
    }



    /**
     * Each run posts one ARM message and counts it. Traced: the first run gives aCounter 1 and no
     * toast. Runs two to nine show the attempt number. The tenth run still sends, then resets the
     * counter to 0 and shows the error dialog, so a later failed reply starts counting from 1
     * again.
     */
    private Runnable armRunnable = new Runnable() {
        @Override public void run() {
            EventBus.getDefault().post(ApiMessagesUtil.buildArmDisarmMessage(
                    PreferenceUtil.chosenCarId().get(), "ARM", PreferenceUtil.uName().get()));

            aCounter++;
            if(aCounter >= 10) {
                aCounter = 0;
                // Removing this runnable drops any copy still queued on the handler, so none runs
                // after the dialog is shown.
                handler.removeCallbacks(this);
                showErrorDialog();
            }
            else if(aCounter > 1)
                ToastUtil.showToast(getString(R.string.trying_message, "" + aCounter));
        }
    };



    /**
     * Works like armRunnable, but sends the DARM command and counts with dCounter.
     */
    private Runnable disarmRunnable = new Runnable() {
        @Override public void run() {
            EventBus.getDefault().post(ApiMessagesUtil.buildArmDisarmMessage(
                    PreferenceUtil.chosenCarId().get(), "DARM", PreferenceUtil.uName().get()));

            dCounter++;
            if(dCounter >= 10) {
                dCounter = 0;
                handler.removeCallbacks(this);
                showErrorDialog();
            }
            else if(dCounter > 1)
                ToastUtil.showToast(getString(R.string.trying_message, "" + dCounter));
        }
    };



    /**
     * The chosen car is read on every resume, so the label refreshes after returning from the
     * vehicle chooser. With no chosen car, the label keeps its current text.
     */
    @Override protected void onResume() {
        super.onResume();
        if(RuntimeData.getInstance().getChosenCar() != null)
            chosenCar.setText(RuntimeData.getInstance().getChosenCar().carModel);
    }


    @Override protected void onPause() {
        super.onPause();
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        // Removing both runnables keeps queued sends from running after the activity is gone.
        // Unregistering stops onEvent from touching views of a destroyed activity.
        handler.removeCallbacks(armRunnable);
        handler.removeCallbacks(disarmRunnable);
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the vehicle chooser clears both selections. The stored arm state is
        // not changed.
        if(resultCode == RESULT_OK && requestCode == IntentUtil.CHOOSE_VEHICLE_REQUEST_CODE){
            armButton.setSelected(false);
            disarmButton.setSelected(false);
        }
    }


    /**
     * Because of setCancelable(false), back presses and outside touches do not close the dialog;
     * only the OK button does.
     */
    private void showErrorDialog(){
        new AlertDialog.Builder(this).setMessage(R.string.error_activate_device).setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();
    }
}
