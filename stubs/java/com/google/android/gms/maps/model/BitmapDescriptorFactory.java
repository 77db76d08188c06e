// Stand-in for Google Play services' marker icon factory.
package com.google.android.gms.maps.model;

/**
 * Descriptors only record the hue and no bitmap is built, unlike Play services.
 */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0f;
    public static final float HUE_GREEN = 120f;
    public static final float HUE_VIOLET = 270f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
