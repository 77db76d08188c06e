// Stand-in for Google Play services' fused location: hands on to the platform's LocationManager
// (GPS when enabled, else the network provider).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks a provider once per call, GPS before network, and keeps one platform listener per caller's
 * listener so it can be removed again. Unlike Play services, which throws when the client is not
 * connected, nothing here checks the connection.
 */
public class LocationServices {
    public static final Object API = new Object();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static class FusedLocationProviderApi {
        private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

        /**
         * Returns null when neither GPS nor the network provider is enabled or neither has a fix.
         */
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = manager(client);
            String provider = provider(manager);
            return provider == null ? null : manager.getLastKnownLocation(provider);
        }

        /**
         * Replaces an earlier request of the same listener. Nothing is requested while neither
         * provider is enabled.
         */
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            removeLocationUpdates(client, listener);
            LocationManager manager = manager(client);
            String provider = provider(manager);
            if (provider == null) {
                return;
            }
            android.location.LocationListener platformListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            synchronized (listeners) {
                listeners.put(listener, platformListener);
            }
            // Only the interval is passed on. Priority and fastest interval are ignored, unlike
            // Play services. Updates always come on the main looper, and the provider is not
            // switched later.
            manager.requestLocationUpdates(provider, request.interval, 0, platformListener, Looper.getMainLooper());
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener platformListener;
            synchronized (listeners) {
                platformListener = listeners.remove(listener);
            }
            if (platformListener != null) {
                manager(client).removeUpdates(platformListener);
            }
        }

        private static LocationManager manager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        private static String provider(LocationManager manager) {
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return LocationManager.GPS_PROVIDER;
            }
            if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return LocationManager.NETWORK_PROVIDER;
            }
            return null;
        }
    }
}
