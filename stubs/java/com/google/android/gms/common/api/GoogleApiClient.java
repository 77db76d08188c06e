// Stand-in for Google Play services' API client: "connects" at once, telling its callbacks on the
// main looper; the APIs it is given need no connection here.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private final Runnable onConnected = new Runnable() {
        @Override
        public void run() {
            connected = true;
            if (callbacks != null) {
                callbacks.onConnected(null);
            }
        }
    };

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        callbacks = builder.callbacks;
    }

    /**
     * Calls ConnectionCallbacks.onConnected(null) later on the main looper, unless disconnect()
     * comes first.
     */
    public void connect() {
        handler.removeCallbacks(onConnected);
        handler.post(onConnected);
    }

    public void disconnect() {
        handler.removeCallbacks(onConnected);
        connected = false;
    }

    /**
     * True from the onConnected call until disconnect().
     */
    public boolean isConnected() {
        return connected;
    }

    public Context getContext() {
        return context;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * The listener is never called: connecting does not fail here.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * The API constants (LocationServices.API, Places.GEO_DATA_API) are plain markers.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
