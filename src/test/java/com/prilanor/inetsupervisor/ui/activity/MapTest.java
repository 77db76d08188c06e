/*
 * Robolectric tests of the map screen after a PIN login. They check the car marker, trail, info
 * panel and phone marker, that live tracking adds points until stopped, and the SMS, navigation
 * and geo intents built from the car's last position. openMap waits until the map is ready and the
 * car marker exists. carMarker tells the car from the phone because only the phone's marker has a
 * title.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map of the chosen car, live tracking, sharing and navigating.
 */
public class MapTest extends FleetTest {

    /**
     * The car's position in the fleet server's data set, which the marker, the camera and the
     * shared links all use.
     */
    private static final LatLng CAR = new LatLng(32.0853, 34.7818);

    private MapActivity signInToMap() throws Exception {
        return openMap(registerSingle());
    }

    private MapActivity openMap(PinActivity pin) throws Exception {
        click(pin.map);
        typePin(pin, "1111");
        waitFor("the map", this::activityStarted);
        MapActivity map = openStarted(MapActivity.class);
        // Both the GoogleMap and the car marker appear only after the position arrives over the
        // network, so the test waits for both.
        waitFor("the car's marker", () -> map.googleMap != null && carMarker(map) != null);
        return map;
    }

    private static Marker carMarker(MapActivity map) {
        for (Marker marker : map.googleMap.getMarkers()) {
            // The car marker is the only one without a title; the phone's is titled "My Location".
            // The method returns null until the car marker is added.
            if (marker.getTitle() == null) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void mapShowsTheCarTheTrailThePanelAndThePhone() throws Exception {
        MapActivity map = signInToMap();
        Marker car = carMarker(map);
        assertEquals(CAR, car.getPosition());
        assertEquals(BitmapDescriptorFactory.HUE_GREEN, car.getIcon().getHue(), 0);
        assertEquals(CAR, map.googleMap.getCameraTarget());
        // A fresh map draws a trail of a single point, the car's current position.
        assertEquals(1, map.googleMap.getPolylines().get(0).getPoints().size());
        assertEquals("12-345-67", map.carNumber.getText().toString());
        assertTrue(map.dateAndTime.getText().toString().contains("/03/2024"));
        assertEquals("45210", map.km.getText().toString());
        assertEquals("87%", map.batteryStatus.getText().toString());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.1);
        here.setLongitude(34.8);
        // The simulated fix adds the phone marker, which is the last one in the marker list.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idle();
        Marker phone = map.googleMap.getMarkers().get(map.googleMap.getMarkers().size() - 1);
        assertEquals("My Location", phone.getTitle());
        assertEquals(new LatLng(32.1, 34.8), phone.getPosition());

        // The map-type button switches to hybrid and then shows the label for switching back to
        // normal.
        click(map.mapIndicator);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.googleMap.getMapType());
        assertEquals(map.getString(R.string.normal), map.mapIndicator.getText().toString());
        click(map.expandButton);
        assertEquals(View.VISIBLE, map.buttonsParent.getVisibility());
    }

    @Test
    public void carIsShownWithoutThePhonesLocation() throws Exception {
        PinActivity pin = registerSingle();
        // Location permission is denied before the map opens, and the car must still be placed
        // from server data.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(CAR, carMarker(openMap(pin)).getPosition());
    }

    @Test
    public void liveTrackingPollsThePositionUntilStopped() throws Exception {
        MapActivity map = signInToMap();
        click(map.liveTracking);
        waitFor("tracking on", () -> map.liveTracking.isSelected());
        // Advancing the main looper by five seconds triggers the next position request, whose
        // reply adds trail segments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("the next position", () -> map.googleMap.getPolylines().size() >= 3);

        click(map.liveTracking);
        waitFor("tracking off", () -> !map.liveTracking.isSelected());
        int polylines = map.googleMap.getPolylines().size();
        // After tracking stops, ten seconds pass on the looper and the sleep leaves time for any
        // late reply, so an unchanged polyline count shows no further polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(300);
        idle();
        assertEquals(polylines, map.googleMap.getPolylines().size());
    }

    @Test
    public void shareAndNavigateUseTheLastPosition() throws Exception {
        MapActivity map = signInToMap();
        click(map.share);
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals("smsto:", sms.getDataString());
        // The SMS body ends with a maps query built from the car's latitude and longitude.
        assertTrue(sms.getStringExtra("sms_body").endsWith("maps?q=32.0853,34.7818"));

        click(map.home);
        assertEquals("waze://?ll=32.0853,34.7818&navigate=yes", shadowOf(app).getNextStartedActivity().getDataString());

        // without Waze the position goes to any map app
        ComponentName maps = new ComponentName("org.example.maps", "org.example.maps.Map");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);
        shadowOf(app).checkActivities(true);
        click(map.home);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("geo:0,0?q="));
    }

    @Test
    public void nothingToShareBeforeAPosition() throws Exception {
        registerSingle().finish();
        // Car 9999 has no position in the server data, so sharing shows the no_location_to_share
        // toast and starts nothing.
        PreferenceUtil.chosenCarId().set("9999");
        MapActivity map = open(MapActivity.class);
        waitFor("the map", () -> map.googleMap != null);
        click(map.share);
        assertEquals(map.getString(R.string.no_location_to_share), ShadowToast.getTextOfLatestToast());
        assertFalse(activityStarted());
    }
}
