// Stand-in for Google Play services' map polyline: keeps its points; remove() takes it off the
// map that holds it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<LatLng> points;
    private final List<Polyline> owner;

    /**
     * owner is the map's list of polylines, which the polyline leaves on remove().
     */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        points = new ArrayList<>(options.points);
        this.owner = owner;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        owner.remove(this);
    }
}
