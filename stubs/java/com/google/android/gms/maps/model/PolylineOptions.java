// Stand-in for Google Play services' polyline options.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Polyline copies only the points. Width, color and geodesic go no further, while Play services'
 * polylines keep them.
 */
public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width;
    int color;
    boolean geodesic;

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }
}
