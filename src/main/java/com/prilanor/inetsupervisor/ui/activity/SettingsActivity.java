/*
 * Drives the settings screen. It toggles on-device options (SMS mode, push notifications, disarm,
 * language) and sends battery-saver and push-token-reset requests over the EventBus. It also opens
 * the other settings screens and share or browser intents. Requests and replies are matched in
 * onEvent by payload prefix; the battery-saver toggle keeps the requested state in
 * pendingBatterySaver, and only a successful reply persists it. Localized texts are rewritten by
 * redraw on every resume and right after a language switch, and some options are hidden depending
 * on the stored manager, driver and permission values.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.api.ApiMessagesUtil;
import com.prilanor.inetsupervisor.api.parsers.CarListParser;
import com.prilanor.inetsupervisor.service.ReceivedMessage;
import com.prilanor.inetsupervisor.service.SentMessage;
import com.prilanor.inetsupervisor.ui.activity.base.BaseEventBusActivity;
import com.prilanor.inetsupervisor.ui.dialog.DialogText;
import com.prilanor.inetsupervisor.ui.dialog.PasswordDialog;
import com.prilanor.inetsupervisor.ui.dialog.SMSDialog;
import com.prilanor.inetsupervisor.ui.dialog.YesNoDialog;
import com.prilanor.inetsupervisor.util.AlphaChangingUtil;
import com.prilanor.inetsupervisor.util.IntentUtil;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.prilanor.inetsupervisor.util.RuntimeData;
import com.galberex.commonslib.logger.KLog;
import com.galberex.commonslib.notification.ToastUtil;

import de.greenrobot.event.EventBus;

public class SettingsActivity extends BaseEventBusActivity implements PasswordDialog.PasswordDialogCallback{

    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.switchImage)
    ImageView switchImage;
    @BindView(R.id.switchParent)
    FrameLayout switchParent;
    @BindView(R.id.batterySaver)
    FrameLayout batterySaver;
    @BindView(R.id.terms)
    TextView terms;
    @BindView(R.id.support)
    TextView support;
    @BindView(R.id.logout)
    Button logout;
    @BindView(R.id.connectionLog)
    Button connectionLog;
    @BindView(R.id.notificationsHistory)
    Button notificationsHistory;
    @BindView(R.id.batterySaverIndicator)
    ImageView batterySaverIndicator;
    /**
     * Battery-saver state asked for in the last request. onEvent copies it to preferences only
     * when the server confirms, so a failed request leaves the stored value and the indicator
     * unchanged.
     */
    private boolean pendingBatterySaver;
    @BindView(R.id.notificationsIndicator)
    ImageView notificationsIndicator;
    @BindView(R.id.notifications)
    FrameLayout notifications;
    @BindView(R.id.tvdontforgetchildren)
    TextView tvdontforgetchildren;
    @BindView(R.id.btndrivers)
    Button btndrivers;
    @BindView(R.id.btnlanguage)
    Button btnlanguage;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.emergencycenter)
    Button emergencycenter;
    @BindView(R.id.supportcenter)
    Button supportcenter;
    @BindView(R.id.sms)
    Button sms;
    @BindView(R.id.push)
    Button push;
    @BindView(R.id.toggleDisarm)
    TextView toggleDisarm;
    private boolean isDisarmOn;
    @BindView(R.id.speedWarning)
    TextView speedWarning;
    @BindView(R.id.sensorCalibration)
    TextView sensorCalibration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        AlphaChangingUtil.inject(this);
        AlphaChangingUtil.changeAlphaOnPress(batterySaver);
        setDisarmButtonText();

        // The view's selected state is the switch state. A tap flips it, mirrors it on the image
        // and saves it as the SMS preference, and the explanation dialog appears only when
        // switching on.
        switchParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.e("on switch");
                view.setSelected(!view.isSelected());
                switchImage.setSelected(view.isSelected());
                PreferenceUtil.isSMSOn().set(view.isSelected());
                if (view.isSelected()) {
                    DialogText dialogText = new DialogText();
                    dialogText.setText(getString(R.string.sms_activation_text));
                    dialogText.show(getSupportFragmentManager(), getString(R.string.sms_dialog));
                }
            }
        });
        // Restoring from preferences with setSelected does not go through the click listener, so
        // the dialog is not shown when the screen opens.
        switchParent.setSelected(PreferenceUtil.isSMSOn().get());
        switchImage.setSelected(PreferenceUtil.isSMSOn().get());
        notificationsIndicator.setSelected(PreferenceUtil.notificationsOn().get());
        setBatterySaver();

        // Managers don't get the battery saver
        if (PreferenceUtil.isManager().get().equals("1")) {
            // The manager flag is a string, compared with "1" here and with "0" in onEvent.
            batterySaver.setVisibility(View.GONE);
        }

        // Hide Drivers button for drivers and for permission "2"
        if (PreferenceUtil.isDriver().get() || PreferenceUtil.permission().get().equalsIgnoreCase("2"))
            btndrivers.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads the stored locale's strings on every return to the screen, not only after
        // onLanguage.
        redraw();
    }

    /**
     * Asks for confirmation before flipping the push-notification preference. The message shown
     * depends on the current value, and the stored flag and the indicator change only on Yes.
     */
    @OnClick(R.id.notifications)
    public void onNotifications() {
        YesNoDialog.YesNoDialogCallback callback;
        YesNoDialog dialog;
        if (!PreferenceUtil.notificationsOn().get()) {
            callback = new YesNoDialog.YesNoDialogCallback() {
                @Override
                public void onYes() {
                    PreferenceUtil.notificationsOn().set(true);
                    notificationsIndicator.setSelected(PreferenceUtil.notificationsOn().get());
                }
            };
            dialog = YesNoDialog.newInstance(R.string.push_enabled, callback);
            dialog.setChangeButtonsText(true);
            dialog.show(getSupportFragmentManager(), YesNoDialog.class.getSimpleName());
        } else {
            callback = new YesNoDialog.YesNoDialogCallback() {
                @Override
                public void onYes() {
                    PreferenceUtil.notificationsOn().set(false);
                    notificationsIndicator.setSelected(PreferenceUtil.notificationsOn().get());
                }
            };
            dialog = YesNoDialog.newInstance(R.string.push_disabled, callback);
            dialog.setChangeButtonsText(true);
            dialog.show(getSupportFragmentManager(), YesNoDialog.class.getSimpleName());
        }
    }

    @OnClick(R.id.batterySaver)
    public void onBatterySaver() {
        // A battery-saver request needs a chosen car id; an empty id stops here with a prompt to
        // choose one.
        if (PreferenceUtil.chosenCarId().get().isEmpty()) {
            ToastUtil.showToast(R.string.choose_car);
            return;
        }

        // Turning on goes through an explanatory dialog and is sent only on OK, while turning off
        // is sent at once. Either way the stored flag waits for the reply in onEvent.
        if (!PreferenceUtil.batterySaver().get()) {
            DialogText dialogText = new DialogText();
            dialogText.setText(getString(R.string.dummy_battery_saver));
            dialogText.setCallback(new DialogText.TextDialogCallback() {
                @Override
                public void onDialogOk() {
                    // Set before posting so the reply handler already knows which state was
                    // requested.
                    pendingBatterySaver = true;
                    SentMessage message = ApiMessagesUtil.buildBatterySaverMessage(true);
                    EventBus.getDefault().post(message);
                    showLog(message.toString());
                }
            });
            dialogText.show(getSupportFragmentManager(), getString(R.string.batterysaver));
        } else {
            pendingBatterySaver = false;
            SentMessage message = ApiMessagesUtil.buildBatterySaverMessage(false);
            EventBus.getDefault().post(message);
            showLog(message.toString());
        }
    }

    @OnClick(R.id.connectionLog)
    public void onLog() {
        startActivity(new Intent(this, ConnectionLogActivity.class));
    }

    @OnClick(R.id.resetToken)
    public void onResetToken() {
        YesNoDialog.YesNoDialogCallback callback = new YesNoDialog.YesNoDialogCallback() {
            @Override
            public void onYes() {
                resetToken();
            }
        };
        YesNoDialog.newInstance(R.string.sure_reset_push, callback)
                .show(getSupportFragmentManager(), YesNoDialog.class.getSimpleName());
    }

    /**
     * Public so the Yes callback can call it. The request carries the user id and the manager
     * flag, and onEvent treats a "*KS,CI" payload as its reply.
     */
    public void resetToken() {
        SentMessage message = new SentMessage(ApiMessagesUtil.buildResetTokenMessage(
                PreferenceUtil.userId().get(), PreferenceUtil.isManager().get()));
        EventBus.getDefault().post(message);
        showLog(message.toString());
    }

    /**
     * Routes replies by payload prefix after the base handling; payloads with other prefixes are
     * ignored here.
     */
    @Override
    public void onEvent(ReceivedMessage message) {
        super.onEvent(message);

        // Reset push token
        if (message.payload.startsWith("*KS,CI")) {
            // The parsed list replaces the cars held in RuntimeData, and a null result is shown as
            // an error.
            RuntimeData.getInstance().setCars(new CarListParser().parse(message.payload));

            if (RuntimeData.getInstance().getCars() == null)
                ToastUtil.showToast(R.string.error_occurred);
            else {
                // For a non-manager user ("0") the first car in the list becomes the chosen car:
                // its id becomes the chosen id and its model field becomes the chosen number.
                if (PreferenceUtil.isManager().get().equals("0")) {
                    PreferenceUtil.chosenCarId().set(RuntimeData.getInstance().getCars().get(0).carId);
                    PreferenceUtil.chosenCarNumber().set(RuntimeData.getInstance().getCars().get(0).carModel);
                }
                ToastUtil.showToast(R.string.token_is_reset);
            }
        } else if (message.payload.startsWith("*KS,WM")) {
            KLog.e("batter received " + message.payload);
            // On battery saver message, update value regarding response and values of boolean
            if (ApiMessagesUtil.isSuccess(message)) {
                // Persists the state held since the request, then refreshes the indicator from
                // preferences.
                PreferenceUtil.batterySaver().set(pendingBatterySaver);
                setBatterySaver();
            } else {
                ToastUtil.showLongToast(R.string.battery_saver_activation_failed);
            }
        }
    }

    @OnClick(R.id.notificationsHistory)
    public void onNotificationsHistory() {
        IntentUtil.startPushLogActivity(this);
    }

    @OnClick(R.id.speedWarning)
    public void onSpeedWarning() {IntentUtil.startSpeedNotificationActivity(this);}

    @OnClick(R.id.sensorCalibration)
    public void onSensor() { IntentUtil.startSensorActivity(this);}

    @OnClick(R.id.terms)
    public void onTerms() {
        IntentUtil.startTermsAndConditions(this);
    }

    @OnClick(R.id.toggleDisarm)
    public void onToggleDisarm() {
        // The disarm flag changes only later, in onPasswordEntered.
        PasswordDialog.show(getSupportFragmentManager());
    }

    @OnClick(R.id.sms)
    public void onSMS() {
        new SMSDialog().show(getSupportFragmentManager(), getString(R.string.tag));
    }

    @OnClick(R.id.support)
    public void onSupport() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example/support"));
        startActivity(browserIntent);
    }


    @OnClick(R.id.logout)
    public void onLogout() {
        YesNoDialog.YesNoDialogCallback callback = new YesNoDialog.YesNoDialogCallback() {
            @Override
            public void onYes() {
                logout();
            }
        };
        YesNoDialog.newInstance(R.string.sure_logout, callback).show(getSupportFragmentManager(), YesNoDialog.class.getSimpleName());

    }

    @OnClick(R.id.btndrivers)
    public void onDrivers() {
        IntentUtil.startDriversActivity(this);
    }

    @OnClick(R.id.btnlanguage)
    public void onLanguage() {
        // Switches between English and Hebrew: "en" becomes "he", and any other stored value,
        // including "he", becomes "en".
        String currentLocale = PreferenceUtil.locale().get();
        String locale = "en";
        if (currentLocale.equals("en"))
            locale = "he";
        PreferenceUtil.locale().set(locale);
        // The new locale is saved first, then applied, and redraw rewrites the code-set texts with
        // strings from the new locale.
        changeToLocale(locale);
        redraw();
    }


    /**
     * Only these texts are reset from resources. The language button names the language it
     * switches to, so it reads Hebrew while English is active.
     */
    private void redraw() {
        textTitle.setText(getString(R.string.settings));
        supportcenter.setText(getString(R.string.support_center));
        emergencycenter.setText(getString(R.string.emergency_center));
        tvdontforgetchildren.setText(getString(R.string.dont_forget_children));
        btndrivers.setText(getString(R.string.drivers));
        btnlanguage.setText(getString(PreferenceUtil.locale().get().equals("en") ? R.string.hebrew : R.string.english));
    }

    /**
     * Clearing the user name and starting the PIN screen with CLEAR_TOP removes any activities
     * above an existing PinActivity in the task. finish closes this screen in either case.
     */
    public void logout() {
        PreferenceUtil.userName().set("");
        Intent pinActivity = new Intent(SettingsActivity.this, PinActivity.class);
        pinActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(pinActivity);
        finish();
    }

    /**
     * Shares the stored push token as plain text, with a fixed subject, through any app that
     * accepts ACTION_SEND.
     */
    @OnClick(R.id.push)
    public void onPushToken() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "iNet Push Token");
        sendIntent.putExtra(Intent.EXTRA_TEXT, PreferenceUtil.pushToken().get());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * The text names the action the next toggle performs: "off" while disarm is on, "on" while it
     * is off.
     */
    private void setDisarmButtonText() {
        String state = getString(PreferenceUtil.isDisarmOn().get() ? R.string.off : R.string.on);
        toggleDisarm.setText(getString(R.string.turn_disarm, state));
    }

    /**
     * Called back by PasswordDialog after entry. It inverts the stored disarm flag and updates the
     * button text to match.
     */
    @Override
    public void onPasswordEntered(String password) {
        PreferenceUtil.isDisarmOn().set(!PreferenceUtil.isDisarmOn().get());
        setDisarmButtonText();
    }

    /**
     * The indicator reflects the stored preference, not a pending request.
     */
    private void setBatterySaver() {
        batterySaverIndicator.setSelected(PreferenceUtil.batterySaver().get());
    }
}
