/*
 * Shows one chosen car on a Google map and lets the user query, track, share, navigate to and
 * disarm it. Commands such as position queries, live tracking and disarm are posted as messages on
 * the default EventBus. The replies come back through onEvent, which redraws the car marker, its
 * trail and the info panel, and settles the disarm retry loop. Separately, a GoogleApiClient
 * connected in onStart feeds the phone's own location to a violet marker until onStop. A Handler
 * drives two loops, the periodic position query and the disarm resend, and both are cancelled in
 * onDestroy.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import com.transitionseverywhere.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.api.ApiMessagesUtil;
import com.prilanor.inetsupervisor.api.requests.CarLogRequest;
import com.prilanor.inetsupervisor.api.response.Car;
import com.prilanor.inetsupervisor.api.response.CarLogResponse;
import com.prilanor.inetsupervisor.api.response.LocationResponse;
import com.prilanor.inetsupervisor.service.ReceivedMessage;
import com.prilanor.inetsupervisor.util.AppUtill;
import com.prilanor.inetsupervisor.util.DateUtil;
import com.prilanor.inetsupervisor.util.IntentUtil;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.prilanor.inetsupervisor.util.RuntimeData;
import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.logger.KLog;
import com.galberex.commonslib.notification.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Map screen controller that is its own map-ready callback, GoogleApiClient connection listener
 * and fused location listener, so buildGoogleApiClient and getMapAsync both register this
 * instance.
 */
public class MapActivity extends BaseActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Values written to the per-car armState preference when an SM reply reports success.
     */
    public static final String ARMED = "armed";
    public static final String DISARMED = "disarmed";
    public static final String DEFAULT = "default";
    /**
     * Null until onMapReady assigns it; the map-type toggle and onLocationChanged return early
     * while it is null.
     */
    GoogleMap googleMap;
    @BindView(R.id.expandButton)
    ImageButton expandButton;
    @BindView(R.id.buttonsParent)
    LinearLayout buttonsParent;
    @BindView(R.id.listParent)
    LinearLayout listParent;
    @BindView(R.id.speedParent)
    LinearLayout speedParent;
    @BindView(R.id.chooseVehicle)
    ImageButton chooseVehicle;
    @BindView(R.id.liveTracking)
    ImageButton liveTracking;
    @BindView(R.id.settings)
    ImageButton settings;
    @BindView(R.id.share)
    ImageButton share;
    @BindView(R.id.home)
    ImageButton home;
    @BindView(R.id.xButton)
    ImageView xButton;
    @BindView(R.id.tvcarNumber)
    TextView tvcarNumber;
    @BindView(R.id.carNumber)
    TextView carNumber;
    @BindView(R.id.tvdateAndTime)
    TextView tvdateAndTime;
    @BindView(R.id.dateAndTime)
    TextView dateAndTime;
    @BindView(R.id.tvkm)
    TextView tvkm;
    @BindView(R.id.km)
    TextView km;
    @BindView(R.id.tvbatteryStatus)
    TextView tvbatteryStatus;
    @BindView(R.id.batteryStatus)
    TextView batteryStatus;
    @BindView(R.id.speed)
    TextView speed;
    @BindView(R.id.tvspeed)
    TextView tvspeed;
    @BindView(R.id.mapIndicator)
    TextView mapIndicator;
    @BindView(R.id.searchParent)
    FrameLayout searchParent;
    @BindView(R.id.searchEdit)
    EditText searchEdit;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.parent)
    FrameLayout parent;
    private EventBus eventBus;
    private CarsAdapter adapter;
    /**
     * Whether buttonsParent was last animated in; onExpand flips it and picks the arrow icon to
     * match.
     */
    private boolean isExpanded = false;
    /**
     * True for the first car fix after start or after a vehicle change, which jumps the camera to
     * zoom 15; later fixes only pan.
     */
    private boolean zoomOnNextFix = true;
    /**
     * Position-query loop limits: at most count runs of requestPositionRunnable, interval
     * milliseconds apart. With 400 runs and 5000 ms, the last query goes out 399 × 5 s, about 33
     * minutes, after the first. currentCount is reset whenever live tracking is switched on.
     */
    private int count = 400;
    private int interval = 5000;
    private int currentCount = 0;
    /**
     * Every car fix drawn since the last vehicle change, oldest first. It feeds the trail
     * polyline, and its last entry is the target for onHome and onShare.
     */
    private List<LatLng> positions = new ArrayList<>();
    private Handler handler;
    int[] screenSize;
    /**
     * Violet marker for the phone itself, replaced on each location update.
     */
    Marker currLocationMarker;
    LatLng latLng;

    Location mLastLocation;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    /**
     * Current car marker, replaced on each SP reply; callCarLogAPI reads its position.
     */
    private Marker marker;
    private Polyline polyline;
    /**
     * Set by showList and cleared by hideList, so a click on the search box opens the list only
     * when it is closed.
     */
    boolean listVisible = false;
    /**
     * Full car list, read once when the activity is created. Filtering builds new lists and leaves
     * this one unchanged, so an empty query can restore it.
     */
    private List<Car> cars = RuntimeData.getInstance().getCars();
    /**
     * Number of DARM messages sent in the current disarm attempt; reset by onDisarm, by a
     * successful SM reply and after the tenth send.
     */
    private int dCounter = 0;
    private boolean isDriverInitialized = false;
    /**
     * Picks which armState value a successful SM reply stores, and lets a failed SM reply trigger
     * another disarm send only while it is false.
     */
    private boolean isArm;

    /**
     * Binds the views and registers on the bus, then builds the location client. It then adds a
     * map fragment whose getMapAsync calls onMapReady later, and wires the search box and map-type
     * toggle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);

        eventBus = EventBus.getDefault();
        eventBus.register(this);
        screenSize = AppUtill.getScreenSize(this);
        handler = new Handler();
        // When the manager preference holds "0", the vehicle chooser and search box are hidden;
        // INVISIBLE keeps the search box's space in the layout.
        if (PreferenceUtil.isManager().get().equals("0")) {
            chooseVehicle.setVisibility(View.GONE);
            searchParent.setVisibility(View.INVISIBLE);
        } else {
            chooseVehicle.setVisibility(View.VISIBLE);
            searchParent.setVisibility(View.VISIBLE);
        }

        buildGoogleApiClient();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        transaction.add(R.id.parent, mapFragment, "TAG");
        transaction.commit();

        mapFragment.getMapAsync(this);
        adapter = new CarsAdapter();
        adapter.setCars(cars);
        list.setAdapter(adapter);
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listVisible) {
                    showList();
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // An empty query restores the full list; otherwise only cars whose carModel contains
            // the query are shown. The match is case-sensitive: "Toy" matches "Toyota" but not
            // "toyota".
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0){
                    adapter.setCars(cars);
                } else {
                    List<Car> carsFiltered = new ArrayList<Car>();
                    String query = s.toString();
                    // When there is no car list the filter result is an empty list rather than
                    // null, because setCars would ignore null and keep the old rows.
                    if (cars != null){
                        for (Car car : cars) {
                            if (car.carModel.contains(query)) {
                                carsFiltered.add(car);
                            }
                        }
                    }
                    adapter.setCars(carsFiltered);
                }
            }
        });
        mapIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no map to switch before onMapReady
                if (googleMap == null) return;
                v.setSelected(!v.isSelected());
                // While selected the map is hybrid and the label offers the normal map to switch
                // back to; otherwise the reverse.
                mapIndicator.setText(v.isSelected() ? R.string.normal : R.string.satellite);
                googleMap.setMapType(v.isSelected() ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        redraw();
    }

    /**
     * Re-reads the static panel labels from resources on every resume.
     */
    private void redraw() {
        tvcarNumber.setText(getString(R.string.car_number));
        tvdateAndTime.setText(getString(R.string.date_and_time));
        tvkm.setText(getString(R.string.km));
        tvbatteryStatus.setText(getString(R.string.battery_status));
        tvspeed.setText(getString(R.string.km_h));
    }



    /**
     * Starts a disarm attempt. The counter is reset and any queued send is removed before posting,
     * so one send is queued. If SMS mode is on, an SMS to the stored system number is also
     * composed, or a toast asks for that number when it is empty. The car log request is sent in
     * every case.
     */
    public void onDisarm() {
        dCounter = 0;
        handler.removeCallbacks(disarmRunnable);
        handler.post(disarmRunnable);
        isArm = false;
        if (PreferenceUtil.isSMSOn().get()) {
            if (!PreferenceUtil.sms().get().isEmpty()) {
                sendSms(getString(R.string.darm));
            } else{
                ToastUtil.showToast(R.string.please_enter_system_sim);
            }
        }
        callCarLogAPI();
    }

    /**
     * Sends one DARM message for the chosen car. It does not reschedule itself; a failed SM reply
     * in onEvent posts it again. Trace: the first send sets dCounter to 1 silently, and sends 2 to
     * 9 each show a retry toast with the count. The tenth send resets the counter and shows the
     * error dialog.
     */
    private Runnable disarmRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(ApiMessagesUtil.buildArmDisarmMessage(PreferenceUtil.chosenCarId().get(), "DARM", PreferenceUtil.uName().get()));
            // The message is built a second time with the same arguments to log its text.
            showLog(ApiMessagesUtil.buildArmDisarmMessage(PreferenceUtil.chosenCarId().get(), "DARM", PreferenceUtil.uName().get()).toString());
            dCounter += 1;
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
     * Reads the car marker, so at least one position reply must already have been drawn. The
     * address may be null when geocoding finds nothing. Geocoding blocks, so it and the request
     * run on a thread of their own.
     */
    private void callCarLogAPI() {
        final Map<String, String> map = new HashMap<>();
        map.put("token", PreferenceUtil.token().get());
        // driver_id is put in both branches, so the key is present for non-drivers too, with an
        // empty value.
        if (PreferenceUtil.isDriver().get()){
            map.put("driver_id", PreferenceUtil.driverID().get());
        }else{
            map.put("driver_id", "");
        }
        // The car number is cut to its first 10 characters, so "AB-1234567890" (13 characters)
        // becomes "AB-1234567"; shorter numbers pass unchanged.
        map.put("car_number", PreferenceUtil.chosenCarNumber().get().substring(0, Math.min(PreferenceUtil.chosenCarNumber().get().length(), 10)));
        map.put("action", "0");
        map.put("latitude", String.valueOf(marker.getPosition().latitude));
        map.put("longitude", String.valueOf(marker.getPosition().longitude));
        // The position is read on the calling thread and captured in a final local for the worker
        // thread.
        final LatLng position = marker.getPosition();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The address is added last, after geocoding on this worker thread, and may be
                // null.
                map.put("address", fetchAddressFromLatLon(position));
                new CarLogRequest(new HttpCallback<CarLogResponse>() {
                    @Override
                    public void onSuccess(CarLogResponse carLogResponse, int statusCode) {

                    }

                    @Override
                    public void onHttpError(int statusCode) {
                        ToastUtil.showToast(R.string.error_occurred);
                    }
                }, map).execute();
            }
        }).start();
    }

    /**
     * Geocoder blocks the calling thread. Only the first address line is returned, or null if
     * there is no match or an IOException occurs.
     */
    private String fetchAddressFromLatLon(LatLng position) {
        String address = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(position.latitude, position.longitude, 1);
            // No address is known for this position
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            address = addresses.get(0).getAddressLine(0);
            return address;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shown after the tenth DARM send; it cannot be cancelled, so only OK closes it.
     */
    private void showErrorDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.error_activate_device)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).create().show();
    }

    /**
     * ACTION_SENDTO with an smsto: URI opens an SMS app with the number and body filled in; the
     * user still sends it.
     */
    private void sendSms(String msg) {
        Uri uri = Uri.parse("smsto:" + PreferenceUtil.sms().get());
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", msg);
        startActivity(intent);
    }

    /**
     * Connecting here leads to onConnected, which starts location updates; onStop removes them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    /**
     * Updates are removed while the client is still connected, and only then does it disconnect.
     * A client that has not connected yet has no updates to remove.
     */
    @Override
    protected void onStop() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapActivity.this.googleMap = googleMap;
        // Without fine or coarse permission the my-location layer and the phone's marker are
        // skipped. The car's position is asked for either way.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            MapActivity.this.googleMap.setMyLocationEnabled(true);
            // mLastLocation is set in onConnected. If the map is ready first it is still null, and
            // the phone's marker waits for the first onLocationChanged.
            if (mLastLocation != null) {
                latLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title("My Location");
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET));
                currLocationMarker =  MapActivity.this.googleMap.addMarker(markerOptions);
            }
        }
        // Asks once for the chosen car's position; a "*KS,SP" reply is drawn by onEvent.
        eventBus.post(ApiMessagesUtil.buildQPMessage(PreferenceUtil.chosenCarId().get()));
        showLog(ApiMessagesUtil.buildQPMessage(PreferenceUtil.chosenCarId().get()).toString());
    }

    /**
     * Registers this activity for connection callbacks and failures, with the location services
     * API as the one API.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Without either location permission nothing is started; no permission is requested here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The last known fix may be null, in which case onMapReady skips the phone's marker.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        startLocationUpdates();
    }
    /**
     * Asks for high-accuracy fixes about every 5 s, and accepts them as often as every 3 s.
     */
    protected void startLocationUpdates() {
        mLocationRequest = LocationRequest.create()
                .setInterval(5000)
                .setFastestInterval(3000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // requestLocationUpdates is called only while a location permission is held.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Replaces the phone's marker on each update. An update that comes before onMapReady is
     * skipped.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (googleMap == null) return;
        if (currLocationMarker != null) {
            currLocationMarker.remove();
        }
        latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("My Location");
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET));
        currLocationMarker = googleMap.addMarker(markerOptions);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Collapses the car list and clears the query, which restores the full list through
     * afterTextChanged.
     */
    @OnClick(R.id.xButton)
    public void onX() {
        hideList();
        searchEdit.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the vehicle chooser resets the map for a newly chosen vehicle.
        if (requestCode == IntentUtil.CHOOSE_VEHICLE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                onNewVehicle();
            }
        }
    }


    /**
     * Dispatches replies from the bus by payload text: SP carries a car position, TC answers a
     * live-tracking toggle, and SM answers an arm or disarm command. Other payloads are ignored.
     */
    public void onEvent(ReceivedMessage message) {
        if (message.payload.startsWith("*KS,SP")) {
            LocationResponse locationResponse = LocationResponse.from(message);
            if (locationResponse != null) {
                BitmapDescriptor bitmapDescriptor;
                // Green marker when the response reports the car online, red otherwise.
                if (locationResponse.isOnLine()) {
                    bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
                } else {
                    bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
                }
                // The old car marker is removed first so that only the newest fix has a marker;
                // the trail keeps the history.
                if (marker != null) {
                    marker.remove();
                }
                if (zoomOnNextFix) {
                    zoomCamera(locationResponse);
                    zoomOnNextFix = false;
                } else {
                    panCamera(locationResponse.getLatLng());
                }
                marker = googleMap.addMarker(new MarkerOptions().position(locationResponse.getLatLng()).icon(bitmapDescriptor));
                positions.add(marker.getPosition());
                drawPolyline();
                carNumber.setText(RuntimeData.getInstance().getChosenCar().carModel);
                dateAndTime.setText(DateUtil.getDateFormatted(locationResponse.getGpsTime()));
                km.setText(locationResponse.getMileage());
                batteryStatus.setText(locationResponse.getPower() + "%");
                speed.setText(locationResponse.getSpeed());
                // A pending disarm flag is logged here, after this fix has placed the marker that
                // callCarLogAPI reads. The flag is cleared first, so the next fix does not log it
                // again.
                if (PreferenceUtil.isDisarmCalled().get()){
                    PreferenceUtil.isDisarmCalled().set(false);
                    callCarLogAPI();
                }
            }
        } else if (message.payload.startsWith("*KS,TC")) {
            // A successful TC reply flips the live-tracking button's selected state, which
            // onLiveTracking reads to choose between start and stop.
            if (ApiMessagesUtil.isSuccess(message)) {
                liveTracking.setSelected(!liveTracking.isSelected());
            } else {
                ToastUtil.showToast(R.string.live_tracking_activate);
            }
        }else if (message.payload.contains("KS,SM")) {
            // Success ends the disarm retry loop and stores ARMED or DISARMED under the chosen
            // car's id, according to isArm.
            if (ApiMessagesUtil.isSuccess(message)) {
                AppUtill.vibrate();
                dCounter = 0;
                handler.removeCallbacks(disarmRunnable);
                if (isArm){
                    PreferenceUtil.armState(PreferenceUtil.chosenCarId().get()).set(ARMED);
                }else {
                    PreferenceUtil.armState(PreferenceUtil.chosenCarId().get()).set(DISARMED);
                }
            }else{
                // A failed reply during a disarm queues another DARM send, which disarmRunnable
                // counts.
                if (!isArm){
                    handler.post(disarmRunnable);
                }
            }
        }
    }

    /**
     * Jumps without animation to the fix at zoom level 15; it is used only for the first fix after
     * a reset.
     */
    private void zoomCamera(LocationResponse location) {
        KLog.e("camera ani");
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(location.getLatLng(), 15);
        googleMap.moveCamera(cameraUpdate);
    }

    /**
     * Toggles the button panel with a slide and fade, and swaps the arrow to show which way the
     * next tap moves it.
     */
    @OnClick(R.id.expandButton)
    public void onExpand() {
        if (isExpanded) {
            animateToDissapearance();
            isExpanded = false;
            expandButton.setImageResource(R.drawable.arrow_up);
        } else {
            animateToAppearance();
            isExpanded = true;
            expandButton.setImageResource(R.drawable.arrow_down);
        }
    }

    /**
     * Navigates to the car's last fix, first with a Waze navigation link. On
     * ActivityNotFoundException it tries a geo: query labelled with the car number, and if nothing
     * handles that, it opens the Waze store page. With no fix yet, positions.get(-1) throws
     * IndexOutOfBoundsException, which the outer catch logs, and nothing opens.
     */
    @OnClick(R.id.home)
    public void onHome() {
        try {
            LatLng latLng = positions.get(positions.size() - 1);
            String uri = "waze://?ll=" + latLng.latitude + "," + latLng.longitude + "&navigate=yes";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException ex) {
            try {
                LatLng latLng = positions.get(positions.size() - 1);
                String mapsQuery = "geo:0,0?q=";
                String label = String.format(Locale.US, "%s@%f,%f", "Car number " + PreferenceUtil.carNumber().get(), latLng.latitude, latLng.longitude );
                mapsQuery += Uri.encode(label, "UTF-8");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mapsQuery)));
            } catch (ActivityNotFoundException ex2) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.settings)
    public void onSettings() {
        IntentUtil.startSettingsActivity(this);
    }

    @OnClick(R.id.chooseVehicle)
    public void onChoose() {
        IntentUtil.startChooseVehicleActivity(this);
    }

    /**
     * Chooses stop or start from the button's selected state, which a successful TC reply flips
     * and onNewVehicle clears. Stop cancels the query loop; start resets the count and restarts
     * the loop at once.
     */
    @OnClick(R.id.liveTracking)
    public void onLiveTracking() {
        if (liveTracking.isSelected()) {
            eventBus.post(ApiMessagesUtil.buildLiveTrackingMessage(PreferenceUtil.chosenCarId().get(), false));
            showLog(ApiMessagesUtil.buildLiveTrackingMessage(PreferenceUtil.chosenCarId().get(), false).toString());
            handler.removeCallbacks(requestPositionRunnable);
        } else {
            eventBus.post(ApiMessagesUtil.buildLiveTrackingMessage(PreferenceUtil.chosenCarId().get(), true));
            showLog(ApiMessagesUtil.buildLiveTrackingMessage(PreferenceUtil.chosenCarId().get(), true).toString());
            currentCount = 0;
            // a chain left running by a vehicle change is replaced, not doubled
            handler.removeCallbacks(requestPositionRunnable);
            handler.post(requestPositionRunnable);
        }
    }

    /**
     * Sends a position query and reschedules itself every interval ms while currentCount is below
     * count. With count 400, the 400th query sets currentCount to 400 and the chain stops itself.
     */
    private Runnable requestPositionRunnable = new Runnable() {
        @Override
        public void run() {
            eventBus.post(ApiMessagesUtil.buildQPMessage(PreferenceUtil.chosenCarId().get()));
            showLog(ApiMessagesUtil.buildQPMessage(PreferenceUtil.chosenCarId().get()).toString());
            currentCount += 1;
            if (currentCount < count) {
                handler.postDelayed(this, interval);
            }
        }
    };

    /**
     * Makes buttonsParent visible first, then slides it up from twice its height below its place
     * while fading it in, all over 300 ms.
     */
    private void animateToAppearance() {
        buttonsParent.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animation = ObjectAnimator.ofFloat(buttonsParent, "translationY", buttonsParent.getHeight() * 2, 0);
        animation.setDuration(300);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(buttonsParent, "alpha", 0, 1);
        animatorSet.playTogether(animation, alpha);
        alpha.setDuration(300);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Reverse slide and fade over 300 ms. Visibility is left unchanged, so the panel ends
     * transparent and shifted down.
     */
    private void animateToDissapearance() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animation = ObjectAnimator.ofFloat(buttonsParent, "translationY", 0, buttonsParent.getHeight() * 2);
        animation.setDuration(300);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(buttonsParent, "alpha", 1f, 0f);
        animatorSet.playTogether(animation, alpha);
        alpha.setDuration(300);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Resets the per-car map state: the trail, stored fixes, car marker, all map overlays and the
     * live-tracking button, and makes the next fix zoom in again. googleMap.clear also removes the
     * phone's marker until the next location update.
     */
    private void onNewVehicle() {
        if (polyline != null) {
            polyline.remove();
        }
        positions.clear();
        zoomOnNextFix = true;
        marker = null;
        googleMap.clear();
        liveTracking.setSelected(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Drops queued sends and polls and unregisters from the bus, so no callbacks reach the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(requestPositionRunnable);
        handler.removeCallbacks(disarmRunnable);
        eventBus.unregister(this);
    }

    /**
     * Builds a blue geodesic polyline, 8 px wide, through every stored fix, and keeps the newest
     * one in polyline, which onNewVehicle removes.
     */
    private void drawPolyline() {
        PolylineOptions polylineOptions = new PolylineOptions()
                .width(8)
                .color(Color.BLUE)
                .geodesic(true);
        for (LatLng latLng : positions) {
            polylineOptions.add(latLng);
        }
        polyline = googleMap.addPolyline(polylineOptions);
    }


    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * The delayed transition starts before the height change, so the resize applied by
     * requestLayout is animated under buttonsParent; hideList does the reverse, to height 0.
     */
    private void showList() {
        listVisible = true;

        TransitionManager.beginDelayedTransition(buttonsParent);
        listParent.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.list_height);
        listParent.requestLayout();
    }

    private void hideList() {
        listVisible = false;

        TransitionManager.beginDelayedTransition(buttonsParent);
        listParent.getLayoutParams().height = 0;
        listParent.requestLayout();
    }

    /**
     * Opens an SMS draft with no recipient, whose body holds the car number and a map link to the
     * last fix; with no fix yet, a toast is shown instead.
     */
    @OnClick(R.id.share)
    public void onShare() {
        Uri uri = Uri.parse("smsto:"); // This ensures only SMS apps respond
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        if (positions.size() > 0) {
            LatLng latLng = positions.get(positions.size() - 1);
            intent.putExtra("sms_body", "Car number " + PreferenceUtil.carNumber().get() + "      http://maps.google.com/maps?q=" + latLng.latitude + "," + latLng.longitude);
            startActivity(intent);
        } else {
            ToastUtil.showToast(R.string.no_location_to_share);
        }
    }

    /**
     * Adapter for the search list. Each row is a TextView showing carModel, and tapping a row
     * makes that car the chosen one.
     */
    private class CarsAdapter extends BaseAdapter {
        private List<Car> cars = new ArrayList<>();

        /**
         * Null is ignored and the previous list is kept; a non-null list is used as given.
         */
        public void setCars(List<Car> cars){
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
            // Row ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and the inflated adapter_cars layout has to be a TextView
            // for the cast below.
            if (convertView == null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cars, parent, false);
            }

            TextView view = (TextView) convertView;

            final Car car = cars.get(position);

            view.setText(car.carModel);

            // Clearing the text restores the full list, and the car's id and carModel are stored
            // as the chosen id and number. The map state is then reset and the list closes.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonsParent.requestLayout();
                    searchEdit.setText("");
                    hideKeyboard();
                    PreferenceUtil.chosenCarId().set(car.carId);
                    PreferenceUtil.chosenCarNumber().set(car.carModel);
                    onNewVehicle();
                    hideList();
                }
            });

            return convertView;
        }
    }

    /**
     * Animates the camera to the fix and keeps the current zoom.
     */
    private void panCamera(LatLng latLng) {
        KLog.e("camera moving");
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
        googleMap.animateCamera(cameraUpdate);
    }

}
