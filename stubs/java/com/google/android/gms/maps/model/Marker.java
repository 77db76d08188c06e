// Stand-in for Google Play services' map marker: keeps what its options set; remove() takes it
// off the map that holds it.
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final List<Marker> owner;

    /**
     * owner is the map's list of markers, which the marker leaves on remove().
     */
    public Marker(MarkerOptions options, List<Marker> owner) {
        position = options.position;
        title = options.title;
        icon = options.icon;
        this.owner = owner;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        owner.remove(this);
    }
}
