// Stand-in for Google Play services' places API: only the marker passed to GoogleApiClient.addApi.
package com.google.android.gms.location.places;

public class Places {
    public static final Object GEO_DATA_API = new Object();
}
