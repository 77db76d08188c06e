/*
 * Runs one screen in two modes, and onResume picks the mode from whether a PIN is stored. With no
 * PIN it is a registration form: it validates the fields, posts a register request and then
 * restarts itself. With a PIN it is a keypad unlock: taps build inputtedString, and the pin
 * field's text watcher sends the code to the server once it reaches the length for the role.
 * Socket traffic goes through EventBus. Handler runnables post request messages and repost on a
 * timer, and onEvent handles the replies by prefix, cancelling the matching runnable and starting
 * the next step: position poll, then login, then car list. The counters, the Handler, the car list
 * and many PreferenceUtil flags are shared by these callbacks.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.digitus.Digitus;
import com.afollestad.digitus.DigitusCallback;
import com.afollestad.digitus.DigitusErrorType;
import com.afollestad.digitus.FingerprintDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.api.ApiMessagesUtil;
import com.prilanor.inetsupervisor.api.parsers.CarListParser;
import com.prilanor.inetsupervisor.api.parsers.LoginParser;
import com.prilanor.inetsupervisor.api.requests.GetVersionRequest;
import com.prilanor.inetsupervisor.api.requests.RegisterUserRequest;
import com.prilanor.inetsupervisor.api.requests.SendPushRequest;
import com.prilanor.inetsupervisor.api.requests.VerifyCodeRequest;
import com.prilanor.inetsupervisor.api.response.BaseResponseModel;
import com.prilanor.inetsupervisor.api.response.Car;
import com.prilanor.inetsupervisor.api.response.GetVersionResponseModel;
import com.prilanor.inetsupervisor.api.response.LoginResponse;
import com.prilanor.inetsupervisor.api.response.RUserResponse;
import com.prilanor.inetsupervisor.app.App;
import com.prilanor.inetsupervisor.service.ReceivedMessage;
import com.prilanor.inetsupervisor.service.SentMessage;
import com.prilanor.inetsupervisor.ui.dialog.ConfirmPinDialog;
import com.prilanor.inetsupervisor.ui.dialog.Dialog_Warn;
import com.prilanor.inetsupervisor.ui.dialog.ProgressDialogFragment;
import com.prilanor.inetsupervisor.ui.dialog.TermsDialog;
import com.prilanor.inetsupervisor.ui.interfaces.Interface_DialogWarn;
import com.prilanor.inetsupervisor.util.AppUtill;
import com.prilanor.inetsupervisor.util.GCMUtil;
import com.prilanor.inetsupervisor.util.IntentUtil;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.prilanor.inetsupervisor.util.RuntimeData;
import com.prilanor.inetsupervisor.util.SoundUtil;
import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.logger.KLog;
import com.galberex.commonslib.notification.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the warning-dialog callback, the Digitus fingerprint callbacks and the Google Play
 * services connection and location listeners, so this activity receives all of them itself.
 */
public class PinActivity extends BaseActivity implements Interface_DialogWarn, DigitusCallback, FingerprintDialog.Callback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Per-car arm states. The SM reply handler writes ARMED or DISARMED under
     * PreferenceUtil.armState for the chosen car.
     */
    public static final String
            DEFAULT = "default",
            ARMED = "armed",
            DISARMED = "disarmed";

    @BindView(R.id.imei)
    EditText imei;
    @BindView(R.id.pin)
    EditText pin;
    @BindView(R.id.carNumber)
    EditText carNumber;
    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.idnumber)
    EditText idnumber;
    @BindView(R.id.card)
    EditText card;
    @BindView(R.id.admin)
    TextView admin;
    @BindView(R.id.driver)
    TextView driver;
    @BindView(R.id.disarm)
    TextView disarm;
    @BindView(R.id.map)
    TextView map;
    @BindView(R.id.disarmmap)
    TextView disarmmap;
    @BindView(R.id.single)
    TextView single;
    @BindView(R.id.manager)
    TextView manager;
    @BindView(R.id.btndisarm)
    TextView btndisarm;
    @BindView(R.id.fingerprint)
    ImageButton fingerprint;
    @BindView(R.id.termsCheck)
    TextView termsCheck;
    @BindView(R.id.versionName)
    TextView versionName;

    @BindView(R.id.key1)
    LinearLayout mKey1;
    @BindView(R.id.key2)
    LinearLayout mKey2;
    @BindView(R.id.key3)
    LinearLayout mKey3;
    @BindView(R.id.key4)
    LinearLayout mKey4;
    @BindView(R.id.key5)
    LinearLayout mKey5;
    @BindView(R.id.key6)
    LinearLayout mKey6;

    @BindView(R.id.lladmindriver)
    LinearLayout lladmindriver;
    @BindView(R.id.llsinglemanager)
    LinearLayout llsinglemanager;
    @BindView(R.id.lldisarmmap)
    LinearLayout lldisarmmap;
    @BindView(R.id.pinParent)
    FrameLayout pinParent;
    @BindView(R.id.llkeypad)
    LinearLayout llkeypad;

    @BindView(R.id.english)
    TextView english;
    @BindView(R.id.hebrew)
    TextView hebrew;
    @BindView(R.id.lllanguage)
    LinearLayout lllanguage;
    @BindView(R.id.login)
    ImageButton login;

    @BindView(R.id.searchEdit)
    EditText searchEdit;
    @BindView(R.id.listParent)
    LinearLayout listParent;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.searchParent)
    FrameLayout searchParent;
    @BindView(R.id.xxButton)
    ImageView xxButton;
    @BindView(R.id.xButton)
    ImageView xButton;

    @BindView(R.id.tv_automobile)
    TextView tv_automobile;
    @BindView(R.id.chooseVehicle)
    ImageButton chooseVehicle;

    /**
     * Stays null until a car-list reply or the push path in onResume builds it, which is why the
     * search watcher checks for null.
     */
    private ChooseCarAdapter adapter;

    /**
     * Request codes that let onRequestPermissionsResult tell the app's own permission request
     * apart from the one Digitus.init registers.
     */
    public static final int PERMISSION_REQUEST = 101;
    public static final int DIGITUS_PERMISSION_REQUEST = 69;

    /**
     * Holds the keypad input. Each key tap appends to it and copies it into the pin field, so
     * every reset clears both this string and the field.
     */
    private String inputtedString = "";
    /**
     * Set to true only in onResume, when a PIN is stored. It switches onLogin and validate to
     * their PIN-mode branches.
     */
    private boolean loggedIn = false;
    /**
     * Created in onCreate. Every retry runnable is posted on it, and onDestroy removes them all
     * from it.
     */
    private Handler handler;

    /**
     * Counts failed PIN results reported through isPinCorrect(false). It reaches NB_OF_TRIES
     * before the push request is sent, and that request resets it.
     */
    int NB_OF_ATTEMPT = 0;
    public static final int NB_OF_TRIES = 3;
    /**
     * count caps position polling at 400 sends, and interval spaces each repost 1000 ms apart. The
     * other four count sends of the position, arm/disarm, login and confirm messages. dCounter is
     * shared by arm and disarm, so starting either one resets the count for both.
     */
    private int count = 400, interval = 1000, currentCount = 0, dCounter = 0, ULCounter = 0, CICounter = 0;

    int[] screenSize;

    /**
     * permissionsAllowed is filled only by checkPermission. isArm records whether arm or disarm
     * was sent last, so the SM reply handler knows which state to store and which runnable to
     * repost.
     */
    private boolean permissionsAllowed, isArm;

    /**
     * Stored just before CIRunnable is posted. That runnable reads userId and group access from
     * it, so it must be set first.
     */
    LoginResponse loginResponse;

    /**
     * The full list behind the adapter and the base list for search filtering. Each car-list reply
     * or push-path resume replaces it.
     */
    private List<Car> cars = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imei);
        ButterKnife.setDebug(true);
        ButterKnife.bind(this);
        // Registered here and unregistered only in onDestroy, so onEvent keeps receiving socket
        // replies while the activity is stopped or in the background.
        EventBus.getDefault().register(this);
        // Cleared so a fresh instance takes the polling path in onResume, unless the flag is set
        // again before onResume runs.
        PreferenceUtil.isFromPush().set(false);
        // Binds the TCP service only when no socket is open, which avoids a second binding.
        if (!App.isSocketOpened())
            App.bindTcpService();

        FirebaseApp.initializeApp(this);
        // The token arrives asynchronously. On failure the method only logs, and any token stored
        // earlier stays in place.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w("PinActivity", "getInstanceId failed", task.getException());
                    return;
                }
                // Get new Instance ID token
                String token = task.getResult().getToken();
                // The token is stored twice: in PreferenceUtil.pushToken, which registration and
                // the confirm message send, and in the "gcm" preferences together with the current
                // app version.
                final SharedPreferences prefs = getSharedPreferences("gcm", Context.MODE_PRIVATE);
                int appVersion = GCMUtil.getAppVersion(PinActivity.this);
                Log.i("GCM", "Saving regId on app version " + appVersion + "!!! " + token);
                PreferenceUtil.pushToken().set(token);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("registration_id", token);
                editor.putInt("appVersion", appVersion);
                editor.apply();
            }
        });

        // permissionsAllowed is set only by checkPermission, so it has to run before the branch
        // below reads it.
        checkPermission();

        // If any of the four permissions is missing, all four are requested and the client is
        // built later in onRequestPermissionsResult. Otherwise the client is built now and onStart
        // connects it.
        if (!permissionsAllowed)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST);
        else
            buildGoogleApiClient();

        // The terms dialog comes back on every create until the terms preference becomes true.
        if (!PreferenceUtil.terms().get()) {
            TermsDialog termsDialog = new TermsDialog();
            termsDialog.show(getSupportFragmentManager(), "ORCA");
        }

        screenSize = AppUtill.getScreenSize(this);
        handler = new Handler();
        // These default selections matter: in registration mode, onResume derives isDriver,
        // isManager and isDisarmSelected from them.
        admin.setSelected(true);
        single.setSelected(true);
        disarm.setSelected(true);
        // Any stored locale other than "en" selects Hebrew.
        if (PreferenceUtil.locale().get().equals("en")) {
            english.setSelected(true);
            hebrew.setSelected(false);
        } else {
            english.setSelected(false);
            hebrew.setSelected(true);
        }
        // The six keys give "1" to "5" and "*". The text watcher treats a trailing "*" as the end
        // of a driver code.
        mKey1.setOnClickListener(new InputClickListener("1"));
        mKey2.setOnClickListener(new InputClickListener("2"));
        mKey3.setOnClickListener(new InputClickListener("3"));
        mKey4.setOnClickListener(new InputClickListener("4"));
        mKey5.setOnClickListener(new InputClickListener("5"));
        mKey6.setOnClickListener(new InputClickListener("*"));

        pin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Until a successful UL reply marks the user verified, every text change only
                // shows a toast (clearing the field included), and no request is sent.
                if (!PreferenceUtil.isUserVerified().get()) {
                    ToastUtil.showToast(R.string.wrong_credentials);
                } else if (!PreferenceUtil.isDriver().get()) {
                    // Admins are verified at exactly four characters, which is also the length
                    // filter onResume sets. For example, "1*23" is sent unchanged, because the
                    // star suffix is added only for drivers.
                    if (charSequence.length() == 4) {
                        callVerifyCodeAPI(pin.getText().toString());
                    }
                } else {
                    // Drivers are verified at five characters, with a trailing star dropped. For
                    // example, "12345" is passed as is and reaches the server as "12345*".
                    if (charSequence.length() == 5) {
                        String driverPin = PreferenceUtil.driverPIN().get();
                        if (driverPin != null && driverPin.length() > 0 && driverPin.charAt(driverPin.length() - 1) == '*') {
                            // Star symbol
                            driverPin = driverPin.substring(0, driverPin.length() - 1);
                        }
                        // a four-digit PIN ended with the star key: callVerifyCodeAPI adds the star
                        String typed = pin.getText().toString();
                        callVerifyCodeAPI(typed.endsWith("*") ? typed.substring(0, typed.length() - 1) : typed);
                    } else {
                        // A driver code shorter than five characters is sent as soon as it ends
                        // with a star. For example, "12*" becomes "12" and is sent as "12*".
                        // Shorter text without a star waits for more keys.
                        String pinText = pin.getText().toString();
                        if (pinText != null && pinText.length() > 0 && pinText.charAt(pinText.length() - 1) == '*') {
                            // Star symbol
                            pinText = pinText.substring(0, pinText.length() - 1);

                            String driverPin = PreferenceUtil.driverPIN().get();
                            if (driverPin != null && driverPin.length() > 0 && driverPin.charAt(driverPin.length() - 1) == '*') {
                                // Star symbol
                                driverPin = driverPin.substring(0, driverPin.length() - 1);
                            }
                            callVerifyCodeAPI(pinText);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty query puts the full list back in the adapter.
                if (editable.length() == 0) {
                    if (adapter != null) {
                        adapter.setCars(cars);
                    }
                } else {
                    List<Car> filtered = new ArrayList<>();
                    String query = editable.toString();
                    if (cars != null) {
                        for (Car car : cars) {
                            // Plain String.contains, so matching is case-sensitive. For example,
                            // "12" matches "AB-123", but "ab" does not.
                            if (car.carModel.contains(query)) {
                                filtered.add(car);
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.setCars(filtered);
                    }
                }
            }
        });
    }

    /**
     * Posts the session token, a role ("1" for a driver, "0" otherwise), the code and the user id
     * to the verification endpoint, with a progress dialog shown until either callback runs.
     */
    private void callVerifyCodeAPI(String code) {
        ProgressDialogFragment.show(this);
        Map<String, String> map = new HashMap<>();
        map.put("token", PreferenceUtil.token().get());
        map.put("role", PreferenceUtil.isDriver().get() ? "1" : "0");
        map.put("code", PreferenceUtil.isDriver().get() ? code + "*" : code);
        map.put("user_id", PreferenceUtil.loggedInUserId().get());
        new VerifyCodeRequest(new HttpCallback<BaseResponseModel>() {
            @Override
            public void onSuccess(BaseResponseModel response, int statusCode) {
                ProgressDialogFragment.dismiss(PinActivity.this);
                // This flag is read by the next successful UL reply in onEvent, which then disarms
                // instead of sending the confirm message.
                isPinCorrect = true;
                // In disarm mode the disarm tab sends the login message again, and the disarm goes
                // out when its UL reply arrives. Disarm-and-map disarms at once.
                if (PreferenceUtil.isDisarmSelected().get()) {
                    if (disarm.isSelected()) {
                        SentMessage message = new SentMessage();
                        message.payload = ApiMessagesUtil.buildLoginMessage(PreferenceUtil.userName().get(),
                                PreferenceUtil.password().get(), PreferenceUtil.isManager().get());
                        EventBus.getDefault().post(message);
                    } else if (disarmmap.isSelected()) {
                        PreferenceUtil.isDisarmCalled().set(true);
                        callOnDisarm();
                    }
                }
                SoundUtil.getInstance().playSound("login_success");
                Toast.makeText(PinActivity.this, getResources().getString(R.string.pin_correct_msg), Toast.LENGTH_LONG).show();
                // Only the disarm tab stays on this screen. Map and disarm-and-map open the map
                // and finish this activity.
                if (!disarm.isSelected()) {
                    isPinCorrect(true);
                } else {
                    // Clearing the field runs the text watcher with empty text, which sends no new
                    // request.
                    inputtedString = "";
                    pin.setText(inputtedString);
                }
            }

            @Override
            public void onHttpError(int statusCode) {
                // On failure the failure sound plays and the warning dialog opens. isPinCorrect is
                // left as it was.
                ProgressDialogFragment.dismiss(PinActivity.this);
                SoundUtil.getInstance().playSound("login_failed");
                Dialog_Warn dialogWarn = new Dialog_Warn(PinActivity.this, false);
                dialogWarn.show();
            }
        }, map).execute();
    }

    public void checkPermission() {
        // True only when fine location, coarse location, read storage and write storage are all
        // granted.
        permissionsAllowed = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reloads every label and hint after a locale change, because views keep the strings they had
     * when they were set. onResume also calls it.
     */
    private void redraw() {
        tv_automobile.setText(getString(R.string.automobile_remote_control));
        admin.setText(getString(R.string.admin));
        driver.setText(getString(R.string.driver));
        carNumber.setHint(getString(R.string.car_number_2));
        phoneNumber.setHint(getString(R.string.phone_number));
        idnumber.setHint(getString(R.string.id_number));
        card.setHint(getString(R.string.last_digits_card));
        pin.setHint(getString(R.string.pin));
        disarm.setText(getString(R.string.disarm));
        map.setText(getString(R.string.map));
        disarmmap.setText(getString(R.string.map_and_disarm));
        single.setText(getString(R.string.single));
        manager.setText(getString(R.string.manager));
        btndisarm.setText(getString(R.string.arm));
        termsCheck.setText(getString(R.string.i_confirm));
        versionName.setText(getString(R.string.version_name, AppUtill.getVersionName()));
        english.setText(getString(R.string.english));
        hebrew.setText(getString(R.string.hebrew));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all five runnables so that none fires after destroy. Any of them could still be
        // queued with a delay.
        handler.removeCallbacks(requestPositionRunnable);
        handler.removeCallbacks(disarmRunnable);
        handler.removeCallbacks(armRunnable);
        handler.removeCallbacks(ULRunnable);
        handler.removeCallbacks(CIRunnable);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shown when a retry runnable gives up after its tenth send. OK only closes the dialog and
     * starts no new attempt.
     */
    private void showErrorDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.error_activate_device)
                .setCancelable(false)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }
                )
                .create()
                .show();
    }


    /**
     * Admin shows the car, ID and card fields and the single/manager row. Driver shows car and
     * phone and forces the manager flag to "1", so the car-list reply later takes the manager
     * path. With neither selected, nothing changes.
     */
    private void changeUI() {
        if (admin.isSelected()) {
            carNumber.setVisibility(View.VISIBLE);
            idnumber.setVisibility(View.VISIBLE);
            card.setVisibility(View.VISIBLE);
            phoneNumber.setVisibility(View.GONE);
            llsinglemanager.setVisibility(View.VISIBLE);
        } else if (driver.isSelected()) {
            idnumber.setVisibility(View.GONE);
            card.setVisibility(View.GONE);
            carNumber.setVisibility(View.VISIBLE);
            phoneNumber.setVisibility(View.VISIBLE);
            llsinglemanager.setVisibility(View.GONE);
            PreferenceUtil.isManager().set("1");
        }
    }

    /**
     * Sends a position query for the chosen car once per interval until an SP reply removes it.
     * With count 400 and interval 1000 ms, it stops by itself after 400 sends. currentCount is
     * reset only in the SP branch of onEvent.
     */
    private Runnable requestPositionRunnable = new Runnable() {
        public void run() {
            EventBus.getDefault().post(ApiMessagesUtil.buildQPMessage(PreferenceUtil.chosenCarId().get()));
            showLog(ApiMessagesUtil.buildQPMessage(PreferenceUtil.chosenCarId().get()).toString());
            currentCount++;
            if (currentCount < count) {
                handler.postDelayed(this, interval);
            }
        }
    };

    /**
     * Sends the login message with the stored user name, password and manager flag. The first send
     * shows nothing, sends two to nine show a "trying n" toast, and the tenth resets the counter
     * and shows the error dialog.
     */
    private Runnable ULRunnable = new Runnable() {
        public void run() {
            SentMessage message = new SentMessage();
            message.payload = ApiMessagesUtil.buildLoginMessage(PreferenceUtil.userName().get(),
                    PreferenceUtil.password().get(), PreferenceUtil.isManager().get());
            EventBus.getDefault().post(message);
            ULCounter++;
            if (ULCounter >= 10) {
                ULCounter = 0;
                handler.removeCallbacks(this);
                showErrorDialog();
            } else if (ULCounter > 1) {
                ToastUtil.showToast(getString(R.string.trying_message, "" + ULCounter));
            }
            // sent again until the reply removes it, or given up above after the 10th attempt
            if (ULCounter > 0) handler.postDelayed(this, interval);
        }
    };

    /**
     * Sends the confirm message built from loginResponse and the push token, and saves the user
     * id. It follows the same ten-send pattern as ULRunnable until a CI reply removes it.
     */
    private Runnable CIRunnable = new Runnable() {
        public void run() {
            SentMessage message = new SentMessage();
            message.payload = ApiMessagesUtil.buildConfirmLoginMessage(loginResponse.userId, loginResponse.getGroupAccess(),
                    PreferenceUtil.pushToken().get());
            showLog(message.payload);
            PreferenceUtil.userId().set(loginResponse.userId);
            EventBus.getDefault().post(message);
            CICounter++;

            if (CICounter >= 10) {
                CICounter = 0;
                handler.removeCallbacks(this);
                showErrorDialog();
            } else if (CICounter > 1) {
                ToastUtil.showToast(getString(R.string.trying_message, "" + CICounter));
            }
            if (CICounter > 0) handler.postDelayed(this, interval);
        }
    };

    /**
     * Sends the ARM command once per post and never reposts itself. onEvent posts it again for
     * each failed SM reply, and dCounter counts those sends until the tenth shows the error
     * dialog.
     */
    private Runnable armRunnable = new Runnable() {
        public void run() {
            EventBus.getDefault().post(ApiMessagesUtil.buildArmDisarmMessage(PreferenceUtil.chosenCarId().get(), "ARM", PreferenceUtil.uName().get()));
            showLog(ApiMessagesUtil.buildArmDisarmMessage(PreferenceUtil.chosenCarId().get(), "ARM", PreferenceUtil.uName().get()).toString());
            dCounter++;
            if (dCounter >= 10) {
                dCounter = 0;
                handler.removeCallbacks(this);
                showErrorDialog();
            } else if (dCounter > 1) {
                ToastUtil.showToast(getString(R.string.trying_message, "" + dCounter));
            }
        }
    };
    /**
     * Same as armRunnable, but with the DARM command.
     */
    private Runnable disarmRunnable = new Runnable() {
        public void run() {
            EventBus.getDefault().post(ApiMessagesUtil.buildArmDisarmMessage(PreferenceUtil.chosenCarId().get(), "DARM", PreferenceUtil.uName().get()));
            showLog(ApiMessagesUtil.buildArmDisarmMessage(PreferenceUtil.chosenCarId().get(), "DARM", PreferenceUtil.uName().get()).toString());
            dCounter++;
            if (dCounter >= 10) {
                dCounter = 0;
                handler.removeCallbacks(this);
                showErrorDialog();
            } else if (dCounter > 1) {
                ToastUtil.showToast(getString(R.string.trying_message, "" + dCounter));
            }
        }
    };

    @OnClick(R.id.xButton)
    public void onX() {
        inputtedString = "";
        pin.setText(inputtedString);
    }

    @Override
    public void isPinCorrect(boolean isOk) {
        if (isOk) {
            ToastUtil.showToast(R.string.successfully_logged_in);
            IntentUtil.startMapActivity(this);
            finish();
        } else {
            inputtedString = "";
            pin.setText(inputtedString);
            NB_OF_ATTEMPT++;
            if (NB_OF_ATTEMPT >= NB_OF_TRIES) {
                callPushAPI();
            }
        }
    }

    /**
     * Sends the session token and the last known position, with empty strings when no fix exists
     * yet. The failure count resets whatever the outcome, so three more failures trigger another
     * push.
     */
    private void callPushAPI() {
        ProgressDialogFragment.show(this);
        Map<String, String> map = new HashMap<>();
        map.put("token", PreferenceUtil.token().get());
        map.put("latitude", mLastLocation != null ? String.valueOf(mLastLocation.getLatitude()) : "");
        map.put("longitude", mLastLocation != null ? String.valueOf(mLastLocation.getLongitude()) : "");
        new SendPushRequest(new HttpCallback<BaseResponseModel>() {
            @Override
            public void onSuccess(BaseResponseModel response, int statusCode) {
                ProgressDialogFragment.dismiss(PinActivity.this);
                NB_OF_ATTEMPT = 0;
            }

            @Override
            public void onHttpError(int statusCode) {
                ProgressDialogFragment.dismiss(PinActivity.this);
                NB_OF_ATTEMPT = 0;
            }
        }, map).execute();
    }


    @OnClick(R.id.single)
    public void onSingle() {
        single.setSelected(true);
        manager.setSelected(false);
        PreferenceUtil.isManager().set("0");
    }

    @OnClick(R.id.manager)
    public void onManager() {
        single.setSelected(false);
        manager.setSelected(true);
        PreferenceUtil.isManager().set("1");
    }

    @OnClick(R.id.admin)
    public void onAdmin() {
        admin.setSelected(true);
        driver.setSelected(false);
        PreferenceUtil.isDriver().set(false);
        changeUI();
    }

    @OnClick(R.id.driver)
    public void onDriver() {
        admin.setSelected(false);
        driver.setSelected(true);
        PreferenceUtil.isDriver().set(true);
        changeUI();
    }

    @OnClick(R.id.disarm)
    public void onDisarm() {
        disarm.setSelected(true);
        map.setSelected(false);
        disarmmap.setSelected(false);
        PreferenceUtil.isDisarmSelected().set(true);
    }

    @OnClick(R.id.map)
    public void onMap() {
        disarm.setSelected(false);
        map.setSelected(true);
        disarmmap.setSelected(false);
        PreferenceUtil.isDisarmSelected().set(false);
    }

    @OnClick(R.id.disarmmap)
    public void onDisarmMap() {
        disarm.setSelected(false);
        map.setSelected(false);
        disarmmap.setSelected(true);
        PreferenceUtil.isDisarmSelected().set(true);
    }

    @OnClick(R.id.hebrew)
    public void onHebrew() {
        hebrew.setSelected(true);
        english.setSelected(false);
        PreferenceUtil.locale().set("he");
        changeToLocale("he");
        redraw();
    }

    @OnClick(R.id.english)
    public void onEnglish() {
        hebrew.setSelected(false);
        english.setSelected(true);
        PreferenceUtil.locale().set("en");
        changeToLocale("en");
        redraw();
    }

    @Override
    public void showConnectionErrorDialog() {
        if (!AppUtill.isOnLine()) {
            new android.app.AlertDialog.Builder(this)
                    .setMessage("This app requires internet connection to work")
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            }
                    )
                    .create()
                    .show();
        } else {
            App.bindTcpService();
        }
    }


    @OnClick(R.id.login)
    public void onLogin() {
        if (loggedIn) {
            if (pin.getText().length() == 0) {
                pin.setError(getString(R.string.this_field_is_required));
                pin.requestFocus();
            } else if (!pin.getText().toString().equals(PreferenceUtil.pin().get())) {
                ToastUtil.showToast(R.string.wrong_pin);
            } else {
                SentMessage message = new SentMessage();
                message.payload = ApiMessagesUtil.buildLoginMessage(PreferenceUtil.userName().get(),
                        PreferenceUtil.password().get(), PreferenceUtil.isManager().get());
                EventBus.getDefault().post(message);
                ProgressDialogFragment.show(this);
            }
        } else {
            if (validate()) {
                ProgressDialogFragment.show(this);
                Map<String, String> map = new HashMap<>();
                // Admins send car number, card digits and customer id, with role taken from the
                // manager flag. Drivers send car number and phone. In the admin branch, login_as
                // is always "0", because isDriver is false there.
                if (!PreferenceUtil.isDriver().get()) {
                    map.put("push_token", PreferenceUtil.pushToken().get());
                    map.put("car_number", carNumber.getText().toString());
                    map.put("cc_number", card.getText().toString());
                    map.put("customer_id", idnumber.getText().toString());
                    map.put("is_android", "1");
                    map.put("role", PreferenceUtil.isManager().get().equalsIgnoreCase("1") ? "1" : "0");
                    map.put("login_as", PreferenceUtil.isDriver().get() ? "1" : "0");
                } else {
                    map.put("push_token", PreferenceUtil.pushToken().get());
                    map.put("car_number", carNumber.getText().toString());
                    map.put("phone", phoneNumber.getText().toString());
                    map.put("is_android", "1");
                    map.put("login_as", PreferenceUtil.isDriver().get() ? "1" : "0");
                }
                new RegisterUserRequest(new HttpCallback<RUserResponse>() {
                    @Override
                    public void onSuccess(RUserResponse response, int statusCode) {
                        ProgressDialogFragment.dismiss(PinActivity.this);
                        // NEW_TASK with CLEAR_TASK replaces this instance. The new one runs
                        // onCreate and onResume against the preferences as they are now.
                        Intent intent = new Intent(PinActivity.this, PinActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onHttpError(int statusCode) {
                        ProgressDialogFragment.dismiss(PinActivity.this);
                        // Status 301 gets its own message. Every other code gets the generic
                        // error.
                        switch (statusCode) {
                            case 301:
                                ToastUtil.showToast(R.string.code_301);
                                break;
                            default:
                                ToastUtil.showToast(R.string.error_occurred);
                                break;
                        }
                    }
                }, map).execute();
            }
        }
    }

    @OnClick(R.id.fingerprint)
    public void onFingerprint() {
        // Digitus.get can be null before onResume runs init or after onPause runs deinit. Any
        // exception is only printed.
        try {
            if (Digitus.get() != null) Digitus.get().startListening();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns complete, not valid. Every empty field gets an error, and focus goes to the last
     * empty field checked. complete is set only at the final check. For example, an admin with an
     * empty car number but filled ID and card gets complete = valid = false.
     */
    private boolean validate() {
        EditText focusView = null;
        boolean valid = true, complete = false;

        if (loggedIn) {
            if (pin.getText().length() == 0) {
                focusView = pin;
                focusView.setError(getString(R.string.this_field_is_required));
                valid = false;
            } else complete = true;
        } else {
            if (!PreferenceUtil.isDriver().get()) {
                if (carNumber.getText().length() == 0) {
                    focusView = carNumber;
                    focusView.setError(getString(R.string.this_field_is_required));
                    valid = false;
                }
                if (idnumber.getText().length() == 0) {
                    focusView = idnumber;
                    focusView.setError(getString(R.string.this_field_is_required));
                    valid = false;
                }
                if (card.getText().length() == 0) {
                    focusView = card;
                    focusView.setError(getString(R.string.this_field_is_required));
                    valid = false;
                } else complete = valid;
            } else {
                if (carNumber.getText().length() == 0) {
                    focusView = carNumber;
                    focusView.setError(getString(R.string.this_field_is_required));
                    valid = false;
                }
                if (phoneNumber.getText().length() == 0) {
                    focusView = phoneNumber;
                    focusView.setError(getString(R.string.this_field_is_required));
                    valid = false;
                } else complete = valid;
            }
        }
        if (focusView != null) {
            focusView.requestFocus();
        }
        return complete;
    }

    /**
     * Set by a successful verification and consumed once by the next successful UL reply when the
     * disarm tab is selected.
     */
    private boolean isPinCorrect = false;

    public void onEvent(ReceivedMessage message) {
        showLog(message.payload);
        // UL reply: login retries stop and the reply is parsed.
        if (message.payload.startsWith("*KS,UL")) {
            ULCounter = 0;
            handler.removeCallbacks(ULRunnable);
            LoginParser loginParser = new LoginParser();
            LoginResponse loginResponse = loginParser.parse(message.payload);
            Log.i("loginResponse", loginResponse.getUserId());
            Log.i("loginResponse", message.payload);
            if (loginResponse.isSuccess) {
                // Being verified is what lets the pin text watcher send codes.
                PreferenceUtil.isUserVerified().set(true);
                if (PreferenceUtil.isDisarmSelected().get()) {

                    // After a verified PIN on the disarm tab, the disarm is sent and the confirm
                    // step is skipped. Clearing the flag sends the next login reply to confirm
                    // again.
                    if (disarm.isSelected() && isPinCorrect) {
                        isPinCorrect = false;
                        PreferenceUtil.isDisarmCalled().set(true);
                        callOnDisarm();
                    } else {
                        this.loginResponse = loginResponse;
                        handler.post(CIRunnable);
                    }
                } else {
                    this.loginResponse = loginResponse;
                    handler.post(CIRunnable);
                }
            } else {
                // A failed login marks the user unverified, so the pin watcher goes back to only
                // showing toasts.
                PreferenceUtil.isUserVerified().set(false);
                ToastUtil.showToast(R.string.wrong_credentials);
                ProgressDialogFragment.dismiss(this);

            }
        } else if (message.payload.startsWith("*KS,CI")) {
            // CI reply: confirm retries stop and the parsed car list goes into RuntimeData.
            CICounter = 0;
            handler.removeCallbacks(CIRunnable);
            ProgressDialogFragment.dismiss(this);
            CarListParser carListParser = new CarListParser();
            RuntimeData.getInstance().setCars(carListParser.parse(message.payload));
            if (RuntimeData.getInstance().getCars() == null) {
                ToastUtil.showToast(R.string.error_occurred);
            } else if (PreferenceUtil.isManager().get().equals("0")) {
                searchParent.setVisibility(View.GONE);
                listParent.setVisibility(View.GONE);
                chooseVehicle.setVisibility(View.GONE);
                llkeypad.setVisibility(View.VISIBLE);
                PreferenceUtil.chosenCarId().set(RuntimeData.getInstance().getCars().get(0).carId);
                PreferenceUtil.chosenCarNumber().set(RuntimeData.getInstance().getCars().get(0).carModel);
            } else if (PreferenceUtil.isManager().get().equals("1")) {
                chooseVehicle.setVisibility(View.VISIBLE);
                cars = new ArrayList<>();
                // Drivers keep a car once for each driver-list entry whose model is contained in
                // its model, so a car matched by two entries is added twice. Everyone else gets
                // the whole list.
                if (PreferenceUtil.isDriver().get()) {
                    if (RuntimeData.getInstance().getCars() != null) {
                        for (int i = 0; i < RuntimeData.getInstance().getCars().size(); i++) {
                            Car car = RuntimeData.getInstance().getCars().get(i);
                            if (PreferenceUtil.getDriverCarList() != null)
                                for (int j = 0; j < PreferenceUtil.getDriverCarList().size(); j++) {
                                    Car driverCar = PreferenceUtil.getDriverCarList().get(j);
                                    if (car.carModel.contains(driverCar.carModel))
                                        cars.add(car);
                                }
                        }
                    }
                } else
                    cars = RuntimeData.getInstance().getCars();

                // With one car, it is chosen and the keypad is shown. With several, the first is
                // chosen only when the stored id is the empty string, so an existing choice or a
                // null id is left alone. With none, nothing is chosen.
                if (cars.size() > 0) {
                    if (cars.size() == 1) {
                        llkeypad.setVisibility(View.VISIBLE);
                        PreferenceUtil.chosenCarId().set(cars.get(0).carId);
                        PreferenceUtil.chosenCarNumber().set(cars.get(0).carModel);
                    } else if (PreferenceUtil.chosenCarId().get()
                            != null && PreferenceUtil.chosenCarId().get().length() == 0) {
                        PreferenceUtil.chosenCarId().set(cars.get(0).carId);
                        PreferenceUtil.chosenCarNumber().set(cars.get(0).carModel);
                    }
                }
                adapter = new ChooseCarAdapter();
                adapter.setCars(cars);
                list.setAdapter(adapter);
                // RuntimeData gets the filtered list, so the push path in onResume later reuses
                // the same cars.
                RuntimeData.getInstance().setCars(cars);
            }
        } else if (message.payload.contains("KS,SM")) {
            if (ApiMessagesUtil.isSuccess(message)) {
                AppUtill.vibrate();
                dCounter = 0;
                handler.removeCallbacks(disarmRunnable);
                handler.removeCallbacks(armRunnable);
                if (isArm)
                    PreferenceUtil.armState(PreferenceUtil.chosenCarId().get()).set(ARMED);
                else
                    PreferenceUtil.armState(PreferenceUtil.chosenCarId().get()).set(DISARMED);
            } else {
                if (isArm)
                    handler.post(armRunnable);
                else
                    handler.post(disarmRunnable);
            }
        } else if (message.payload.startsWith("*KS,SP")) {
            // SP reply: only when a PIN is stored, position polling stops, its count resets and
            // login starts.
            if (!PreferenceUtil.pin().get().isEmpty()) {
                currentCount = 0;
                handler.removeCallbacks(requestPositionRunnable);
                handler.post(ULRunnable);
            }
        }
    }

    @OnClick(R.id.xxButton)
    public void onXX() {
        // The search watcher sees the empty text and restores the full list.
        searchEdit.setText("");
    }

    @OnClick(R.id.chooseVehicle)
    public void onChoose() {
        // The result comes back through onActivityResult.
        IntentUtil.startChooseVehicleActivity(this);
    }

    /**
     * Shows the cars with a green mark on the chosen one. It keeps the list passed to setCars by
     * reference, and the search filter always passes a new list.
     */
    class ChooseCarAdapter extends BaseAdapter {

        List<Car> cars = new ArrayList<>();

        public void setCars(List<Car> cars) {
            // A null list is ignored, and the previous list stays shown.
            if (cars != null) {
                this.cars = cars;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return cars.size();
        }

        @Override
        public Car getItem(int position) {
            return cars.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses the holder stored in the view tag, so views are looked up only when a row is
            // first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(PinActivity.this).inflate(R.layout.adapter_choose_vehicle, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Car car = getItem(position);
            holder.carName.setText(car.carModel);
            // Green when the car id equals the stored chosen id, red otherwise. carId is
            // dereferenced here, so it must not be null.
            holder.carStatus.setImageResource(car.carId.equals(PreferenceUtil.chosenCarId().get()) ?
                    R.drawable.green_circle : R.drawable.red_circle);

            // A new listener on each bind captures this row's car. The click saves the choice and
            // redraws the list, so only that row turns green.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreferenceUtil.chosenCarId().set(car.carId);
                    PreferenceUtil.chosenCarNumber().set(car.carModel);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.carStatus)
            ImageView carStatus;
            @BindView(R.id.carName)
            TextView carName;

            /**
             * Butter Knife fills carStatus and carName from the row view.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Each tap plays the key tone, appends its symbol and rewrites the pin field, which fires the
     * text watcher. For example, an admin tapping 1, 2, 3 and 4 gets "1234", and verification
     * starts on the fourth tap.
     */
    private class InputClickListener implements View.OnClickListener {

        private String input;

        public InputClickListener(String input) {
            this.input = input;
        }

        @Override
        public void onClick(View v) {
            SoundUtil.getInstance().playSound("keypad_tone");
            inputtedString += input;
            pin.setText(inputtedString);
        }
    }

    /**
     * Set on an OK result from the vehicle chooser, read by onResume to keep the keypad visible,
     * and cleared in onPause. onActivityResult runs before onResume, so the keypad stays shown on
     * return.
     */
    private boolean isCarSelected = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentUtil.CHOOSE_VEHICLE_REQUEST_CODE && resultCode == RESULT_OK) {
            llkeypad.setVisibility(View.VISIBLE);
            isCarSelected = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        redraw();
        // Initialised on each resume and released in onPause, so the fingerprint button works only
        // while the screen is in front.
        Digitus.init(this, getString(R.string.application_name), DIGITUS_PERMISSION_REQUEST, this);

        if (GCMUtil.checkPlayServices(this)) {
            final String regId = GCMUtil.getRegistrationId(this);
            // Background registration runs only when no registration id is stored.
            if (regId.isEmpty())
                GCMUtil.registerInBackground(this);
        }

        getVersion();
        termsCheck.setSelected(PreferenceUtil.terms().get());
        // A stored PIN means PIN mode. The registration controls are hidden, and the keypad shows
        // only after a car was chosen in the chooser.
        if (!PreferenceUtil.pin().get().isEmpty()) {
            lladmindriver.setVisibility(View.GONE);
            lllanguage.setVisibility(View.GONE);
            carNumber.setVisibility(View.GONE);
            idnumber.setVisibility(View.GONE);
            card.setVisibility(View.GONE);
            if (isCarSelected)
                llkeypad.setVisibility(View.VISIBLE);
            else
                llkeypad.setVisibility(View.GONE);
            phoneNumber.setVisibility(View.GONE);
            llsinglemanager.setVisibility(View.GONE);
            login.setVisibility(View.GONE);
            loggedIn = true;

            if (disarm.isSelected() || disarmmap.isSelected())
                PreferenceUtil.isDisarmSelected().set(true);
            else
                PreferenceUtil.isDisarmSelected().set(false);
            Log.v("isDriver", String.valueOf(PreferenceUtil.isDriver().get()));
            // The arm button is hidden whenever a chosen car id is stored.
            if (PreferenceUtil.chosenCarId().get() != null
                    && !PreferenceUtil.chosenCarId().get().isEmpty()) {
                btndisarm.setVisibility(View.GONE);
            }
            // The length filter matches what the text watcher checks: five characters for drivers,
            // leaving room for a trailing star, and four for everyone else.
            if (PreferenceUtil.isDriver().get()) {
                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(5);
                pin.setFilters(filterArray);
            } else {
                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(4);
                pin.setFilters(filterArray);
            }

            if (PreferenceUtil.isDriver().get() && !PreferenceUtil.isDriverVerified().get()) {
                new ConfirmPinDialog().show(getSupportFragmentManager(), getString(R.string.orca));
            }
            // A stored permission of "3" forces the disarm tab and hides both map options.
            if (PreferenceUtil.permission().get().equalsIgnoreCase("3")) {
                onDisarm();
                map.setVisibility(View.GONE);
                disarmmap.setVisibility(View.GONE);
            }

            if (!PreferenceUtil.isFromPush().get()) {
                // one polling chain, however often the screen resumes
                handler.removeCallbacks(requestPositionRunnable);
                // When the socket is closed, polling starts only once the service reports it is
                // connected.
                if (!App.isSocketOpened())
                    App.bindTcpService(new App.AppServiceConnected() {
                        @Override
                        public void onConnected() {
                            handler.post(requestPositionRunnable);
                        }

                        @Override
                        public void onDisConnected() {

                        }
                    });
                else
                    handler.post(requestPositionRunnable);
            } else {
                // Arriving from a push, the flag is cleared and the cars cached in RuntimeData are
                // reused instead of polling, with the same selection rules as the CI reply.
                PreferenceUtil.isFromPush().set(false);
                if (RuntimeData.getInstance().getCars() == null) {
                    ToastUtil.showToast(R.string.error_occurred);
                } else if (PreferenceUtil.isManager().get().equals("0")) {
                    searchParent.setVisibility(View.GONE);
                    listParent.setVisibility(View.GONE);
                    chooseVehicle.setVisibility(View.GONE);
                    llkeypad.setVisibility(View.VISIBLE);
                    PreferenceUtil.chosenCarId().set(RuntimeData.getInstance().getCars().get(0).carId);
                    PreferenceUtil.chosenCarNumber().set(RuntimeData.getInstance().getCars().get(0).carModel);
                } else if (PreferenceUtil.isManager().get().equals("1")) {
                    chooseVehicle.setVisibility(View.VISIBLE);
                    cars = new ArrayList<>();
                    if (PreferenceUtil.isDriver().get()) {
                        if (RuntimeData.getInstance().getCars() != null) {
                            for (int i = 0; i < RuntimeData.getInstance().getCars().size(); i++) {
                                Car car = RuntimeData.getInstance().getCars().get(i);
                                if (PreferenceUtil.getDriverCarList() != null)
                                    for (int j = 0; j < PreferenceUtil.getDriverCarList().size(); j++) {
                                        Car driverCar = PreferenceUtil.getDriverCarList().get(j);
                                        if (car.carModel.contains(driverCar.carModel))
                                            cars.add(car);
                                    }
                            }
                        }
                    } else
                        cars = RuntimeData.getInstance().getCars();
                    if (cars.size() > 0) {
                        if (cars.size() == 1) {
                            llkeypad.setVisibility(View.VISIBLE);
                            PreferenceUtil.chosenCarId().set(cars.get(0).carId);
                            PreferenceUtil.chosenCarNumber().set(cars.get(0).carModel);
                        } else if (PreferenceUtil.chosenCarId().get()
                                != null && PreferenceUtil.chosenCarId().get().length() == 0) {
                            PreferenceUtil.chosenCarId().set(cars.get(0).carId);
                            PreferenceUtil.chosenCarNumber().set(cars.get(0).carModel);
                        }
                    }
                    adapter = new ChooseCarAdapter();
                    adapter.setCars(cars);
                    list.setAdapter(adapter);
                    RuntimeData.getInstance().setCars(cars);
                }
            }
        } else {
            // Registration mode shows the role and language rows, hides the PIN, keypad and arm
            // controls, and writes the role, manager and disarm preferences from the current
            // selections.
            lladmindriver.setVisibility(View.VISIBLE);
            lllanguage.setVisibility(View.VISIBLE);
            changeUI();
            lldisarmmap.setVisibility(View.GONE);
            btndisarm.setVisibility(View.GONE);
            pinParent.setVisibility(View.GONE);
            llkeypad.setVisibility(View.GONE);
            fingerprint.setVisibility(View.GONE);
            if (admin.isSelected())
                PreferenceUtil.isDriver().set(false);
            else
                PreferenceUtil.isDriver().set(true);

            if (single.isSelected())
                PreferenceUtil.isManager().set("0");
            else
                PreferenceUtil.isManager().set("1");

            if (disarm.isSelected() || disarmmap.isSelected())
                PreferenceUtil.isDisarmSelected().set(true);
            else
                PreferenceUtil.isDisarmSelected().set(false);

        }
    }

    private void getVersion() {
        // Asks the server for the current Android version. When the installed one is outdated, the
        // update activity opens on top of this one, without finishing it. Errors only show a
        // toast.
        KLog.e("GetVersion");
        GetVersionRequest versionRequest = new GetVersionRequest(new HttpCallback<GetVersionResponseModel>() {
            @Override
            public void onSuccess(GetVersionResponseModel response, int statusCode) {
                if (AppUtill.isVersionOutDated(PinActivity.this, response.getAndroidVersion())) {
                    startActivity(new Intent(PinActivity.this, UpdateVersionActivity.class));
                }

            }

            @Override
            public void onHttpError(int statusCode) {
                ToastUtil.showToast(R.string.error_occurred);
            }
        });
        versionRequest.execute();
    }

    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    LocationRequest mLocationRequest;
    /**
     * Location updates every 10000 ms, and never faster than every 2000 ms.
     */
    private long UPDATE_INTERVAL = 10000, FASTEST_INTERVAL = 2000;

    /**
     * Adds the Places geo data and location APIs, with this activity receiving connection and
     * failure callbacks. It does not connect.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(LocationServices.API).build();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects only after the client has been built. onStop disconnects it the same way.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Needs fine or coarse location. It saves the last known fix, which may be null, and then
        // starts updates.
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient);
        startLocationUpdates();
    }

    protected void startLocationUpdates() {

        // High-accuracy requests using the intervals above.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);

        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Keeps the newest fix for callPushAPI.
        mLastLocation = location;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Digitus.deinit();
        // Clearing the flag here means a resume that did not come from the chooser hides the
        // keypad.
        isCarSelected = false;
    }

    @OnClick(R.id.btndisarm)
    public void onBtnDisarm() {
        callOnArm();
    }

    public void callOnArm() {
        // each press counts its attempts afresh
        dCounter = 0;
        // Removing before posting leaves only one queued copy. isArm is set before the runnable
        // runs, so the SM reply handler treats the reply as an arm result.
        handler.removeCallbacks(armRunnable);
        handler.post(armRunnable);
        isArm = true;
        // When SMS is on, the arm text is also offered by SMS. Without a stored number, only a
        // toast appears.
        if (PreferenceUtil.isSMSOn().get()) {
            if (!PreferenceUtil.sms().get().isEmpty()) {
                sendSms(getString(R.string.arm));
            } else {
                ToastUtil.showToast(R.string.please_enter_system_sim);
            }
        }
    }

    public void callOnDisarm() {
        // Mirrors callOnArm with the disarm runnable and text. It is called after PIN verification
        // and from the UL reply.
        dCounter = 0;
        handler.removeCallbacks(disarmRunnable);
        handler.post(disarmRunnable);
        isArm = false;
        if (PreferenceUtil.isSMSOn().get()) {
            if (!PreferenceUtil.sms().get().isEmpty()) {
                sendSms(getString(R.string.darm));
            } else {
                ToastUtil.showToast(R.string.please_enter_system_sim);
            }
        }
    }

    private void sendSms(String sms) {
        // Opens an SMS app addressed to the stored number with the body filled in. The user still
        // has to send it.
        Uri uri = Uri.parse("smsto:" + PreferenceUtil.sms().get());
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
        smsIntent.putExtra("sms_body", sms);
        startActivity(smsIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back moves the task to the background instead of finishing, so the handler
                // chains and the EventBus subscription stay alive.
                moveTaskToBack(true);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // The Digitus request code goes to Digitus. The app's own code rechecks all four
            // permissions and builds and connects the client only when all are granted.
            case DIGITUS_PERMISSION_REQUEST:
                Digitus.get().handleResult(requestCode, permissions, grantResults);
                break;
            case PERMISSION_REQUEST:
                checkPermission();
                Log.d("whoa", "permissions - " + permissionsAllowed);
                if (permissionsAllowed) {
                    buildGoogleApiClient();
                    // onStart has already run, with no client to connect
                    mGoogleApiClient.connect();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The fingerprint dialog callbacks take no action. Authentication arrives through
     * onDigitusAuthenticated instead.
     */
    @Override
    public void onFingerprintDialogVerifyPassword(FingerprintDialog fingerprintDialog, String s) {

    }

    @Override
    public void onFingerprintDialogAuthenticated() {

    }

    @Override
    public void onFingerprintDialogCancelled() {

    }

    @Override
    public void onFingerprintDialogStageUpdated(FingerprintDialog fingerprintDialog, FingerprintDialog.Stage stage) {
        Log.d("Digitus", "Dialog stage: " + stage.name());
    }

    @Override
    public void onDigitusError(Digitus digitus, DigitusErrorType digitusErrorType, Exception e) {
        // Every Digitus error type is ignored.
        switch (digitusErrorType) {
            default:
                break;
        }
    }

    @Override
    public void onDigitusReady(Digitus digitus) {

    }

    @Override
    public void onDigitusListening(boolean b) {

    }

    @Override
    public void onDigitusAuthenticated(Digitus digitus) {
        // Puts the stored PIN for the role into the field, and the text watcher then verifies it
        // as if typed. For example, a driver PIN "1234*" has five characters, is stripped to
        // "1234" and is sent as "1234*".
        inputtedString = PreferenceUtil.isDriver().get() ? PreferenceUtil.driverPIN().get() : PreferenceUtil.pin().get();
        pin.setText(inputtedString);
    }


}
