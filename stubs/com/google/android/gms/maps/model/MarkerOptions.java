// Stand-in for Google Maps' MarkerOptions (see GoogleMap): keeps what it is given in public fields.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public LatLng position;
    public String title, snippet;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions title(String text) {
        title = text;
        return this;
    }

    public MarkerOptions snippet(String text) {
        snippet = text;
        return this;
    }
}
